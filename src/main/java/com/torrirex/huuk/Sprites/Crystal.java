package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.CRYSTAL_BIT;
import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Crystal extends Sprite {
    Sprite sprite;
    World world;
    private float stateTimer;
    private float timer;
    Random random;
    public Body body;

    Array<TextureRegion> frames;
    Animation<TextureRegion> crystal;

    public Boolean setToDestroy;

    public Crystal(PlayScreen playScreen) {
        this.world = playScreen.getWorld();
        random = new Random();
        // Random starts in [0, 1) keep several crystals from animating and bobbing in step.
        stateTimer = random.nextFloat();
        timer = random.nextFloat();

        frames = new Array<TextureRegion>();

        // One row of sixteen 128x256 cells, giving 0.8 s per loop at 0.05 s per frame.
        for(int i = 0; i < 16; i++)
            frames.add(new TextureRegion(playScreen.otherAnimations.findRegion("crystal"), i*128, 0, 128,256));
        crystal = new Animation<TextureRegion>(0.05f, frames);
        frames.clear();

        setRegion(crystal.getKeyFrame(stateTimer, true));

        setSize(91f/PPM, 96f*2f/PPM);
        BodyDef bdef = new BodyDef();
        bdef.position.set(-10,0);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);
        // Rises at 0.25 units per second; update reverses this each second, so it drifts about
        // 0.25 up, then back down.
        body.setLinearVelocity(0,0.25f);

        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();

        shape.setRadius(40f*2f/PPM);

        fdef.filter.categoryBits = CRYSTAL_BIT;

        fdef.shape = shape;
        // As a sensor the fixture reports contacts without pushing other bodies.
        fdef.isSensor = true;
        body.createFixture(fdef).setUserData(this);
        shape.dispose();
        setToDestroy = false ;

        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);

    }

    public void update(float dt){

        setRegion(crystal.getKeyFrame(stateTimer, true));

        body.isAwake();

        // reverse the vertical drift every second
        if(timer>=1){
            // Reset to zero rather than reduced by one, so any overshoot past one second is
            // dropped.
            timer = 0;
            body.setLinearVelocity(0, -body.getLinearVelocity().y);
        }

        // Keeps stateTimer within one loop: with a 0.8 s duration, 0.83 becomes 0.03, showing the
        // same frame.
        if(stateTimer>=crystal.getAnimationDuration())stateTimer-=crystal.getAnimationDuration();

        // The move is deferred to update through the flag, which lets code running outside update
        // request it without moving the body itself.
        if(setToDestroy){
            setCrystal(-100,0);
            setToDestroy=false;
        }

        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2);

        stateTimer+=dt;
        timer+=dt;
    }

    public void setCrystal(float x, float y){
        // Teleports the body; its current vertical velocity is kept.
        body.setTransform(x, y, 0);
    }

    public void dispose(){
        world.destroyBody(body);
    }
}
