package com.torrirex.huuk.Sprites;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Fireball extends Sprite {

    PlayScreen playScreen;
    boolean isItJetpackFlame;
    World world;
    final Array<TextureRegion> frames;
    public float timer;
    public final Animation<TextureRegion> animation;

    Random random;
    Vector2 velocity;
    public boolean setToDestroy;

    public Fireball(PlayScreen playScreen, Boolean isItJetpackFlame) {
        this.playScreen = playScreen;
        this.isItJetpackFlame = isItJetpackFlame;
        this.world = playScreen.getWorld();
        frames = new Array<TextureRegion>();
        timer = 0;

        // Two rows of eight 256x256 cells, row by row, giving 16 frames or 0.8 s at 0.05 s per
        // frame.
        for(int j = 0; j < 2; j++)
            for (int i = 0; i < 8; i++)
                frames.add(new TextureRegion(playScreen.otherAnimations.findRegion("fireball"), i * 256, j*256, 256, 256));

        animation = new Animation<TextureRegion>(0.05f, frames);
        frames.clear();
        // Not looping: once timer passes 0.8 s, getKeyFrame keeps returning the last frame.
        setRegion(animation.getKeyFrame(timer, false));

        if(isItJetpackFlame){
            setSize(7f/15f, 7f/15f);

            if(playScreen.getPlayer().body.getLinearVelocity().x>0){
                setPosition(playScreen.getPlayer().body.getPosition().x ,
                        playScreen.getPlayer().body.getPosition().y );
            }else setPosition(playScreen.getPlayer().body.getPosition().x,
                    playScreen.getPlayer().body.getPosition().y);
        }else{
            setSize(128f/75f, 128f/75f);
            // The burst is centred horizontally on the player, with its top edge at the player's
            // y.
            if(playScreen.getPlayer().body.getLinearVelocity().x>0) setPosition(playScreen.getPlayer().body.getPosition().x- getWidth()/2,
                    playScreen.getPlayer().body.getPosition().y - getHeight());
            else setPosition(playScreen.getPlayer().body.getPosition().x - getWidth()/2,
                    playScreen.getPlayer().body.getPosition().y - getHeight());
        }

        random = new Random();
        velocity = new Vector2();

        // A dead player gives each component a value in [-0.5, 0.5); otherwise dividing by 30
        // shrinks it to [-1/60, 1/60).
        if(playScreen.getPlayer().isDead){
            velocity.x = random.nextFloat()-0.5f;
            velocity.y = random.nextFloat()-0.5f;
        }else {
            velocity.x = (random.nextFloat()-0.5f)/30f;
            velocity.y = (random.nextFloat()-0.5f)/30f;
        }


        setToDestroy = false;
    }

    public void update(float dt ){

        setRegion(animation.getKeyFrame(timer, false));

        // Velocity is added once per update call and is not scaled by dt, so it is in units per
        // call.
        setPosition(getX()+velocity.x,getY()+velocity.y);

        timer+=dt;
    }

    /**
     * Restarts the animation and repositions the sprite; the random velocity chosen at
     * construction is kept.
     */
    public void reset(){
        timer = 0;

        if(isItJetpackFlame){

            // A moving player puts the flame behind the direction of travel: x - 11/15 when moving
            // right, x + 3/15 when moving left. Standing still uses runningRight and places it
            // 5/15 lower.
            if(playScreen.getPlayer().body.getLinearVelocity().x != 0) {
                if (playScreen.getPlayer().body.getLinearVelocity().x > 0) {
                    setPosition(playScreen.getPlayer().body.getPosition().x - 11f / 15f,
                            playScreen.getPlayer().body.getPosition().y);
                } else {
                    setPosition(playScreen.getPlayer().body.getPosition().x + 3f / 15f,
                            playScreen.getPlayer().body.getPosition().y);
                }
            }else{
                if(playScreen.getPlayer().runningRight)
                    setPosition(playScreen.getPlayer().body.getPosition().x - 9f/15f,
                            playScreen.getPlayer().body.getPosition().y - 5f/15f);
                else setPosition(playScreen.getPlayer().body.getPosition().x + 2f/15f,
                        playScreen.getPlayer().body.getPosition().y -5f/15f);
            }
        }
        else{
            if(playScreen.getPlayer().body.getLinearVelocity().x>0) setPosition(playScreen.getPlayer().body.getPosition().x- getWidth()/2,
                    playScreen.getPlayer().body.getPosition().y - getHeight());
            else setPosition(playScreen.getPlayer().body.getPosition().x - getWidth()/2,
                    playScreen.getPlayer().body.getPosition().y - getHeight());
        }

        // Clearing the flag makes the sprite live again after reuse.
        setToDestroy = false;
    }
}
