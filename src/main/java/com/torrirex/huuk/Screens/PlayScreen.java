package com.torrirex.huuk.Screens;

import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.AdHandler;
import com.torrirex.huuk.B2WorldCreator;
import com.torrirex.huuk.Controller;
import com.torrirex.huuk.HUD;
import com.torrirex.huuk.Huuk;
import com.torrirex.huuk.LevelFailedWindow;
import com.torrirex.huuk.PauseWindow;
import com.torrirex.huuk.Sprites.Crystal;
import com.torrirex.huuk.Sprites.Enemy;
import com.torrirex.huuk.Sprites.Fireball;
import com.torrirex.huuk.Sprites.FuelCan;
import com.torrirex.huuk.Sprites.Lava;
import com.torrirex.huuk.Sprites.Mountain;
import com.torrirex.huuk.Sprites.Parallax;
import com.torrirex.huuk.Sprites.Planet;
import com.torrirex.huuk.Sprites.Player;
import com.torrirex.huuk.Tutorial;
import com.torrirex.huuk.WorldContactListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Random;

public class PlayScreen implements Screen {
    //
    // CLASS PROPERTIES CODE START
    // CLASS PROPERTIES CODE START
    // CLASS PROPERTIES CODE START
    //

    public Huuk game;

    private AdHandler adHandler;

    //Texture atlases for other animations and the parallax
    public TextureAtlas otherAnimations;
    public TextureAtlas parallax;

    //Cameras and viewports
    public OrthographicCamera camera1;
    public OrthographicCamera camera2;
    public OrthographicCamera playerCam;
    public Viewport gameport1;
    public Viewport gameport2;
    public Viewport gameport3;

    //Map loader related declarations
    private TmxMapLoader mapLoader;
    private Random random;
    private int mapNumber;
    private final TiledMap[] maps;
    private int map1index; //2 maps are blitted over one another endlessly
    private int map2index;
    private TiledMap map1;
    private TiledMap map2;
    private static OrthogonalTiledMapRenderer renderer1; //One for each map because they have to live together.
    private static OrthogonalTiledMapRenderer renderer2;
    private float position1; // Keeps track of length at which to display each map.
    private float position2;


    //This Lovely Big Bad Box2D world
    private World world;
    private Box2DDebugRenderer b2dr;

    //The player, an instance of one....
    private Player player;

    //World Creator for all those obstacles...
    public B2WorldCreator worldCreator;

    //Planet declarations
    private Planet planetA;
    private Planet planetB;
    private static Array<Parallax> parallaxItems;

    //Moutains and their associated arrays and properties
    private static Mountain[] mountains;

    //Enemies array
    private static Array<Enemy> enemies;

    //Crystal array and its liks
    private static Crystal[] crystals;

    //Background image
    private static Sprite background;

    //Lava and jetpack flame animation related stuff
    private static Fireball[] lavaFireballs;
    private static Fireball[] jetpackFlame;
    private static Lava[] lavas;

    //Paused boolean for pausing and showing the pause window
    public Boolean paused;

    //Controller class and the windows
    Controller controller;
    PauseWindow pauseWindow;
    LevelFailedWindow levelFailedWindow;

    //The HUD
    public HUD hud;

    public Boolean setToDispose;

    public Music music;

    //Tutorial class referrence
    private Tutorial tutorial;

    //Fuel Can and its boolean
    public FuelCan fuelCan;
    public boolean toogle;

    //counter to decied if Ad should be shown
    private int counter;
    private float dst;

    //
    // SCORE related
    //

    public int monstersKilled;


    //Integers
    public Integer level;

    //
    // CLASS PROPERRTIES CODE END
    // CLASS PROPERRTIES CODE END
    // CLASS PROPERRTIES CODE END
 
    //
    // CLASS CONSTRUCTOR
    // CLASS CONSTRUCTOR
    // CLASS CONSTRUCTOR
    //

