/*
 * A pause overlay built as a scene2d Stage on the play screen's viewport and shared batch,
 * offering resume, restart and home buttons. The constructor builds the full-screen background and
 * the three buttons and wires their touch handlers into the PlayScreen: resume hands input back to
 * the game controller and clears the paused flag, while restart and home first add the run's
 * picked-up crystals to the saved coin total. update must run before draw each frame, because it
 * alone places the buttons around camera1 and keeps the background over the visible area.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class PauseWindow extends Stage {

    Sprite window;
    PlayScreen playScreen;
    /**
     * Horizontal spacing between neighbouring buttons, in world units; update adds it on each side
     * of the centre button.
     */
    Float gap;
    Sprite background;
    Image resume, restart,home;

    public PauseWindow(final PlayScreen playScreen){
        super(playScreen.gameport1,playScreen.game.batch);
        this.playScreen = playScreen;
        gap = 4f/3;
        // Only the 256x256 pixel corner of the atlas region is used, stretched by setBounds to the
        // whole viewport.
        background = new Sprite(new TextureRegion(playScreen.game.getIcons().findRegion("background"),0,0,256,256));
        background.setBounds(playScreen.gameport1.getCamera().position.x - playScreen.gameport1.getWorldWidth()/2,
                playScreen.gameport1.getCamera().position.y - playScreen.gameport1.getWorldHeight()/2,
                playScreen.gameport1.getWorldWidth(),playScreen.gameport1.getWorldHeight());

        resume = new Image(new TextureRegion(playScreen.game.getIcons().findRegion("resume_button"),0,0,256,256));
        // Each button is 8/3 world units square; update keeps these sizes and only moves the
        // buttons.
        resume.setSize(8f/3,8f/3);
        resume.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.input.setInputProcessor(playScreen.getController());
                playScreen.paused = false;
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        restart = new Image(new TextureRegion(playScreen.game.getIcons().findRegion("restart_button"),0,0,256,256));
        restart.setSize(8f/3,8f/3);
        restart.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Preferences.getInteger returns 0 when the key has never been saved, so a first
                // run starts from zero; for example 120 saved coins plus 7 picked-up crystals
                // stores 127.
                playScreen.game.preferences.putInteger("myCoins",
                        //Add picked up crystals to my coins and save it
                        playScreen.game.preferences.getInteger("myCoins") +
                                playScreen.getPlayer().pickedUpCrystals.intValue());
                // flush writes the new total to storage before the level is reset, so a restart
                // still keeps the coins.
                playScreen.game.preferences.flush();

                playScreen.resetLevel();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        home = new Image(new TextureRegion(playScreen.game.getIcons().findRegion("home_button"),0,0,256,256));
        home.setSize(8f/3,8f/3);
        home.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The same coin banking as restart, done before leaving for the menu so the
                // crystals from this run are not lost.
                playScreen.game.preferences.putInteger("myCoins",
                        //Add picked up crystals to my coins and save it
                        playScreen.game.preferences.getInteger("myCoins") +
                                playScreen.getPlayer().pickedUpCrystals.intValue());
                playScreen.game.preferences.flush();

                playScreen.game.setScreen(playScreen.game.menuScreen);
                // Input goes to the menu's stage explicitly; the pause stage would otherwise keep
                // receiving touches.
                Gdx.input.setInputProcessor(playScreen.game.menuScreen.stage);
                playScreen.music.stop();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        addActor(resume);
        addActor(restart);
        addActor(home);
    }

    @Override
    public void draw(){
        // The background is drawn in its own begin/end pair ahead of super.draw, which begins and
        // ends the batch itself, so the buttons are painted over it.
        playScreen.game.batch.begin();
        background.draw(playScreen.game.batch);
        playScreen.game.batch.end();
        super.draw();
    }

    public void update(){
        background.setBounds(playScreen.gameport1.getCamera().position.x - playScreen.gameport1.getWorldWidth()/2,
                playScreen.gameport1.getCamera().position.y - playScreen.gameport1.getWorldHeight()/2,
                playScreen.gameport1.getWorldWidth(),playScreen.gameport1.getWorldHeight());
        // The row is centred on camera1: with camera1 at x = 10, home starts at 10 - 4/3, about
        // 8.67; restart at 10 - 4/3 - 8/3 - 4/3, about 4.67; resume at 10 + 4/3 + 4/3, about
        // 12.67. Restart's offset uses home's width, which matches only while both are 8/3.
        restart.setBounds(playScreen.camera1.position.x -home.getWidth()/2 - restart.getWidth() - gap,
                playScreen.camera1.position.y - restart.getHeight()/2,restart.getWidth(),restart.getHeight());
        home.setBounds(playScreen.camera1.position.x - home.getWidth()/2,playScreen.camera1.position.y - home.getHeight()/2,
                home.getWidth(),home.getHeight());
        resume.setBounds(playScreen.camera1.position.x + home.getWidth()/2 + gap,
                playScreen.camera1.position.y - resume.getHeight()/2,resume.getWidth(),resume.getHeight());


    }

}
