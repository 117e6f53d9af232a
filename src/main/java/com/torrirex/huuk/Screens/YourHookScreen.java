/*
 * Shows the hooks the player owns as a strip that can be dragged sideways, and lets the player
 * pick the hook nearest screen centre or buy a new hook for 100 coins. fillArrays splits
 * game.yourHooks into owned and unowned arrays using the "hook"+i preferences. Each frame render
 * calls update, which turns the drag into an x offset, enlarges the centred hook, sways every hook
 * and places the coin counter. Touches go through the stage: its own listener tracks drag X in
 * startingTouch/currentTouch, and the button listeners read and write the "hookIndex" and
 * "myCoins" preferences. While hookGiving is true, render draws only the background and coin
 * counter, and it always ends by calling hookGiver.update.
 */
package com.torrirex.huuk.Screens;

import com.torrirex.huuk.HookGiver;
import com.torrirex.huuk.Huuk;
import com.torrirex.huuk.Sprites.YourHook;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

public class YourHookScreen implements Screen {

    public Huuk game;

    /**
     * Raw screen X of the press, taken from Gdx.input.getX() rather than the listener's stage
     * coordinates; 0 when no finger is down.
     */
    int startingTouch;
    int currentTouch;
    /**
     * Current drag offset, currentTouch - startingTouch, recomputed in every update.
     */
    int deltaX;

    Float selectButtonScale;
    Float buyHookButtonScale;

    public OrthographicCamera gamecam;
    Viewport gameport;
    public Stage stage;

    Sprite background;
    Sprite titles;

    /**
     * Margin in world units between the title and the top-left corner.
     */
    float gap;

    public YourHook[] haveIt;
    public YourHook[] dontHaveIt;

    /**
     * World X of hook 0's left edge while no drag is active; hook i sits i*400 units to its right.
     */
    int stripX;

    Image backButton;
    Image selectButton;
    Image buyHook;

    InputListener inputListener;

    HookGiver hookGiver;
    /**
     * Public flag; while true, render skips the hooks, the title and the stage buttons.
     */
    public boolean hookGiving;

    /**
     * One entry per hook in game.yourHooks, read by index like haveIt; true means the angle is
     * growing. All entries start false, so every hook first swings toward negative angles.
     */
    private boolean [] spriteDirection;
    Random random;

    Sprite crystalIcon;
    float crystalScale;
    Integer coins;

    /**
     * Used by fillArrays first as counts and then as write indices; zero between calls.
     */
    int haveItLength;
    int dontHaveItLength;

    private Sound failSound;
    private Sound selectSound;

    TextureRegion hooks;

    /**
     * Set by a select press; the next update gives the centred hook 400 instead of 350 for one
     * frame and clears the flag.
     */
    private boolean selected;

