/*
 * Builds a fixed 1920x1080 credits screen and returns to the menu when its back button is
 * released. The constructor loads a background texture and lays out title and name sprites from
 * game.titles in two columns. Each entry is placed directly below the sprite above it. render
 * draws these sprites by hand with game.batch and then lets the stage draw the back button, which
 * is the only actor that receives input.
 */
package com.torrirex.huuk.Screens;

import com.torrirex.huuk.Huuk;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class Credits implements Screen {

    Huuk game;
    /**
     * Inset, in world units, of the back button from the bottom and left edges of the view.
     */
    private float gap; //Gap from the edge

    OrthographicCamera gamecam;
    FitViewport gameport;
    public Stage stage;

    //Scene2D stuff
    Sprite background;
    private Image backButton;
    private Sprite huuk_version;
    private Sprite project_director;
    private Sprite adam_torok1;
    private Sprite programmer;
    private Sprite adam_torok2;
    private Sprite music;
    private Sprite frankum;
    private Sprite PatrickLieberkind;
    private Sprite sound;
    private Sprite thatjeffcarter;
    private Sprite graphic_designer;
    private Sprite adam_torok3;

    public Credits(final Huuk game) {
        this.game = game;

        gap = 50f;

        //Set up the viewport
        gamecam = new OrthographicCamera();
        gameport = new FitViewport(1920f, 1080f, gamecam);
        // Centring the camera on (960, 540) makes world (0, 0) the bottom-left corner of the
        // visible area, which is what all the offsets below assume.
        gamecam.position.set(gameport.getWorldWidth() / 2, gameport.getWorldHeight() / 2, 0);

        background = new Sprite(new Texture("textures/background.png"));

        //Back button
        backButton = new Image(new TextureRegion(game.getIcons().findRegion("back_button"), 0, 0, 256, 256));
        backButton.setSize(150, 150);
        // With the camera at (960, 540), x works out to 0 - gamecam.viewportWidth + 50 and y to 0
        // + 50 = 50, so the x depends on the camera's viewport width at this point.
        backButton.setBounds(gamecam.position.x - gameport.getWorldWidth() / 2 - gamecam.viewportWidth + gap, gamecam.position.y - gameport.getWorldHeight() / 2 + gap, backButton.getWidth(), backButton.getHeight());
        // The button shrinks from 150 to 140 while pressed and returns to 150 on release, before
        // the screen switches.
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setSize(140, 140);
                // Returning ClickListener's result keeps this listener as the press target, so it
                // gets the matching touchUp.
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                backButton.setSize(150, 150);

                // setScreen does not change Gdx.input's processor, so the menu stage is made the
                // receiver explicitly; game.menuScreen must already exist here.
                game.setScreen(game.menuScreen);
                Gdx.input.setInputProcessor(game.menuScreen.stage);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        huuk_version = new Sprite(game.titles.findRegion("huuk_version"));
        // Centred horizontally: x = 960 - width/2, and y = 540 + 400 = 940.
        huuk_version.setBounds(gamecam.position.x - huuk_version.getWidth()/2, gamecam.position.y + 400, huuk_version.getRegionWidth(), huuk_version.getRegionHeight());

        project_director = new Sprite(game.titles.findRegion("project_director"));
        // Left-column headings sit 20 units from the left edge, and the column starts at y = 740.
        project_director.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 20, gamecam.position.y + 200, project_director.getRegionWidth(), project_director.getRegionHeight());

        adam_torok1 = new Sprite(game.titles.findRegion("jordan_blake"));
        // Names are indented to x = 200 and stacked by subtracting their own height from the y of
        // the sprite above, so each top edge meets the bottom of the previous sprite.
        adam_torok1.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 200, project_director.getY() - adam_torok1.getHeight(), adam_torok1.getRegionWidth(), adam_torok1.getRegionHeight());

        programmer = new Sprite(game.titles.findRegion("programmer"));
        programmer.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 20, adam_torok1.getY() - programmer.getHeight(), programmer.getRegionWidth(), programmer.getRegionHeight());

        adam_torok2 = new Sprite(game.titles.findRegion("jordan_blake"));
        adam_torok2.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 200, programmer.getY() - adam_torok2.getHeight(), adam_torok2.getRegionWidth(), adam_torok2.getRegionHeight());

        music = new Sprite(game.titles.findRegion("music"));
        // The offset uses the region's full height, since that is the sprite's size before
        // setBounds, but the sprite is drawn at 0.6 scale. This leaves a gap of 40% of its height
        // above it.
        music.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 20, adam_torok2.getY() - music.getHeight(), music.getRegionWidth() * 0.6f, music.getRegionHeight() * 0.6f);

        frankum = new Sprite(game.titles.findRegion("tunesmith"));
        frankum.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 200, music.getY() - frankum.getHeight(), frankum.getRegionWidth() * 0.7f, frankum.getRegionHeight() * 0.7f);

        PatrickLieberkind = new Sprite(game.titles.findRegion("MaxHollow"));
        PatrickLieberkind.setBounds(gamecam.position.x - gameport.getWorldWidth()/2 + 200, frankum.getY() - PatrickLieberkind.getHeight(), PatrickLieberkind.getRegionWidth(), PatrickLieberkind.getRegionHeight());

        sound = new Sprite(game.titles.findRegion("sound"));
        // The right column mirrors the left one, starting at the camera centre: headings at x =
        // 980, names at x = 1160, top at y = 740.
        sound.setBounds(gamecam.position.x + 20, gamecam.position.y + 200, sound.getRegionWidth() * 0.5f, sound.getRegionHeight() * 0.5f);

        thatjeffcarter = new Sprite(game.titles.findRegion("thatsamriver"));
        thatjeffcarter.setBounds(gamecam.position.x + 200, sound.getY() - thatjeffcarter.getHeight(), thatjeffcarter.getRegionWidth(), thatjeffcarter.getRegionHeight());

        graphic_designer = new Sprite(game.titles.findRegion("graphic_designer"));
        graphic_designer.setBounds(gamecam.position.x + 20, thatjeffcarter.getY() - graphic_designer.getHeight(), graphic_designer.getRegionWidth(), graphic_designer.getRegionHeight());

        adam_torok3 = new Sprite(game.titles.findRegion("jordan_blake"));
        adam_torok3.setBounds(gamecam.position.x + 200, graphic_designer.getY() - adam_torok3.getHeight(), adam_torok3.getRegionWidth(), adam_torok3.getRegionHeight());

        //Init scene2D stage
        stage = new Stage(gameport, game.batch);
        // Only the back button becomes an actor. The sprites are not hit-tested and are drawn
        // separately in render.
        stage.addActor(backButton);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        //Draw everything
        game.batch.begin();
        // The background is drawn first so every sprite after it in the batch appears on top.
        background.draw(game.batch);
        adam_torok1.draw(game.batch);
        adam_torok2.draw(game.batch);
        adam_torok3.draw(game.batch);
        frankum.draw(game.batch);
        graphic_designer.draw(game.batch);
        huuk_version.draw(game.batch);
        music.draw(game.batch);
        PatrickLieberkind.draw(game.batch);
        programmer.draw(game.batch);
        project_director.draw(game.batch);
        sound.draw(game.batch);
        thatjeffcarter.draw(game.batch);
        game.batch.end();

        //Draw 2d stage
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // The background texture is created by this class, so it is released here; atlas regions
        // come from game and are left alone.
        background.getTexture().dispose();
        stage.dispose();
    }
}