    public PlayScreen(Huuk game) {
        //Create a reference point for the game class to interact with
        this.game = game;

        adHandler = game.adHandler;

        //Create the animation atlas for other animations, the parallax one and set the background image
        otherAnimations = new TextureAtlas("textures/animations/other_animations.pack");
        parallax = new TextureAtlas("textures/animations/parallax.pack");
        background = new Sprite(new Texture("textures/tileset/background.png"));


        //Setup the cameras to display game content
        camera1 = new OrthographicCamera();
        camera2 = new OrthographicCamera();
        playerCam = new OrthographicCamera();

        //Setup the viewports for the game onto the world
        gameport1 = new FitViewport(25.6f,
                14.4f,
                camera1);
        gameport2 = new FitViewport(25.6f,
                14.4f,
                camera2);
        gameport3 = new FitViewport(25.6f,
                14.4f,
                playerCam);


        PlayScreen.background.setBounds(camera1.position.x - camera1.viewportWidth,
                camera1.position.y - camera1.viewportHeight,
                gameport1.getScreenWidth(),
                gameport1.getScreenHeight());
        //
        //MAPS CODE START !!!
        //
        //Create map loader for TmxMaps
        mapLoader = new TmxMapLoader();
        //Random to use for generating things...
        this.random = new Random();
        this.mapNumber = 3;
        // The files maps/map0.tmx through maps/map{mapNumber-1}.tmx must exist, because each one
        // is loaded eagerly. Every later random pick uses nextInt(mapNumber), so it always lands
        // inside this array.
        this.maps = new TiledMap[mapNumber]; //Max no. of maps = 3, can change this value to allow more!
        int i;
        for (i = 0; i < maps.length; i++) {
            String path = "maps/map" + i + ".tmx";
            this.maps[i] = mapLoader.load(path);
        }
        //Get rid of map loader to save on memory
        this.mapLoader = null;

        //Set the map indices to use
        this.map1index = 0;
        // This value is never read. The map that is actually used for map2 comes from a separate
        // nextInt call on the next line.
        this.map2index = this.random.nextInt(mapNumber);
        this.map1 = maps[0]; //start with the first map
        this.map2 = maps[this.random.nextInt(this.mapNumber)];

        //Initialize Position 1 & 2 values
        this.position1 = 0;
        // Starting offset of the second map, in map pixels: the width of the tile layer at index 1
        // in tiles times its tile width. For example, 100 tiles of 64 pixels gives 6400. It stays
        // in pixels here and is divided by 150 wherever it meets world units.
        this.position2 = ((TiledMapTileLayer) this.map1.getLayers()
                .get(1)).getWidth()
                * ((TiledMapTileLayer) this.map1.getLayers()
                .get(1)).getTileWidth();
        //
        //MAPS CODE END
        //
        this.playerCam.position.set(gameport1.getWorldWidth() / 2,
                gameport1.getWorldHeight() / 2, 0);
        this.camera1.position.set(gameport1.getWorldWidth() / 2,
                gameport1.getWorldHeight() / 2, 0);
        // camera2 sits position2 to the left of camera1. Drawing the second map through it places
        // that map just after the first one.
        this.camera2.position.set(this.camera1.position.x - this.position2,
                this.camera1.position.y, 0);
        //
        //WORLD CODE START!!!
        //
        //Create da world
        this.world = new World(new Vector2(0, -30), true);
        //Create a debug renderer for the world
        this.b2dr = new Box2DDebugRenderer();
        this.b2dr.SHAPE_STATIC.set(1, 0, 0, 1);
        //Create the player
        this.player = new Player(this);
        //Set the contact listener
        this.world.setContactListener(new WorldContactListener());
        //Create da objects
        this.worldCreator = new B2WorldCreator(this);
        //
        //WORLD CODE END
        //
        //Initialize rendrers
        this.renderer1 = new OrthogonalTiledMapRenderer(this.map1, 1 / PPM);
        this.renderer2 = new OrthogonalTiledMapRenderer(this.map2, 1 / PPM);

        //Parallax Items --->
        //Planets
        this.parallaxItems = new Array<Parallax>();

        //Enemies
        enemies = worldCreator.enemies;

        //Crystals <---
        crystals = worldCreator.getCrystals();

        //Fireballs and lava and as-related
        this.lavas = worldCreator.getLavas();
        // This is a fixed pool of 64 reusable fireballs. When every one of them is still
        // animating, the reset loops in update find nothing free and no new fireball is emitted
        // that frame.
        lavaFireballs = new Fireball[64];
        jetpackFlame = new Fireball[64];

        for (i = 0; i < this.lavaFireballs.length; i++) {
            this.lavaFireballs[i] = new Fireball(this, false);
            // The timer starts past the animation's length, so each fireball begins as idle and
            // free to reuse, and render skips it until reset is called.
            this.lavaFireballs[i].timer = this.lavaFireballs[i]
                    .animation.getAnimationDuration() + 1;
        }
        // The loop bound and the duration both come from lavaFireballs. This works only while both
        // pools have the same length and both use the same animation duration.
        for (i = 0; i < this.lavaFireballs.length; i++) {
            this.jetpackFlame[i] = new Fireball(this, true);
            this.jetpackFlame[i].timer = this.lavaFireballs[i]
                    .animation.getAnimationDuration() + 1;
        }

        //Continue with parallax stuff and inits
        this.planetA = new Planet(this);
        this.planetA.setPlanet(this.playerCam.position.x - this.playerCam.viewportWidth / 2 + this.random.nextFloat() * gameport1.getWorldWidth(),
                this.playerCam.position.y + this.random.nextFloat() * gameport1.getWorldHeight());
        this.parallaxItems.add(this.planetA);

        this.planetB = new Planet(this);
        this.planetB.setPlanet(this.playerCam.position.x - this.playerCam.viewportWidth / 2 + this.random.nextFloat() * gameport1.getWorldWidth(),
                this.playerCam.position.y + this.random.nextFloat() * gameport1.getWorldHeight());
        this.parallaxItems.add(this.planetB);

        //Moutains...
        this.mountains = new Mountain[16]; //Changing this value will affect the amount of mountains on the screen and spread of thise mountains
        for (i = 0; i < this.mountains.length; i++) {
            this.mountains[i] = new Mountain(this);
            // Mountains are spaced three quarters of the world width apart. With a world width of
            // 25.6, the step is 19.2 units, so the 16 mountains span about 288 units starting half
            // a world width left of the camera.
            this.mountains[i].setMountain(this.playerCam.position.x - gameport1.getWorldWidth() / 2 + i * 3
                            * gameport1.getWorldWidth() / 4,
                    this.playerCam.position.y + this.random.nextFloat() * .1f + 3);
            //Each mountain is placed three quarters of the world width after the previous one
        }

        //Set paused to true so that the user can press a button to start
        this.paused = true;

        //Create instances for the Controller and windows
        this.controller = new Controller(this, game.batch);
        this.pauseWindow = new PauseWindow(this);
        this.levelFailedWindow = new LevelFailedWindow(this);

        //Create the HUD
        this.hud = new HUD(this);

        this.setToDispose = false;

        //Music
        this.music = game.getManager().get("sounds/music.mp3", Music.class);
        this.music.setVolume(.3f);
        this.music.setLooping(true);

        //Tutorial
        this.tutorial = new Tutorial(this);

        //Fuel Can
        this.fuelCan = new FuelCan(this);
        this.toogle = false;

        this.counter = 0;

        this.monstersKilled = 0;
    }

