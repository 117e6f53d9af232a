/*
 * A kinematic flying enemy that patrols inside the rectangle spanned by the first two vertices of
 * a polyline, drawn from an eight-frame looping animation. The constructor builds the frames and a
 * placeholder one-unit path, then defineEnemy creates the body at that path's first vertex with
 * zero velocity. setBat must then be called to give the real path, horizontal offset and direction
 * and to re-enable the body. Each update flips velocity components whenever the body leaves that
 * rectangle and keeps the sprite centred on the body.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.ENEMY_BIT;
import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.PolylineMapObject;
import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.utils.Array;

public class Bat extends Enemy {

    public PolylineMapObject polylineMapObject;
    /**
     * Magnitude of the velocity; setBat splits it into x and y parts using the path angle.
     */
    Float speed;
    Array<TextureRegion> frames;
    PlayScreen playScreen;
    public float startX;
    public float startY;
    private Vector2[] batShape;

    /**
     * Two points (x, y, x, y) of the placeholder path built in the constructor.
     */
    float[] vertices;

    public Polyline polyline;
    Animation bat;
    float timer;


    public Bat(PlayScreen screen, float x, float y){
        super(screen,x,y);
        playScreen = screen;
        position=0;
        speed = 2f;
        setSize(512f/PPM,256f/PPM);

        frames = new Array<TextureRegion>();

        vertices = new float[4];

        // Reads a 4 by 2 grid of 512x256 cells from the "bat" region, row by row, giving eight
        // frames.
        for(int j = 0; j < 2; j++){
            for (int i = 0; i < 4; i++){
                frames.add(new TextureRegion(screen.otherAnimations.findRegion("bat"), i*512, j*256, 512, 256));

            }
        }
        // Placeholder path from (x, y) to (x+1, y+1), so defineEnemy has a start point before
        // setBat supplies the real polyline.
        vertices[0] = x;
        vertices[1] = y;
        vertices[2] = x+1f;
        vertices[3] = y+1f;

        polyline = new Polyline(vertices);
        // At 0.05 s per frame the eight-frame loop lasts 0.4 s.
        bat = new Animation(0.05f, frames);
        timer = 0;

        // Must exist before defineEnemy, which applies it; it stays zero until setBat.
        velocity = new Vector2(0,0);

        startX = polyline.getVertices()[0];
        startY = polyline.getVertices()[1];

        defineEnemy();

    }



    @Override
    protected void defineEnemy() {
    BodyDef bdef = new BodyDef();
    bdef.position.set(polyline.getVertices()[0], polyline.getVertices()[1]);
    // Kinematic, so the body moves only by the velocity set here and in update, unaffected by
    // gravity or collisions.
    bdef.type = BodyDef.BodyType.KinematicBody;
    body = world.createBody(bdef);
    body.setLinearVelocity(velocity);

    FixtureDef fdef = new FixtureDef();
    PolygonShape shape = new PolygonShape();
    batShape = new Vector2[4];
    // A rectangle 20/30 wide and 32/30 tall whose centre sits 2/30 above the body origin.
    batShape[0] = new Vector2(-10f/30f,-14f/30f);
    batShape[1] = new Vector2(-10f/30f,18f/30f);
    batShape[2] = new Vector2(10f/30f,18f/30f);
    batShape[3] = new Vector2(10f/30f,-14f/30f);
    shape.set(batShape);

    fdef.filter.categoryBits = ENEMY_BIT;

    fdef.shape = shape;
    // The Bat is stored as user data so code holding the fixture can reach this enemy.
    body.createFixture(fdef).setUserData(this);
    shape.dispose();
    }

    @Override
    public void onEnemyHit(Enemy enemy) {

    }

    /**
     * Re-arms the bat on a new path: clears killed, restores the not-damaged filter, moves the
     * body and sets its direction.
     */
    public void setBat(float x, float y, Polyline polyline, float position){

        killed = false;
        setFilterToFilter(playerIsNotDamaged);

        body.setTransform(x,y, 0);
        this.polyline = polyline;
        // Stored divided by PPM so update can add it directly to the x bounds in world units.
        this.position = position/PPM;


        // a vertical path flies straight up and down
        if(polyline.getVertices()[0] == polyline.getVertices()[2]) rad = Math.PI/2;
        else if(polyline.getVertices()[1] == polyline.getVertices()[3]) rad = 0;
        else rad = Math.atan(polyline.getVertices()[3]/polyline.getVertices()[2]);

        // For example, rad = 0 gives velocity (2, 0); rad = PI/2 gives about (0, 2).
        velocity.set((float) Math.cos(rad)* speed, (float) Math.sin(rad)* speed);
        body.setLinearVelocity(velocity);
        body.setActive(true);

        startX = polyline. getTransformedVertices()[0]+position;
        startY = polyline.getTransformedVertices()[1];
    }




    @Override
    public void update(float dt) {
        setRegion((TextureRegion) bat.getKeyFrame(timer, true));
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2 + 1f/15f);

        // Each check forces a sign instead of negating, so a bat that overshoots a bound keeps
        // heading back rather than flipping every frame while outside; with velocity.x = 2 past
        // the right edge it becomes -2 and stays -2.
        if(body.getPosition().x>polyline.getTransformedVertices()[2]/PPM+position)velocity.x = -Math.abs(velocity.x);
        if(body.getPosition().x<polyline.getTransformedVertices()[0]/PPM+position)velocity.x = Math.abs(velocity.x);
        if(body.getPosition().y < polyline.getTransformedVertices()[1]/PPM) velocity.y = Math.abs(velocity.y);
        if(body.getPosition().y >polyline.getTransformedVertices()[3]/PPM) velocity.y = -Math.abs(velocity.y);

        body.setLinearVelocity(velocity);

        body.setActive(true);
        timer+=dt;
    }

    @Override
    public void draw() {
        // A killed bat is not drawn, but its body is still updated.
        if (!killed)
            super.draw(screen.game.batch);
    }

    @Override
    public void dispose(){
        world.destroyBody(body);

        frames = null;
        bat = null;

    }
}