    public YourHookScreen(Huuk game) {

        this.game = game;

        random = new Random();

        startingTouch = 0;
        currentTouch = 0;
        deltaX = 0;

        selectButtonScale = 0.5f;
        buyHookButtonScale = 1.0f;

        gamecam = new OrthographicCamera();
        // Fixed 1920x1080 world; every position below is in these units whatever the window size.
        gameport = new FitViewport(1920f, 1080f, gamecam);
        stage = new Stage(gameport, game.batch);

        gamecam.position.set(gameport.getWorldWidth() /2f, gameport.getWorldHeight() /2f, 0);

        background = new Sprite(new Texture("textures/background.png"));

        // Both sounds belong to the shared asset manager, so dispose does not release them.
        failSound = game.getManager().get("sounds/173958__fins__failure.wav", Sound.class);
        selectSound = game.getManager().get("sounds/320181__dland__hint.wav", Sound.class);

        gap = 20f;

        titles = new Sprite(new TextureRegion(game.titles.findRegion("your_hooks")));
        titles.setSize(titles.getRegionWidth(), titles.getRegionHeight());
        titles.setPosition(gamecam.position.x - gameport.getWorldWidth() /2f + gap, gamecam.position.y + gameport.getWorldHeight() /2f - titles.getHeight() - gap);

        background.setSize(gameport.getWorldWidth(), gameport.getWorldHeight());
        background.setBounds(gamecam.position.x - gamecam.viewportWidth /2f, gamecam.position.y - gamecam.viewportHeight/ 2f, background.getWidth(), background.getHeight());

        // haveIt holds only hook 0 for now so that stripX can be derived from its 256 width; this
        // also resizes the shared sprite in game.yourHooks. fillArrays at the end of the
        // constructor replaces both arrays.
        haveIt = new YourHook[1];

        haveIt[0] = game.yourHooks[0];
        haveIt[0].setSize(256f, 256f);
        haveIt[0].setBounds(0, gameport.getWorldHeight() /2f - haveIt[0].getHeight() /2f, haveIt[0].getWidth(), haveIt[0].getHeight());
        haveIt[0].setRotation(random.nextFloat() * 20f -10f);

        // This is the X that puts the first hook's centre at mid-screen: 1920/2 - 256/2 = 832.
        // Hook i then starts at i*400 + stripX.
        stripX = (int)(((int)(gameport.getWorldWidth() /2f) - haveIt[0].getWidth() /2f));

        dontHaveIt = new YourHook[game.yourHooks.length -1];
        for(int i = 0; i < dontHaveIt.length; i++) {
            dontHaveIt[i] = game.yourHooks[i +1];
        }

        backButton = new Image(new TextureRegion(game.getIcons().findRegion("back_button"), 0, 0, 256, 256));
        backButton.setSize(200f, 200f);
        backButton.setBounds(10f, 10f, backButton.getWidth(), backButton.getHeight());
        backButton.addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                backButton.setSize(190f, 190f);

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                backButton.setSize(200f, 200f);

                // Runs on any release after a press on this button, even off its bounds, because
                // isOver is never checked. Input is pointed at the menu's stage so that it gets
                // touches after the switch.
                game.setScreen(game.menuScreen);
                Gdx.input.setInputProcessor(game.menuScreen.stage);

                super.touchUp(event, x, y, pointer, button);
            }
        });

        selectButton = new Image(new TextureRegion(game.getIcons().findRegion("select_button")));
        selectButton.setSize(game.getIcons().findRegion("select_button").getRegionWidth() * selectButtonScale, game.getIcons().findRegion("select_button").getRegionHeight() * selectButtonScale);
        selectButton.setBounds(gameport.getWorldWidth() - selectButton.getWidth() - 10f, 10f, selectButton.getWidth(), selectButton.getHeight());
        selectButton.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                selectButton.setSize(game.getIcons().findRegion("select_button").getRegionWidth() * selectButtonScale, game.getIcons().findRegion("select_button").getRegionHeight() * selectButtonScale);

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                selectButton.setSize(game.getIcons().findRegion("select_button").getRegionWidth() * selectButtonScale -10f, game.getIcons().findRegion("select_button").getRegionHeight() * selectButtonScale -10f);

                // Selection happens on press. The hook whose height is exactly 350 is the one
                // update marked as centred, and its index is saved under "hookIndex". If no hook
                // is centred, nothing is saved and no sound plays, but selected is still set.
                for(int i = 0; i < haveIt.length; i++) {
                    if(haveIt[i].getHeight() == 350f) {
                        game.preferences.putInteger("hookIndex", haveIt[i].index).flush();
                        if(game.preferences.getBoolean("musicIsOn")) {
                            selectSound.play(0.7f);
                        }
                    }
                }
                selected = true;

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        buyHook = new Image(game.getIcons().findRegion("buy_hook_button"));
        buyHook.setSize(game.getIcons().findRegion("buy_hook_button").getRegionWidth() * buyHookButtonScale, game.getIcons().findRegion("buy_hook_button").getRegionHeight() * buyHookButtonScale);
        buyHook.setBounds(gamecam.position.x - buyHook.getWidth() /2f, 10f, game.getIcons().findRegion("buy_hook_button").getRegionWidth() * buyHookButtonScale, game.getIcons().findRegion("buy_hook_button").getRegionHeight() * buyHookButtonScale);
        buyHook.addListener(new ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                buyHook.setSize(game.getIcons().findRegion("buy_hook_button").getRegionWidth() * buyHookButtonScale, game.getIcons().findRegion("buy_hook_button").getRegionHeight() * buyHookButtonScale);

                super.touchUp(event, x, y, pointer, button);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                buyHook.setSize(game.getIcons().findRegion("buy_hook_button").getRegionWidth() * buyHookButtonScale -10f, game.getIcons().findRegion("buy_hook_button").getRegionHeight() * buyHookButtonScale -10f);

                // Buying needs at least one unowned hook, counted at the last fillArrays, and at
                // least 100 coins; for example, 250 coins become 150. giveHook runs before the
                // deduction is flushed. Without the money or an unowned hook, the fail sound
                // plays, but only when "musicIsOn" is true.
                if(dontHaveIt.length > 0 && game.preferences.getInteger("myCoins") >= 100) {
                    hookGiver.giveHook();
                    game.preferences.putInteger("myCoins", game.preferences.getInteger("myCoins") -100).flush();
                } else {
                    if(game.preferences.getBoolean("musicIsOn")) {
                        failSound.play();
                    }
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        stage.addActor(backButton);
        stage.addActor(selectButton);
        stage.addActor(buyHook);

        // Attached to the stage root, so presses on the buttons reach it as well; without a drag
        // they leave deltaX at 0.
        inputListener = new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Both are set on press so that a tap with no drag yields deltaX 0 instead of
                // reusing an old point.
                startingTouch = Gdx.input.getX();
                currentTouch = Gdx.input.getX();

                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {

                currentTouch = Gdx.input.getX();

                super.touchDragged(event, x, y, pointer);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

                // Ending a drag folds the drag distance into stripX, so the strip stays where it
                // was released. deltaX must be zeroed together with both touch values or the next
                // frame would add the offset a second time.
                stripX += deltaX;
                deltaX = 0;
                currentTouch = 0;
                startingTouch = 0;

                super.touchUp(event, x, y, pointer, button);
            }
        };
        stage.addListener(inputListener);

        Gdx.input.setInputProcessor(stage);

        hookGiver = new HookGiver(this);

        hookGiving = false;

        // Sized to every hook, so it covers haveIt however many hooks are owned.
        spriteDirection = new boolean[game.yourHooks.length];

        // The 205x256 crop is later drawn at 1/crystalScale, giving 102.5x128.
        crystalIcon = new Sprite(new TextureRegion(game.getIcons().findRegion("crystal_icon"), 0, 0, 205, 256));
        crystalScale = 2f;

        haveItLength = 0;
        dontHaveItLength = 0;

        fillArrays();

        selected = false;
    }

    /**
     * Makes two passes over game.yourHooks. The first counts owned hooks ("hook"+i true; a missing
     * key reads false) against unowned ones to size the arrays, and the second fills both arrays
     * in yourHooks order. Owned hooks get x = slot*400 and a random angle in [-10,10); update
     * later overwrites x with the strip offset.
     */
    public void fillArrays() {

        for(int i = 0; i < game.yourHooks.length; i++) {
            if(game.preferences.getBoolean("hook" + i)) {
                haveItLength++;
            } else {
                dontHaveItLength++;
            }
        }

        haveIt = new YourHook[haveItLength];
        haveItLength = 0;

        dontHaveIt = new YourHook[dontHaveItLength];
        dontHaveItLength = 0;

        for(int i = 0; i < game.yourHooks.length; i++) {
            if(game.preferences.getBoolean("hook" + i)) {
                haveIt[haveItLength] = game.yourHooks[i];
                // The y centring uses whatever size the sprite has now; update centres it again
                // after resizing.
                haveIt[haveItLength].setPosition(haveItLength * 400, gameport.getWorldHeight() /2f - haveIt[haveItLength].getHeight() /2f);
                haveIt[haveItLength].setRotation(random.nextFloat() * 20f - 10f);
                haveItLength++;
            } else {
                dontHaveIt[dontHaveItLength] = game.yourHooks[i];
                dontHaveItLength++;
            }
        }
        // Resetting the counters lets a later call count from zero again.
        haveItLength = 0;
        dontHaveItLength = 0;
    }

    @Override
    public void show() {

    }

    /**
     * render relies on this for sizes, positions and the coins value that drawCrystalsNumber
     * reads, so it must run before drawing.
     */
    public void update(float delta) {

        deltaX = currentTouch - startingTouch;

        // the hook in the middle of the screen is drawn larger
        for(int i = 0; i < haveIt.length; i++) {
            // A hook counts as centred when its left edge lies in [960 - width, 960), width being
            // its size from the last frame. With stripX 832 and no drag, hook 0 sits at 832 and
            // 704 <= 832 < 960, so it becomes 350, while hook 1 at 1232 fails. Hooks are 400 apart
            // and none is wider than 400, so at most one hook passes in a frame.
            if(gameport.getWorldWidth() /2f - haveIt[i].getWidth() <= i * 400 + stripX + deltaX && i * 400 + stripX + deltaX < gameport.getWorldWidth() /2f) {
                if(selected) {
                    haveIt[i].setSize(400f, 400f);
                    selected = false;
                } else {
                    haveIt[i].setSize(350f, 350f);
                }
            } else {
                haveIt[i].setSize(256f, 256f);
            }
        }

        // Sizes are set before this loop, so each y is centred with the new height.
        for(int i = 0; i < haveIt.length; i++) {
            haveIt[i].setPosition(i * 400 + stripX + deltaX, gameport.getWorldHeight() /2f - haveIt[i].getHeight() /2f);
        }
        rotation(haveIt);

        // Re-anchored each frame, so a button shrunk on press keeps its right and bottom edges 10
        // units from the screen edges.
        selectButton.setBounds(gameport.getWorldWidth() - selectButton.getWidth() - 10f, 10f, selectButton.getWidth(), selectButton.getHeight());
        backButton.setBounds(10f, 10f, backButton.getWidth(), backButton.getHeight());

        // Read every frame, so a purchase shows at once.
        coins = game.preferences.getInteger("myCoins");

        // The icon sits just left of the digits: the right edge, minus game.gap, minus one
        // numbers[1] width over game.scale per digit, minus the icon's width. Each digit is
        // counted as wide as numbers[1], so 250 reserves three such widths.
        crystalIcon.setBounds(gamecam.position.x + gameport.getWorldWidth() /2f - game.gap - coins.toString().length() * game.numbers[1].getRegionWidth() / game.scale - crystalIcon.getRegionWidth() / crystalScale, gamecam.position.y + gameport.getWorldHeight() /2f - game.numbers[1].getRegionHeight() / game.scale, crystalIcon.getRegionWidth() / crystalScale, crystalIcon.getRegionHeight() / crystalScale);

        titles.setPosition(gamecam.position.x - gameport.getWorldWidth() /2f + gap, gamecam.position.y + gameport.getWorldHeight() /2f - titles.getHeight() - gap);
    }

    @Override
    public void render(float delta) {

        update(delta);

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.begin();
        background.draw(game.batch);
        if(!hookGiving) {
            for(int i = 0; i < haveIt.length; i++) {
                haveIt[i].draw(game.batch);
            }
        }
        drawCrystalsNumber();
        if(!hookGiving)
            titles.draw(game.batch);
        game.batch.end();

        if(!hookGiving)
            stage.draw();

        // Called after the batch has ended and whatever hookGiving is.
        hookGiver.update(delta);
    }

    /**
     * Turns each sprite 0.1 degrees per call, not scaled by delta. Direction flips only once the
     * angle has passed -20 or +20, so angles swing between about -20.1 and 20.1. sprites must be
     * no longer than spriteDirection.
     */
    public void rotation(Sprite[] sprites) {
        for(int i = 0; i < sprites.length; i++) {
            if(spriteDirection[i]) {
                sprites[i].setRotation(sprites[i].getRotation() + 0.1f);
            } else {
                sprites[i].setRotation(sprites[i].getRotation() - 0.1f);
            }
            if(sprites[i].getRotation() < -20f) {
                spriteDirection[i] = true;
            } else if(sprites[i].getRotation() > 20f) {
                spriteDirection[i] = false;
            }
        }
    }

    public void drawCrystalsNumber() {
        // Uses the same x that update gave the icon's right edge. coins stays null until update
        // has run once.
        game.drawNumber(game.batch, coins, gamecam.position.x + gameport.getWorldWidth() /2f - game.gap - coins.toString().length() * game.numbers[1].getRegionWidth() / game.scale, gamecam.position.y + gameport.getWorldHeight() /2f - game.numbers[1].getRegionHeight() / game.scale);
        crystalIcon.draw(game.batch);
    }

    @Override
    public void resize(int width, int height) {
        // update(width, height) does not recentre the camera, so it stays at the (960, 540) set in
        // the constructor.
        gameport.update(width, height);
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
        // Only the background texture was created by this screen; the title, icons and sounds come
        // from shared atlases and the manager.
        background.getTexture().dispose();
        stage.dispose();
        hookGiver.dispose();
    }
}
