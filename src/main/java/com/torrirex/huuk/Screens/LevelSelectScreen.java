package com.torrirex.huuk.Screens;

import com.torrirex.huuk.Huuk;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Level select: a 5x5 grid of 25 level buttons with digit labels, plus a back button.
 */
public class LevelSelectScreen implements Screen {

    Huuk game;
    OrthographicCamera gamecam;
    Sprite background;
    Viewport gameport;

    Array<Actor> levels;
    int numberWidth;
    int numberHeight;
    Array<TextureRegion> numbers;
    Array<Vector2> positions; //Used to store the position of each button (used when drawing the numbers)
    String levelLabel; //Used to store the String value of the level we are currently drawing
    int level; //Used to store what level we are entering
    int index;
    int buttonWidth;
    int buttonHeight;
    int rowGap, columnGap; //Vertical gap between rows, horizontal gap between columns
    Stage stage;

    public LevelSelectScreen(final Huuk game){
        this.game = game;

        //Set up some variables
        numberWidth = 70;
        numberHeight = 130;
        buttonWidth = 160;
        buttonHeight = 180;
        rowGap = 20;
        columnGap = 40;

        //Create the Array which will keep track of all of the levels
        levels = new Array<Actor>();
        numbers = new Array<TextureRegion>();

        //Set up the viewport
        gamecam = new OrthographicCamera();
        gameport = new FitViewport(1920f, 1080f, gamecam);
        stage = new Stage(gameport, game.batch);
        // Input goes to this stage as soon as the screen is built, not in show.
        Gdx.input.setInputProcessor(stage);
        gamecam.position.set(gameport.getWorldWidth() / 2, gameport.getWorldHeight() / 2, 0);

        //Set up background
        background = new Sprite(new Texture("textures/background.png"));
        background.setBounds(gamecam.position.x - background.getWidth() / 2, gamecam.position.y - background.getHeight() / 2, background.getWidth(), background.getHeight());

        //Generate all numbers
        for(int i = 0; i < 5; i++)
            numbers.add(new TextureRegion(game.getIcons().findRegion("numbers"), i * 204, 0, 204, 364));

        // The first loop takes the top row of 204x364 cells and this one takes the row at y 364.
        // The index in numbers is the digit value that render looks up.
        for(int i = 0; i < 5; i++)
            numbers.add(new TextureRegion(game.getIcons().findRegion("numbers"), i * 204, 364, 204, 364));

        positions = new Array<Vector2>();
        index = 0;
        //This double for loop creates all of the levels' positions, and also their "enter" buttons
        for(int i = 5; i >= 1; i--){
            // Rows run from i = 5 down to 1, so levels 1-5 fill the top row and the array order
            // matches reading order.
            for(int j = 1; j <= 5; j++){
                // index is 1-based, so positions.get(index - 1) is the vector just added.
                index++;

                //Create image
                final Image image = new Image(new TextureRegion(game.getIcons().findRegion("level"), 0, 0, 198, 256));
                image.setSize(buttonWidth, buttonHeight);
                // x = 960 - 80 - 400 + (j - 1) * 200, so columns sit at 480 to 1280 with 480 left
                // free each side. y = i * 200 - 120, giving rows from 880 down to 80.
                positions.add(new Vector2(gameport.getWorldWidth()/2 - columnGap*2 - (image.getWidth()*2.5f) + ((j - 1) * (image.getWidth() + columnGap)), i*(image.getHeight() + rowGap) - 120));
                image.setBounds(positions.get(index - 1).x, positions.get(index - 1).y, image.getWidth(), image.getHeight());
                image.addListener(new ClickListener() {
                    @Override
                    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        // Level number is the button's place in levels (1 to 25), found by
                        // identity.
                        level = levels.indexOf(image, true) + 1; //Sets the level
                        PlayScreen playScreen = new PlayScreen(game);
                        playScreen.level = level;
                        game.setScreen(playScreen);
                        // dispose nulls every field render reads, so this instance must not be
                        // rendered again after it.
                        dispose();
                        return super.touchDown(event, x, y, pointer, button);
                    }
                });
                levels.add(image); //Levels are added in the order they are laid out, row by row
                stage.addActor(image);
            }
        }

        //Back button
        final Image image = new Image(new TextureRegion(game.getIcons().findRegion("back_button"), 0, 0, 256, 256));
        image.setSize(200, 200);
        // Bottom-left corner, 10 units in.
        image.setBounds(10, 10, image.getWidth(), image.getHeight());
        image.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                image.setSize(190, 190);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                image.setSize(200, 200);
                // A new MenuScreen is built each time; Credits instead reuses game.menuScreen.
                game.setScreen(new MenuScreen(game));
                dispose();
                super.touchUp(event, x, y, pointer, button);
            }
        });
        stage.addActor(image);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {

        //Set up Screen
        gamecam.update();
        // Cleared every frame, before the background is drawn.
        Gdx.gl.glClearColor(0, 0, 0, 1); //calls GL20
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.batch.setProjectionMatrix(gamecam.combined); //set camera's view

        //Draw background
        game.batch.begin();
        background.draw(game.batch);
        game.batch.end();

        //2D stage
        stage.draw();

        //Draw levels and numbers
        game.batch.begin();
        // The batch is begun again after stage.draw, so the digits are drawn over the buttons.
        for(Actor level: levels) {
            levelLabel = String.valueOf(levels.indexOf(level, true) + 1); //Get current level
            int len = levelLabel.length(); //Get length of label

            //Get position of current level
            float x = positions.get(levels.indexOf(level, true)).x;
            float y = positions.get(levels.indexOf(level, true)).y;

            for(int i = 0; i < len; i++) {
                int j = Character.getNumericValue(levelLabel.charAt(i)); //Get current number value
                // Centres the digits on the button: x + 80 - 35 * len + 70 * i. For level 12 at x
                // 480, the digits start at 490 and 560.
                game.batch.draw(numbers.get(j), (buttonWidth/2) + x - (numberWidth * len)/2 + (numberWidth*i),  y + 40, numberWidth, numberHeight); //Draw number
            }
        }
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {

        // The camera is not re-centred here; it keeps the position set in the constructor.
        stage.getViewport().update(width, height);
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

        // After this, every field render uses is released or null.
        background.getTexture().dispose();
        stage.dispose();
        stage = null;
        gamecam = null;
        gameport = null;
        background = null;
        levelLabel = null;
        levels = null;
        numbers = null;
        positions = null;
    }
}