    //
    //RENDER UPDATE CODE
    //RENDER UPDATE CODE
    //RENDER UPDATE CODE
    //

    public void update(float dt) {
        // Physics, scrolling and every sprite freeze while paused. The fuel can is updated below
        // regardless of this state.
        if (!this.paused) {
            //Working with the physics
            this.world.step(1 / 60f, 6, 2);

            PlayScreen.background.setBounds(this.playerCam.position.x - this.playerCam.viewportWidth,
                    this.playerCam.position.y - this.playerCam.viewportHeight,
                    gameport1.getScreenWidth(),
                    gameport1.getScreenHeight());

            //Update objects in world creator
            this.worldCreator.update(this.map1, this.map2, this.position1, this.position2, dt);

            //Update the player
            this.player.update(dt);
            if (this.player.inLava) {
                // The first idle fireball in the pool is restarted. The break means at most one
                // fireball is emitted per frame.
                for (Fireball fireball : lavaFireballs) {
                    if (fireball.timer > fireball.animation.getAnimationDuration()) {
                        fireball.reset();
                        break;
                    }
                }
            }
            // Flames keep being emitted after death as well as while the jetpack is on.
            if (this.player.jetpack || this.player.isDead) {
                for (int i = 0; i < 64; i++) {
                    if (this.jetpackFlame[i].timer > this.jetpackFlame[i]
                            .animation.getAnimationDuration()) {
                        jetpackFlame[i].reset();
                        break;
                    }
                }
            }

            //Update the parallax objects
            for (Parallax parallaxItem : PlayScreen.parallaxItems) {
                // While dead, the parallax items and the mountains stop scrolling, along with the
                // camera.
                if (!this.player.isDead) {
                    parallaxItem.update(dt);
                }
            }
            for (Mountain mountain : mountains) {
                if (!this.player.isDead) {
                    mountain.update(dt);
                }
            }

            //UPdate all enemies
            for (Enemy enemy : PlayScreen.enemies) {
                enemy.update(dt);
            }

            //update crystals
            for (Crystal crystal : PlayScreen.crystals) {
                crystal.update(dt);
            }

            //update lavas
            for (Lava lava : PlayScreen.lavas) {
                lava.update(dt);
            }

            //update the fireballs
            for (Fireball fireball : PlayScreen.lavaFireballs) {
                fireball.update(dt);
            }

            for (int i = 0; i < 64; i++) {
                this.jetpackFlame[i].update(dt);
            }

            //update the rope
            if (this.player.hooking) {
                this.player.hook.update(dt);
                this.player.hook.ropeSprite.update(dt);
            }

            //Move a map ahead once the camera has passed it
            if (this.playerCam.position.x - this.playerCam.viewportWidth / 2 - 1 > (position2 + (((TiledMapTileLayer) this.map2.getLayers().get(1)).getTileWidth()
                    * ((TiledMapTileLayer) this.map2.getLayers().get(1)).getWidth())) / PPM) {
                // The jump uses the width of the current map1 plus the width of map2, measured
                // before map2 is replaced. That puts the new map right after the other one, but
                // only while all maps share the same tile layer width.
                position2 += ((TiledMapTileLayer) this.map1.getLayers().get(1)).getWidth()
                        * ((TiledMapTileLayer) this.map1.getLayers().get(1))
                        .getTileWidth()
                        + ((TiledMapTileLayer) this.map2.getLayers().get(1))
                        .getWidth() * ((TiledMapTileLayer) this.map2.getLayers()
                        .get(1)).getTileWidth();
                // The replacement map is picked at random and may be the same TiledMap that the
                // other renderer is drawing.
                this.map2 = this.maps[this.random.nextInt(this.mapNumber)];
                this.renderer2.setMap(this.map2);
            }

            if (this.playerCam.position.x - this.playerCam.viewportWidth / 2 - 1 > (position1 + (((TiledMapTileLayer) this.map1.getLayers().get(1)).getTileWidth()
                    * ((TiledMapTileLayer) this.map1.getLayers().get(1)).getWidth())) / PPM) {
                position1 += ((TiledMapTileLayer) this.map1.getLayers().get(1))
                        .getWidth() * ((TiledMapTileLayer) this.map1.getLayers()
                        .get(1)).getTileWidth()
                        + ((TiledMapTileLayer) this.map2.getLayers().get(1))
                        .getWidth() * ((TiledMapTileLayer) this.map2.getLayers()
                        .get(1)).getTileWidth();
                this.map1 = this.maps[this.random.nextInt(this.mapNumber)];
                this.renderer1.setMap(this.map1);
            }

            //update the camera if player is still alive, otherwise no don't update
            if (!this.player.isDead) {
                //Position the camera on the player
                setCameraPosition();
            }

            //Update the three cameras
            this.camera1.update();
            this.camera2.update();
            this.playerCam.update();
            //update the renderer's view
            renderer1.setView(this.camera1.combined,
                    0,
                    0,
                    gameport1.getScreenWidth(),
                    gameport1.getScreenHeight());
            renderer2.setView(this.camera2.combined,
                    0,
                    0,
                    gameport1.getScreenWidth(),
                    gameport1.getScreenHeight());

            //Reset the planet position
            resetPlanet(planetA);
            resetPlanet(planetB);

            //// FOR CONTINUOUS MOUNTAINS
            resetMountain(mountains);

            //update all user input controls
            this.controller.update();

            //update the HUD
            this.hud.update(dt);

            //update the tutorial
            this.tutorial.update(dt);

            //Player is dead
            if (this.player.isDead) {
                //Update the high score

                if (this.hud.distance.intValue() + (monstersKilled * 100) > game.preferences.getInteger("highscore")) {
                    game.preferences.putInteger("highscore", this.hud.distance.intValue() + (monstersKilled * 100)).flush();
                }


                //Update the fail stage
                this.levelFailedWindow.update(dt);
                // This runs every frame while dead, so the values shown stay in step with the
                // saved high score.
                this.levelFailedWindow.setScores(this.hud.distance, monstersKilled, this.hud.distance.intValue() + (monstersKilled * 100),
                        this.game.preferences.getInteger("highscore"));
            }
        } else {
            //Update to display the correct pause related stuff
            this.pauseWindow.update();
        }

        //Fuel Can Update
        this.fuelCan.update(dt);
    }

