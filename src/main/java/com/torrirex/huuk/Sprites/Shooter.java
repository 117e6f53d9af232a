/*
 * Enemy that moves back and forth inside the box spanned by a polyline's two end points and fires
 * at the player from a pool of two projectiles. setShooter gives it a path, speed and direction;
 * update bounces it at the box edges, fires every two seconds while it is alive and advances every
 * projectile. draw shows the shooter only while it is alive, but it shows launched projectiles
 * even after it is killed.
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
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Shooter extends Enemy {
    PolylineMapObject polylineMapObject;
    PlayScreen playScreen;
    Vector2 startingPosition;
    Float speed;
    Array<TextureRegion> frames;
    float vertices[];

    public Polyline polyline;

    Animation animation;
    Float timer;

    Float projectileTimer;


    private int projectileIndex;
    private Projectile[] projectiles;

    public float startX, startY;

    public Shooter(PlayScreen screen, float x, float y) {
        super(screen, x,y);
        playScreen = screen;

        startingPosition = new Vector2(x, y);


        velocity = new Vector2(0, 0);
        speed = 2f;
        setSize(1.7066667f, 1.7066667f);
        frames = new Array<TextureRegion>();

        // Default path from (x, y) to (x + 1, y + 1), used until setShooter supplies a real
        // polyline.
        vertices = new float[4];
        vertices[0] = x;
        vertices[1] = y;
        vertices[2] = x + 1;
        vertices[3] = y + 1;
        polyline = new Polyline(vertices);

        // Four frames 256 apart on one row of the "shooter" region, 0.1 s each.
        for(int i =0; i < 4; i++){
            frames.add(new TextureRegion(screen.otherAnimations.findRegion("shooter"),256*(i), 0, 256, 255));
        }


        animation = new Animation(0.100f, frames);
        timer = 0f;
        projectileTimer = 0f;

        defineEnemy();
        projectileIndex = 0;
        // Each projectile lives two seconds and one is fired every two seconds, so two are enough.
        projectiles = new Projectile[2];
        for (int i = 0; i < projectiles.length; i++) {
            projectiles[i] = new Projectile(this, screen);
        }
        startX = polyline.getVertices()[0];
        startY = polyline.getVertices()[1];

    }

    @Override
    protected void defineEnemy() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        body.setLinearVelocity(velocity);

        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.53333336f);
        fdef.filter.categoryBits = ENEMY_BIT;
        fdef.shape = shape;

        body.createFixture(fdef).setUserData(this);
        shape.dispose();

    }

    @Override
    public void onEnemyHit(Enemy enemy) {


    }

    @Override
    public void update(float dt){
        setRegion((TextureRegion) animation.getKeyFrame(this.timer, true));
        // Centres the sprite on the body and raises it by 1/15.
        setPosition(body.getPosition().x - getWidth()/2, body.getPosition().y - getHeight()/2 + 1/15f);


        // Each test only sets the sign of one velocity component, so the shooter turns back at an
        // edge but never stops. Vertex 0 and 2 bound x, shifted by position; vertex 1 and 3 bound
        // y.
        if(body.getPosition().x> polyline.getTransformedVertices()[2]/PPM + position) velocity.x = -Math.abs(velocity.x);
        if(body.getPosition().x < polyline.getTransformedVertices()[0]/PPM + position) velocity.x = Math.abs(velocity.x);
        if(body.getPosition().y < polyline.getTransformedVertices()[1]/PPM) velocity.y = Math.abs(velocity.y);
        if(body.getPosition().y > polyline.getTransformedVertices()[3]/PPM) velocity.y = -Math.abs(velocity.y);
        body.setLinearVelocity(velocity);
        body.setActive(true);
        timer += dt;
        projectileTimer += dt;
        // The timer resets even when the next slot is still in flight, so that shot is skipped and
        // the slot is tried again two seconds later; the index advances only when a shot is fired.
        if (!killed && projectileTimer > 2f) {
            if (projectiles[projectileIndex].inPool) {
                projectiles[projectileIndex].inPool = false;
                projectiles[projectileIndex].reset();
                projectileIndex = (projectileIndex + 1) % projectiles.length;
            }
            projectileTimer = 0f;
        }
        // Pooled projectiles are updated too, which keeps them parked.
        for (Projectile projectile : projectiles) {
            projectile.update(dt);
        }

    }

    /**
     * Brings a killed or new shooter back: it is revived, moved to (x, y), and given the path and
     * an x offset converted by PPM.
     */
    public void setShooter(float x, float y, Polyline polyline, float position){
        killed = false;
        setFilterToFilter(playerIsNotDamaged);
        body.setTransform(x, y, 0);
        this.polyline = polyline;
        this.position = position/PPM;
        if(polyline.getVertices()[0]==polyline.getVertices()[2]){
            // vertical path: move straight up
            rad = Math.toRadians(90);
        }
        else if(polyline.getVertices()[1]==polyline.getVertices()[3]){
            // Horizontal path: moves along +x.
            rad = 0;
        }else {
            // The slope of the second vertex's own coordinates sets the direction, so (3, 4) gives
            // atan(4/3) ≈ 53° and a velocity of (1.2, 1.6) at speed 2.
            rad = Math.atan(polyline.getVertices()[3] / polyline.getVertices()[2]);
        }
        velocity.set((float) Math.cos(rad) * speed, (float) Math.sin(rad) * speed);
        body.setLinearVelocity(velocity);
        body.setActive(true);
        // Here position is added before it is divided by PPM, unlike the bounds used in update.
        startX = polyline.getTransformedVertices()[0] + position;
        startY = polyline.getTransformedVertices()[1];

    }

    @Override
    public void draw(){
        if(!killed) {
            super.draw(playScreen.game.batch);
        }
        for (Projectile projectile : projectiles) {
            if (!projectile.inPool) {
                projectile.draw(playScreen.game.batch);
            }
        }

    }

    @Override
    public void dispose(){
        world.destroyBody(body);
    }

    public World getWorld(){
        return world;
    }

}
