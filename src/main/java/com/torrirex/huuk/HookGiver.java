/*
 * Plays the hook reward sequence on YourHookScreen. giveHook picks a random hook the player lacks,
 * stores it as owned in preferences, sends input to this class's own stage and places the box
 * above the view. update, called every frame, slides the box down, sways the hook and draws. Once
 * the box has landed, a tap starts the animation: drum sound, then pop, then the hook shows. After
 * 5 seconds, a touch ends the sequence by clearing screen.hookGiving and the flags.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Screens.YourHookScreen;
import com.torrirex.huuk.Sprites.YourHook;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class HookGiver {
    Sprite[] sprites;
    Vector2 position;
    YourHook newHook;
    YourHookScreen screen;
    Array<Sprite> frames;
    Animation<Sprite> animation;
    public float timer;
    public boolean draw;
    boolean animationCanStart;
    boolean drumStarted;
    boolean popStarted;
    boolean drawHook;
    boolean spriteDirection;
    Random random;
    int newHookIndex;
    Sound popSound;
    Sound drumSound;
    Stage stage;

    public HookGiver(YourHookScreen screen){
        this.screen = screen;
        sprites = new Sprite[8];
        // Starts at the camera's top-left corner; since sprites draw upward from their position,
        // the box begins just above the visible area.
        position = new Vector2(screen.gamecam.position.x - screen.gamecam.viewportWidth /2, screen.gamecam.position.y + screen.gamecam.viewportHeight /2);
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Sprite(new Texture("textures/animations/box/box_0000" + i + ".png"));
            sprites[i].setSize(screen.gamecam.viewportWidth, screen.gamecam.viewportHeight);
            sprites[i].setPosition(position.x, position.y);
        }
        newHook = new YourHook(screen.game);
        frames = new Array<Sprite>();
        // 24 repeats of the first three box images give 72 shaking frames. At 20 fps that is 3.6
        // s, which matches the drawHook threshold in update.
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < 3; j++) {
                frames.add(sprites[j]);
            }
        }
        // The five opening frames follow, for 77 frames (3.85 s) in all. getKeyFrame with looping
        // off then holds the last frame.
        for (int i = 3; i < 8; i++) {
            frames.add(sprites[i]);
        }
        popSound = screen.game.getManager().get("sounds/pop.wav", Sound.class);
        drumSound = screen.game.getManager().get("sounds/drum.mp3", Sound.class);
        animation = new Animation<Sprite>(1/20f, frames);
        timer = 0;
        draw = false;
        animationCanStart = false;
        drumStarted = false;
        popStarted = false;
        drawHook = false;
        spriteDirection = false;
        random = new Random();
        stage = new Stage();
        stage.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Accepts the tap only after the box has landed, which is the same limit that
                // stops the slide in update. Input then goes back to the screen's stage, so later
                // taps reach the screen.
                if(position.y - 100 <= screen.gamecam.position.y - screen.gamecam.viewportHeight /2) {
                    animationCanStart = true;
                    Gdx.input.setInputProcessor(screen.stage);

                }
                return super.touchDown(event, x, y, pointer, button);

            }
        });
    }

    public void giveHook(){
        // dontHaveIt must not be empty, because Random.nextInt(0) throws IllegalArgumentException.
        newHookIndex = random.nextInt(screen.dontHaveIt.length);
        newHook = screen.dontHaveIt[newHookIndex];
        newHook.setSize(450f, 450f);
        Gdx.input.setInputProcessor(stage);
        screen.hookGiving = true;
        position.y = screen.gamecam.position.y + screen.gamecam.viewportHeight /2;
        draw = true;
        timer = 0;
        animationCanStart = false;
        // Stores ownership under "hook" plus the hook's index and flushes before the animation
        // plays, then asks the screen to rebuild its arrays.
        screen.game.preferences.putBoolean("hook" + newHook.index,true).flush();

        screen.fillArrays();
    }

    public void update(float dt){
        // Centres the hook horizontally on the box and puts it 300 units below the box's vertical
        // centre.
        newHook.setPosition(position.x + sprites[0].getWidth()/2 - newHook.getWidth()/2,
                               position.y + sprites[0].getHeight()/2 - 300);
        rotation(newHook);
        // Steps 60 units per call, independent of dt, until y - 100 falls below the view's bottom
        // edge.
        if(position.y - 100 >= screen.gamecam.position.y - screen.gamecam.viewportHeight /2)
            position.y -= 60;
        if(draw){
            // All frames share the sprite objects, so the current frame is repositioned before it
            // is drawn.
            animation.getKeyFrame(timer, false).setPosition(position.x, position.y);
            screen.game.batch.begin();
            // The hook is drawn before the box frame, so the box is painted over it.
            if(drawHook){
                newHook.setSize(350f,350f);
                newHook.draw(screen.game.batch);
            }
            // timer only advances after the tap; until then the static first box image is shown.
            if(animationCanStart){
                animation.getKeyFrame(timer, false).draw(screen.game.batch);
                timer += dt;
            } else {
                sprites[0].draw(screen.game.batch);
            }
            screen.game.batch.end();
            // The drumStarted and popStarted flags make each sound play once, rather than on every
            // frame in its time window.
            if(animationCanStart && timer < 3.5 && !drumStarted){
                drumStarted = true;
                drumSound.play();
            }
            if(animationCanStart && timer > 3.5 && !popStarted){
                popStarted = true;
                popSound.play();
            }
            if(animationCanStart && timer > 3.6) {
                drawHook = true;
            }
            // Polls the touch state instead of listening. timer is not reset here; giveHook resets
            // it on the next hook.
            if(timer > 5 && Gdx.input.isTouched()){
                screen.hookGiving = false;
                draw = false;
                popStarted = false;
                drumStarted = false;
                drawHook = false;
            }
        }
        if(!screen.hookGiving)
            draw = false;

    }

    /**
     * Swings the sprite between about -20 and +20 degrees at 0.1 degrees per call, so one full
     * sweep takes about 400 calls.
     */
    public void rotation(Sprite sprite){
        if(spriteDirection)
            sprite.setRotation(sprite.getRotation() + 0.1f);
        else
            sprite.setRotation(sprite.getRotation() - 0.1f);
        if(sprite.getRotation() < -20)
            spriteDirection = true;
        else if(sprite.getRotation() > 20)
            spriteDirection = false;
    }

    /**
     * Frees the eight textures created in the constructor, plus the stage; the sounds belong to
     * the asset manager.
     */
    public void dispose(){
        for (Sprite sprite : sprites) {
            sprite.getTexture().dispose();
        }
        stage.dispose();
    }

}