    //
    // RENDER METHOD
    // RENDER METHOD
    // RENDER METHOD
    //

    @Override
    public void render(float delta) {
        //Separate our update logic from render
        update(delta);

        //Clear the game screen With the black color
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);


        //render the game map
        this.game.batch.setProjectionMatrix(this.playerCam.combined);
        // Draw order sets layering: background, then planets, then mountains, then both maps, then
        // the game objects.
        this.game.batch.begin();
        this.background.draw(this.game.batch);
        for (Parallax parallaxItem : this.parallaxItems) {
            parallaxItem.draw(this.game.batch);
        }
        for (Mountain mountain : mountains) {
            mountain.draw(this.game.batch);
        }
        this.game.batch.end();

        //Render the maps over the background
        this.game.batch.setProjectionMatrix(this.camera1.combined);
        // The tiled renderers use the view set in update rather than the batch matrix, so if
        // update is paused, the view from the last unpaused frame is kept.
        this.renderer1.render();
        this.game.batch.setProjectionMatrix(this.camera2.combined);
        this.renderer2.render();

        //Render everything af else in the game!
        this.game.batch.setProjectionMatrix(this.playerCam.combined);
        this.game.batch.begin();
        for (Lava lava : lavas) {
            lava.draw(this.game.batch);
        }
        for (Enemy enemy : PlayScreen.enemies) {
            enemy.draw();
        }
        if (this.player.hooking) {
            this.player.hook.ropeSprite.draw(this.game.batch);
            this.player.hook.draw(this.game.batch);
        }
        for (int i = 0; i < 64; i++) {
            if (this.jetpackFlame[i].timer <= this.jetpackFlame[i].animation.getAnimationDuration()) {
                this.jetpackFlame[i].draw(this.game.batch);
            }
        }
        this.player.draw(this.game.batch);
        // Only fireballs that are still animating are drawn, as for the jetpack flames above.
        for (Fireball fireball : lavaFireballs) {
            if (fireball.timer <= fireball.animation.getAnimationDuration()) {
                fireball.draw(this.game.batch);
            }
        }
        for (Crystal crystal : crystals) {
            crystal.draw(this.game.batch);
        }
        this.game.batch.end();

