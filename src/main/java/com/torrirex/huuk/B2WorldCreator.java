/*
 * Streams level geometry from two tiled maps into a fixed set of reusable Box2D bodies and
 * sprites. The constructor builds every pool once and parks each entry off-screen. Each frame,
 * update scans both maps, each shifted right by its own pixel offset, for objects overlapping the
 * player camera. It moves the next pool entry onto each one in round-robin order. The static
 * is*Rendered checks stop an object from being placed twice, by matching exact positions.
 * resetWorld parks everything again, and dispose frees the pools. Only one instance should be
 * live, because the pools and scratch objects are static.
 */
package com.torrirex.huuk;

import static com.torrirex.huuk.GameConstants.GROUND_BIT;
import static com.torrirex.huuk.GameConstants.PPM;
import static com.torrirex.huuk.GameConstants.SENSOR_BIT;

import com.torrirex.huuk.Screens.PlayScreen;
import com.torrirex.huuk.Sprites.Bat;
import com.torrirex.huuk.Sprites.Crystal;
import com.torrirex.huuk.Sprites.Enemy;
import com.torrirex.huuk.Sprites.Lava;
import com.torrirex.huuk.Sprites.Mountain;
import com.torrirex.huuk.Sprites.Planet;
import com.torrirex.huuk.Sprites.Shooter;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class B2WorldCreator {
	/**
	 * Static, so the static is*Rendered checks and the enemies list see the pools of the most
	 * recently constructed instance.
	 */
	static World world;
	static Rectangle rect;
	private static Body[] ground;
	static Polyline polyline;
	static BodyDef bdef;
	private Random random;
	/**
	 * Width in world units (pixels / PPM) of each ground body, by the same index; crystal spawning
	 * uses it to spread crystals along a platform.
	 */
	private float [] rectangleWidth;
	private int batIndex;
	private int lavaIndex;
	private int borderIndex;
	private int crystalIndex;
	private int groundIndex;
	private int shooterIndex;
	private int sensorIndex;
	private int helperIndex;
	/**
	 * Reset to zero on each crystal spawn and increased by delta on each update.
	 */
	private float timeFromLastCrystal;
	private static Crystal[] crystals;
	static PolygonShape shape;
	static Body body;
	static FixtureDef fdef;
	static PlayScreen screen;
	private static Array<Mountain> mountains;
	private static Bat[] bats;
	private static Shooter[] shooters;
	private static Lava[] lavas;
	private static Body[] borders;
	private static Planet[] planets;
	/**
	 * Holds the 12 bats followed by the 12 shooters, in pool order.
	 */
	public static Array<Enemy> enemies;
	
	public B2WorldCreator (PlayScreen screen)
	{
		world=screen.getWorld();
		this.screen = screen;
		planets=new Planet[4];
		mountains=new Array<Mountain>();
		bats=new Bat[12];
		crystals=new Crystal[8];
		lavas=new Lava[4];
		enemies=new Array<Enemy>();
		shooters=new Shooter[12];
		// 32 ground bodies; a 33rd visible rectangle takes over body 0 again.
		ground=new Body[32];
		rectangleWidth=new float[ground.length];
		bdef=new BodyDef();
		shape=new PolygonShape();
		fdef=new FixtureDef();
		bdef.type=BodyDef.BodyType.StaticBody;
		// All ground bodies start 1000 units left of the camera, out of view.
		bdef.position.set(screen.playerCam.position.x-1000f,screen.playerCam.position.y);
		for (int i=0; i<ground.length;i++)
		{
			ground[i]=world.createBody(bdef);
			// Placeholder 2x2 box (half extents 1), which matches the width of 2 recorded below.
			shape.setAsBox(1f, 1f);
			rectangleWidth[i]=2f;
			fdef.shape=shape;
			fdef.filter.categoryBits = GROUND_BIT;
			ground[i].createFixture(fdef);
		}
		fdef.isSensor=false;
		for (int i=0; i<lavas.length;i++)
		{
			lavas[i]=new Lava(screen);
		}
		for (int i=0; i<shooters.length;i++)
		{
			// Enemies start parked at (-100, 1), outside the level.
			shooters[i]=new Shooter(screen,-100f,1f);
		}
		for (int i=0; i<bats.length;i++)
		{
			bats[i]=new Bat(screen,-100f,1f);
		}
		for (int i=0; i<crystals.length;i++)
		{
			crystals[i]=new Crystal(screen);
		}
		random=new Random();
		batIndex=0;
		lavaIndex=0;
		crystalIndex=0;
		groundIndex=0;
		shooterIndex=0;
		sensorIndex=0;
		borderIndex=0;
		timeFromLastCrystal=0;
		rect=new Rectangle();
		enemies.addAll(bats);
		enemies.addAll(shooters);
	}
	// Moves pooled bodies and sprites onto map objects that come into the camera's view.
	public void update(TiledMap map, TiledMap map1,float pixels, float pixels1,float delta)
	{
		// Layer 3 holds ground rectangles. The visibility test converts pixels to world units with
		// the map offset. Example: PPM 150, x 300, width 150, offset 0 gives a span of 2 to 3.
		// With the camera at 5 and viewport width 8, the view runs 1 to 9, so this rectangle is
		// visible.
		for (MapObject object : map.getLayers().get(3).getObjects().getByType(RectangleMapObject.class)) {
			rect.set(((RectangleMapObject) object).getRectangle());
			if (((rect.x + rect.getWidth()+pixels) / PPM) > screen.playerCam.position.x - screen.playerCam.viewportWidth/2 && ((rect.x+pixels) / PPM) < (screen.playerCam.position.x + screen.playerCam.viewportWidth/2)) 
			{
				// A rectangle counts as placed when some ground body sits exactly at its centre,
				// so placement runs only once per rectangle while it stays in the pool.
				if(!isRectangleRendered(rect,pixels))
				{				
					// Recycles the body at groundIndex: its old fixture goes, and a box sized to
					// this rectangle replaces it.
					for (Fixture fixture: ground[groundIndex].getFixtureList()) {
						ground[groundIndex].destroyFixture(fixture);
					}
					// setAsBox takes half extents: a 150x75 pixel rectangle gives half sizes 0.5
					// and 0.25, so a 1 by 0.5 box.
					shape.setAsBox((rect.width / 2) / PPM, (rect.height / 2) / PPM);
					fdef.shape = shape;
					fdef.filter.categoryBits = GROUND_BIT;
					fdef.restitution=0;
					fdef.friction=0;
					fdef.isSensor=false;
					ground[groundIndex].createFixture(fdef);
					// Only x carries the map offset; the maps are shifted horizontally only.
					ground[groundIndex].setTransform((rect.getX() + rect.getWidth() / 2+pixels) / PPM,
							(rect.getY() + rect.getHeight() / 2) / PPM,0);
					rectangleWidth[groundIndex]=rect.getWidth()/PPM;
					// About one platform in five gets a crystal.
					if(random.nextFloat()<0.2)
					{
						spawnCrystalOnPlatform(ground[groundIndex],rectangleWidth[groundIndex]);
					}
					groundIndex++;
					if(groundIndex>=ground.length)
					{
						groundIndex=0;
					}
					// Leaves the shared shape and fdef as a thin sensor box; the next ground
					// placement resets every one of these fields before creating a fixture.
					shape.setAsBox((1f)/15f, (rect.height / 2) / PPM);
					fdef.shape = shape;
					fdef.filter.categoryBits = SENSOR_BIT;
					fdef.isSensor=true;					
				}
			}
		}
		// Same ground pass for the second map, shifted by pixels1.
		for (MapObject object : map1.getLayers().get(3).getObjects().getByType(RectangleMapObject.class)) {
			rect.set(((RectangleMapObject) object).getRectangle());
			if (((rect.x + rect.getWidth()+pixels1) / PPM) > screen.playerCam.position.x - screen.playerCam.viewportWidth/2 && ((rect.x+pixels1) / PPM) < screen.playerCam.position.x + screen.playerCam.viewportWidth/2)
			{
				if(!isRectangleRendered(rect,pixels1))
				{				
					for (Fixture fixture: ground[groundIndex].getFixtureList()) {
						ground[groundIndex].destroyFixture(fixture);
					}
					shape.setAsBox((rect.width / 2) / PPM, (rect.height / 2) / PPM);
					fdef.shape = shape;
					fdef.filter.categoryBits = GROUND_BIT;
					fdef.restitution=0;
					fdef.friction=0;
					fdef.isSensor=false;
					ground[groundIndex].createFixture(fdef);
					ground[groundIndex].setTransform((rect.getX() + rect.getWidth() / 2+pixels1) / PPM,
							(rect.getY() + rect.getHeight() / 2) / PPM,0);
					rectangleWidth[groundIndex]=rect.getWidth()/PPM;
					if(random.nextFloat()<0.2)
					{
						spawnCrystalOnPlatform(ground[groundIndex],rectangleWidth[groundIndex]);
					}
					groundIndex++;
					if(groundIndex>=ground.length)
					{
						groundIndex=0;
					}
					shape.setAsBox((1f)/15f, (rect.height / 2) / PPM);
					fdef.shape = shape;
					fdef.filter.categoryBits = SENSOR_BIT;
					fdef.isSensor=true;					
				}
			}
		}
		// Layer 2 holds lava. Here the overlap test spans x ± half the width, not x to x + width.
		// Example: x 300, width 150, PPM 150 gives 1.5 to 2.5.
		for (MapObject object : map.getLayers().get(2).getObjects().getByType(RectangleMapObject.class)) {
			rect.set(((RectangleMapObject) object).getRectangle());
			if (((rect.x + rect.getWidth()/2+pixels) / PPM) > screen.playerCam.position.x - screen.playerCam.viewportWidth/2 && ((rect.x-rect.getWidth()/2+pixels) / PPM) < screen.playerCam.position.x + screen.playerCam.viewportWidth/2)
			{
				if(!isLavaRendered(rect,pixels))
				{
					lavas[lavaIndex].setLava(rect,pixels);
					lavaIndex++;
					if(lavaIndex>=lavas.length)
					{
						lavaIndex=0;
					}
				}
			}
		}
		// Same lava pass for the second map with pixels1.
		for (MapObject object : map1.getLayers().get(2).getObjects().getByType(RectangleMapObject.class)) {
			rect.set(((RectangleMapObject) object).getRectangle());
			if (((rect.x + rect.getWidth()/2+pixels1) / PPM) > screen.playerCam.position.x - screen.playerCam.viewportWidth/2 && ((rect.x-rect.getWidth()/2+pixels1) / PPM) < screen.playerCam.position.x + screen.playerCam.viewportWidth/2)
			{
				if(!isLavaRendered(rect,pixels1))
				{
					lavas[lavaIndex].setLava(rect,pixels1);
					lavaIndex++;
					if(lavaIndex>=lavas.length)
					{
						lavaIndex=0;
					}
				}
			}
		}
		// Layer 4 polylines become enemies by property key: "bat" or "shooter". Polylines with
		// neither key are skipped. Vertex indices 0 and 1 are the first point's x and y, and index
		// 2 is the second point's x. An enemy is visible when its path's x range overlaps the
		// view.
		for (PolylineMapObject polylineMapObject : map.getLayers().get(4).getObjects().getByType(PolylineMapObject.class)) {
			polyline=polylineMapObject.getPolyline();
			if(polylineMapObject.getProperties().containsKey("bat")){
			if ((polyline.getTransformedVertices()[0]+pixels) / PPM<screen.playerCam.position.x+screen.playerCam.viewportWidth/2 && ((polyline.getTransformedVertices()[2]+pixels) / PPM)>screen.playerCam.position.x-screen.playerCam.viewportWidth/2)
			{
				if(!isBatRendered(polyline,pixels))
				{
					// The spawn point is passed in world units, while isBatRendered compares
					// startX and startY with the unscaled vertex plus offset.
					bats[batIndex].setBat((polyline.getTransformedVertices()[0]+pixels)/ PPM, (polyline.getTransformedVertices()[1])/ PPM,polyline,pixels);
					batIndex++;
					if(batIndex>=bats.length)
					{
						batIndex=0;
					}
				}
			}}
			else if (polylineMapObject.getProperties().containsKey("shooter")){
				if ((polyline.getTransformedVertices()[0]+pixels) / PPM<screen.playerCam.position.x+screen.playerCam.viewportWidth/2 && ((polyline.getTransformedVertices()[2]+pixels) / PPM)>screen.playerCam.position.x-screen.playerCam.viewportWidth/2)
				{
					if(!isShooterRendered(polyline,pixels))
					{
						shooters[shooterIndex].setShooter((polyline.getTransformedVertices()[0]+pixels)/ PPM, (polyline.getTransformedVertices()[1])/ PPM,polyline,pixels);
						shooterIndex++;
						if(shooterIndex>=shooters.length)
						{
							shooterIndex=0;
						}
					}
				}
				}

		}
		// Same enemy pass for the second map with pixels1.
		for (PolylineMapObject polylineMapObject : map1.getLayers().get(4).getObjects().getByType(PolylineMapObject.class)) {
			polyline=polylineMapObject.getPolyline();
			if(polylineMapObject.getProperties().containsKey("bat")){
			if ((polyline.getTransformedVertices()[0]+pixels1) / PPM<screen.playerCam.position.x+screen.playerCam.viewportWidth/2 && ((polyline.getTransformedVertices()[2]+pixels1) / PPM)>screen.playerCam.position.x-screen.playerCam.viewportWidth/2)
			{
				if(!isBatRendered(polyline,pixels1))
				{
					bats[batIndex].setBat((polyline.getTransformedVertices()[0]+pixels1)/ PPM, (polyline.getTransformedVertices()[1])/ PPM,polyline,pixels1);
					batIndex++;
					if(batIndex>=bats.length)
					{
						batIndex=0;
					}
				}
			}}
			else if (polylineMapObject.getProperties().containsKey("shooter")){
				if ((polyline.getTransformedVertices()[0]+pixels1) / PPM<screen.playerCam.position.x+screen.playerCam.viewportWidth/2 && ((polyline.getTransformedVertices()[2]+pixels1) / PPM)>screen.playerCam.position.x-screen.playerCam.viewportWidth/2)
				{
					if(!isShooterRendered(polyline,pixels1))
					{
						shooters[shooterIndex].setShooter((polyline.getTransformedVertices()[0]+pixels1)/ PPM, (polyline.getTransformedVertices()[1])/ PPM,polyline,pixels1);
						shooterIndex++;
						if(shooterIndex>=shooters.length)
						{
							shooterIndex=0;
						}
					}
				}
				}

		}
		timeFromLastCrystal+=delta;
	}	
	/**
	 * Places the next pooled crystal 1 unit above the platform centre, at a random x within half
	 * the width either side. Example: width 2 and random 0.75 give an offset of +0.5.
	 */
	private void spawnCrystalOnPlatform(Body platform,float platformWidth)
	{
		crystals[crystalIndex].setCrystal(platform.getPosition().x+(random.nextFloat()-0.5f)*platformWidth,platform.getPosition().y+1f);
		crystalIndex++;
		if(crystalIndex>=crystals.length)
		{
			crystalIndex=0;
		}
		timeFromLastCrystal=0;
	}
	/**
	 * Linear scan over all 32 ground bodies, using exact float equality with the rectangle's
	 * centre in world units.
	 */
	public static boolean isRectangleRendered(Rectangle rect,float pixels)
	{
		boolean rendered=false;
		for (Body body:ground)
		{
			if(body.getPosition().x==(rect.getX()+rect.getWidth()/2+pixels)/PPM && body.getPosition().y==(rect.getY()+rect.getHeight()/2)/PPM)
			{
				rendered=true;
				break;
			}
		}
		return rendered;
	}
	/**
	 * Same exact-centre match against each lava body.
	 */
	public static boolean isLavaRendered(Rectangle rect,float pixels)
	{
		boolean rendered=false;
		for (Lava lava:lavas)
		{
			if(lava.body.getPosition().x==(rect.getX()+rect.getWidth()/2+pixels)/PPM && lava.body.getPosition().y==(rect.getY()+rect.getHeight()/2)/PPM)
			{
				rendered=true;
				break;
			}
		}
		return rendered;
	}
	/**
	 * Matches on the bat's stored start point against the first vertex plus offset.
	 */
	public static boolean isBatRendered(Polyline polyline,float pixels)
	{
		boolean rendered=false;
		for (Bat bat:bats) {
			if (bat.startX==polyline.getTransformedVertices()[0]+pixels && bat.startY==polyline.getTransformedVertices()[1]) {
				rendered=true;
				break;
			}
		}
		return rendered;
	}

	public static boolean isShooterRendered(Polyline polyline,float pixels)
	{
		boolean rendered=false;
		for (Shooter shooter:shooters) {
			if (shooter.startX==polyline.getTransformedVertices()[0]+pixels && shooter.startY==polyline.getTransformedVertices()[1]) {
				rendered=true;
				break;
			}
		}
		return rendered;
	}
	/**
	 * Parks every pooled bat, shooter, crystal and ground body at (-100, 1) and resets each lava.
	 * Fixtures stay on the ground bodies.
	 */
	public void resetWorld()
	{
		for (Bat bat:bats) {
			// Each bat keeps its own path, and the offset is zeroed.
			bat.setBat(-100f,1f,bat.polyline,0);
		}
		for (Shooter shooter:shooters) {
			shooter.setShooter(-100f,1f,shooter.polyline,0);
		}
		for(Crystal crystal:crystals)
		{
			crystal.setCrystal(-100f,1f);
		}
		for(Lava lava:lavas)
		{
			lava.resetLava();
		}
		for (Body ground:ground)
		{
			ground.setTransform(-100f,1f,0);
		}
	}
	/**
	 * Returns the pool array itself, so callers see later placements.
	 */
	public Lava[] getLavas()
	{
		return lavas;
	}
	public Crystal[] getCrystals()
	{
		return crystals;
	}
	/**
	 * Ground bodies belong to the world and are destroyed through it, and the shared shape is
	 * released. Sprites release their own resources.
	 */
	public void dispose()
	{
		for (Body ground:ground)
		{
			world.destroyBody(ground);
		}
		for (Mountain mountain:mountains)
		{
			mountain.dispose();
		}
		for (Bat bat:bats)
		{
			bat.dispose();
		}
		for (Crystal crystal:crystals)
		{
			crystal.dispose();
		}
		for (Shooter shooter:shooters)
		{
			shooter.dispose();
		}
		for (Lava lava:lavas)
		{
			lava.dispose();
		}
		// The shape is shared with update, so update must not run after dispose.
		shape.dispose();
	}
}
