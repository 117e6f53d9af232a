/*
 * Projectile fired by a Shooter toward the player. It is pooled: it starts parked with inPool
 * true, reset launches it at the player's position at that moment, and update animates it and
 * sends it back to the pool after two seconds or when timeToGoToPool is set. Its kinematic sensor
 * body keeps its velocity until it is reset or pooled.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.PROJECTILE_BIT;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Projectile extends Sprite {

    public Body body;
    double rad;
    PlayScreen playScreen;
    Shooter shooter;
    Vector2 startingPosition;
    World world;
    Array<TextureRegion> frames;
    Animation<TextureRegion> animation;
    Float timer;
    Float speed;
    Vector2 velocity;
    public boolean timeToGoToPool;
    public boolean inPool;

    public Body getBody() {
        return body;
    }

    public Projectile(Shooter shooter, PlayScreen playScreen){

        this.playScreen = playScreen;
        this.shooter = shooter;
        // The body is first created at the shooter's position; reset moves it there again before
        // every shot.
        startingPosition = shooter.body.getPosition();
        world = playScreen.getWorld();
        frames = new Array<TextureRegion>();
        // Cuts a two-row, eight-column grid from the "projectile" region, with cells 256 apart
        // across and 128 apart down and each 256 by 127, giving 16 frames that loop at 1/60 s
        // each.
        for(int i =0; i < 2; i++){
            for(int j = 0; j < 8; j++){
                frames.add(new TextureRegion(playScreen.otherAnimations.findRegion("projectile"),256*(j), 128*(i), 256, 127));
            }

        }
        animation = new Animation(1f/60f, frames);
        timer = 0f;
        speed = 10f;
        setSize(1,0.5f);
        velocity = new Vector2(0, 0);
        defineProjectile();
        timeToGoToPool = false;
        // Starts pooled and drawn at x = -10 until the shooter first fires it.
        inPool = true;
        setRegion(animation.getKeyFrame(0, true));
        setPosition(-10, 0);


    }

    private void defineProjectile() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(startingPosition);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        body.setLinearVelocity(velocity);

        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.2f);
        fdef.filter.categoryBits = PROJECTILE_BIT;
        fdef.shape = shape;
        // As a sensor under PROJECTILE_BIT it reports overlaps without pushing other bodies, and
        // its user data points back to this projectile.
        fdef.isSensor = true;

        body.createFixture(fdef).setUserData(this);
        shape.dispose();


    }


    public void update(float delta){
        setRegion(animation.getKeyFrame(timer, true));
        // rad - π is the travel direction, so the drawn sprite is shifted from the body along the
        // flight path, by its width in x and its height in y.
        setPosition((float) (body.getPosition().x + (getWidth() * Math.cos(rad-Math.PI))), (float) (body.getPosition().y + (getHeight() * Math.sin(rad-Math.PI))));
        timer += delta;
        // Once the shot is more than 2 s old, or pooling is requested, the body is parked at the
        // origin with no velocity; this repeats on every later update until the next reset.
        if(timer > 2f|| timeToGoToPool){
            body.setTransform(0, 0, 0);
            body.setLinearVelocity(0, 0);
            timeToGoToPool = false;
            inPool = true;
        }
    }

    public void reset(){
        // rad is chosen so that rad + π points from the shooter to the player: with the player at
        // (-1, 0) relative to the shooter, rad = atan(0) = 0 and the velocity is (-speed, 0); with
        // dx = 0 the quotient is ±infinity, so the shot goes straight up or down toward the
        // player.
        if(playScreen.getPlayer().body.getPosition().x - shooter.body.getPosition().x < 0){
            rad = Math.atan(  (playScreen.getPlayer().body.getPosition().y - shooter.body.getPosition().y) / (playScreen.getPlayer().body.getPosition().x - shooter.body.getPosition().x ) );
        }else{
            rad = Math.atan(  (playScreen.getPlayer().body.getPosition().y - shooter.body.getPosition().y) / (playScreen.getPlayer().body.getPosition().x - shooter.body.getPosition().x ) ) + Math.PI;
        }
        // The sprite is turned to rad, which is the velocity angle minus π.
        setRotation((float) Math.toDegrees(rad));
        velocity.set((float) Math.cos(rad+Math.PI) * speed, (float) Math.sin(rad+Math.PI) * speed);
        // Relaunches from wherever the shooter is now, at speed 10 toward the player.
        body.setTransform(shooter.body.getPosition(), 0);
        body.setLinearVelocity(velocity);
        body.setActive(true);

        timer = 0f;
    } public Shooter getShooter(){
        return shooter;
    }

}