        //Draw the controller
        this.controller.draw();

        //Draw the HUD
        this.hud.draw();

        //draw fuel can
        this.fuelCan.draw(this.game.batch);

        // The tutorial is only drawn while bestDistance is below 30.
        if (hud.bestDistance.intValue() < 30) {
            //draw the tutorial
            this.tutorial.draw(this.game.batch);
        }

        //Draw the pause window if required!
        if (this.paused) {
            // The input processor is reassigned every paused frame, so the pause window keeps
            // input for as long as paused stays true.
            Gdx.input.setInputProcessor(this.pauseWindow);
            this.pauseWindow.draw();

        }

        //draw the level failed window
        if ((this.player.isDead && this.player.body.getPosition().x >
                this.playerCam.position.x + gameport1.getWorldWidth() / 2)
                || (this.player.isDead && this.player.body.getPosition().x <
                this.playerCam.position.x - gameport1.getWorldWidth() / 2) ||
                (this.player.isDead && this.player.body.getPosition().y >
                        this.playerCam.position.y + gameport1.getWorldHeight() / 2
                ) ||
                (this.player.isDead && this.player.body.getPosition().y <
                        this.playerCam.position.y - gameport1.getWorldHeight() / 2)) {
            Gdx.input.setInputProcessor(this.levelFailedWindow);
            this.levelFailedWindow.draw();
        }

    }

    //
    //RELATED METHODS
    //RELATED METHODS
    //RELATED METHODS
    //

    private void setCameraPosition() {
        // The camera leads the player. The player sits a third of the view width left of centre,
        // and the camera is lifted by an eighth of the width (the width, not the height). With a
        // width of 25.6 these offsets are about 8.53 and 3.2.
        this.playerCam.position.x = this.player.body.getPosition().x
                + this.playerCam.viewportWidth / 3f;
        this.playerCam.position.y = this.player.body.getPosition().y
                + this.playerCam.viewportWidth / 8f;

        //Required for the maps to keep in sync with the player location
        this.camera1.position.set(this.playerCam.position.x - this.position1 / PPM,
                this.playerCam.position.y,
                0);
        this.camera2.position.set(this.playerCam.position.x - this.position2 / PPM,
                this.playerCam.position.y,
                0);
    }

    public void adMethod() {
        // counter goes up once per resetLevel. An ad is loaded when the count is 1 and shown when
        // it is 4 or more, after which the count goes back to 0, so a load is always triggered
        // again before the next show.
        if (this.counter >= 4) {
            this.counter = 0;
            adHandler.showAd();
        }
        if (this.counter == 1) {
            adHandler.loadAd();
        }
    }

    @Override
    public void show() {

    }

    @Override
    public void resize(int width, int height) {
        //ensure that on screen resize, all is in its place
        this.gameport1.update(width, height);
        this.gameport2.update(width, height);
        this.gameport3.update(width, height);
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

    //this is needed for the controll to enable the user to interact with controlls
    public Controller getController() {
        return this.controller;
    }

    @Override
    public void dispose() {
        // The renderers, atlases, background texture, maps and debug renderer are disposed first.
        // The world goes last, after the player, worldCreator and the planets have destroyed their
        // bodies. The music belongs to the asset manager, so it is only stopped.
        PlayScreen.renderer1.dispose();
        PlayScreen.renderer2.dispose();
        this.otherAnimations.dispose();
        this.parallax.dispose();
        background.getTexture().dispose();
        this.b2dr.dispose();
        for (TiledMap map : this.maps) {
            map.dispose();
        }
        PlayScreen.renderer1 = null;
        this.otherAnimations = null;
        this.parallax = null;
        this.game = null;
        this.map1 = null;
        this.pauseWindow = null;
        this.player.dispose();
        this.camera1 = null;
        gameport1 = null;
        this.paused = null;
        this.mapLoader = null;
        background = null;
        this.b2dr = null;
        this.worldCreator.dispose();
        this.planetA.dispose();
        this.planetB.dispose();
        this.setToDispose = null;
        this.level = null;
        this.music.stop();
        this.world.dispose();
        this.world = null;
    }

    public void resetLevel() {
        this.fuelCan.reset();
        // The count of restarts drives adMethod.
        this.counter++;

        //Reset the world objects
        this.worldCreator.resetWorld();

        //Reset maps
        this.map1 = this.maps[0];
        this.map2 = this.maps[this.random.nextInt(this.mapNumber)];

        this.renderer1.setMap(this.map1);
        this.renderer2.setMap(this.map2);

        //Reinitialize the positions of the maps
        this.position1 = 0;
        // This matches the constructor's starting offset.
        this.position2 = ((TiledMapTileLayer) this.map1.getLayers()
                .get(1)).getWidth()
                * ((TiledMapTileLayer) this.map1.getLayers()
                .get(1)).getTileWidth();


        //Essentially reinitialize the player class
        this.player.playerReset();

        //Reposition the camera on the player
        setCameraPosition();

        //Reset the HUD
        this.hud.reset();

        //Stops from half sleeping
        this.player.body.setSleepingAllowed(false);

        //Gives control of the input back to the game
        Gdx.input.setInputProcessor(this.controller);

        //Starts off the game
        this.paused = false;
        // Nothing sets setToDispose to true.
        this.setToDispose = false;

        //////////////////WHEN PLAYER DIES, GIVE IT ANOTHER CHANCE
        // RESETS PLANETS AND MOUNTAINS
        this.planetA.setPlanet(this.playerCam.position.x - this.playerCam.viewportWidth / 2 + this.random.nextFloat() * gameport1.getWorldWidth(),
                this.playerCam.position.y + this.random.nextFloat() * gameport1.getWorldHeight());
        this.planetB.setPlanet(this.playerCam.position.x - this.playerCam.viewportWidth / 2 + this.random.nextFloat() * gameport1.getWorldWidth(),
                this.playerCam.position.y + this.random.nextFloat() * gameport1.getWorldHeight());
        for (Mountain mountain : mountains) {
            mountain.setMountain(this.playerCam.position.x - this.playerCam.viewportWidth / 2 + this.random.nextFloat() * gameport1.getWorldWidth(),
                    this.playerCam.position.y + this.random.nextFloat() * gameport1.getWorldHeight());
        }

        this.levelFailedWindow.reset();

        //Reset monsters killed
        this.monstersKilled = 0;
    }

    public void resetPlanet(Planet planet) {
        // A planet is recycled once it is a whole world width behind the camera's centre. It is
        // placed between half a width and one and a half widths ahead, within half a height above
        // or below.
        if (planet.body.getPosition().x < this.playerCam.position.x - gameport1.getWorldWidth()) {
            planet.setPlanet(this.playerCam.position.x +
                            gameport1.getWorldWidth() * (.5f + this.random.nextFloat()),
                    this.playerCam.position.y -
                            gameport1.getWorldHeight() * (-.5f + this.random.nextFloat()));
        }
    }

    public void resetMountain(Mountain[] mountains) {
        for (Mountain mountain : mountains) {
            // A mountain is recycled once its right edge falls behind the camera by a full view
            // width. It is then placed ahead using the same ranges as planets.
            if (mountain.body.getPosition().x + mountain.top.getWidth() <
                    this.playerCam.position.x - this.playerCam.viewportWidth) {
                mountain.setMountain(this.playerCam.position.x + gameport1.getWorldWidth()
                                * (.5f + this.random.nextFloat()),
                        this.playerCam.position.y + gameport1.getWorldHeight()
                                * (-.5f + this.random.nextFloat()));
            }
        }
    }

    //GETTERS AND RETURNERS AND HELPERS
    public World getWorld() {
        return this.world;
    }

    public Player getPlayer() {
        return this.player;
    }

    //Quick Vector2 distance
    public float dst(Vector2 vectorA, Vector2 vectorB) {
        // This gives the same result as Vector2.dst, but in double precision before narrowing to
        // float.
        return (float) Math.sqrt(Math.pow(vectorA.x - vectorB.x, 2) + Math.pow(vectorA.y - vectorB.y, 2));
    }

    public OrthographicCamera getCam1() {
        return this.camera1;
    }
}
