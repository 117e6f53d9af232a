/*
 * Serves as the game entry point and holder of shared resources. create loads the texture atlases
 * and blocks until all queued sounds and music are loaded. It then writes default preferences,
 * cuts 16 hook sprites from two strips, builds the four screens that share this instance, and
 * shows the menu. Screens reach the batch, atlases, manager, preferences and the digit-drawing
 * helper through their game reference. dispose releases the screens and then the shared resources.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Screens.Credits;
import com.torrirex.huuk.Screens.MenuScreen;
import com.torrirex.huuk.Screens.PlayScreen;
import com.torrirex.huuk.Screens.YourHookScreen;
import com.torrirex.huuk.Sprites.YourHook;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Huuk extends Game {
	public static boolean musicIsOn = true;
	/**
	 * Static, so getManager returns whichever manager the last create call built.
	 */
	public static AssetManager manager;
	public PlayScreen playScreen;
	public MenuScreen menuScreen;
	public YourHookScreen yourHookScreen;
	public Credits credits;
	public SpriteBatch batch;
	public Preferences preferences;
	public TextureAtlas creatures;
	public YourHook[] yourHooks;
	public TextureAtlas hookAndRope;
	public TextureAtlas icons;
	public TextureAtlas titles;
	public TextureRegion[] numbers;
	public AdHandler adHandler;
	public float gap;
    public float scale;
	TextureRegion hooks1;
	TextureRegion hooks2;
	
	public Huuk(AdHandler handler){
		this.adHandler = handler;
	}

	public AssetManager getManager(){
		return manager;
	}

	@Override
	public void create () {
		batch = new SpriteBatch();
        icons = new TextureAtlas("textures/new/icons.pack");
        hookAndRope = new TextureAtlas("textures/animations/hook_and_rope.pack");
        titles = new TextureAtlas("textures/new/titles.pack");
		hooks1 = new TextureRegion(hookAndRope.findRegion("hook"));
		hooks2 = new TextureRegion(hookAndRope.findRegion("hook2"));
		manager  = new AssetManager();

        manager.load("sounds/music.mp3", Music.class);
        manager.load("sounds/menu_music.mp3", Music.class);
        manager.load("sounds/coin_pickup_sound.wav", Sound.class);
		manager.load("sounds/pop.wav", Sound.class);
		manager.load("sounds/drum.mp3", Sound.class);
        manager.load("sounds/jetpack.mp3", Sound.class);
        manager.load("sounds/173958__fins__failure.wav", Sound.class);
        manager.load("sounds/320181__dland__hint.wav", Sound.class);
        // Blocks until every queued asset is loaded, so the screens built below can fetch them
        // with get immediately.
        manager.finishLoading();

        preferences = Gdx.app.getPreferences("huukSettings");

        yourHooks = new YourHook[16];
        // Hooks 0-7 come from the "hook" strip and 8-15 from "hook2", at a 256-pixel pitch; hook
        // 10, for example, starts at x 512 in hooks2.
        for (int i = 0; i < 8; i++) {
            yourHooks[i] = new YourHook(this);
            yourHooks[i].setRegion(new TextureRegion(hooks1, i*256, 0, 256, 256));
            yourHooks[i].setIndex(i);
        }
		for (int i = 8; i < yourHooks.length; i++) {
			yourHooks[i] = new YourHook(this);
			yourHooks[i].setRegion(new TextureRegion(hooks2, (i-8)*256, 0, 256, 256));
			yourHooks[i].setIndex(i);
		}

		// Rewrites keys hook0 to hook63 with their stored value, or false when a key is missing,
		// so every key exists explicitly.
		for (int i = 0; i < 8*8; i++) {
			preferences.putBoolean("hook"+ i , preferences.getBoolean("hook" + i, false)).flush();
		}
        // Hook 0 is owned by default on every start.
        preferences.putBoolean("hook0", true).flush();
		preferences.putInteger("highscore", preferences.getInteger("highscore", 0)).flush();
		preferences.putBoolean("musicIsOn", preferences.getBoolean("musicIsOn", true)).flush();


		// The screens are built after the assets and preferences they read. The digit regions
		// below are cut after playScreen exists, because they reach the atlas through
		// playScreen.game.
		menuScreen = new MenuScreen(this);
        playScreen = new PlayScreen(this);
		credits = new Credits(this);
        yourHookScreen = new YourHookScreen(this);
		this.setScreen(menuScreen);
		Gdx.input.setInputProcessor(menuScreen.stage);

        numbers = new TextureRegion[10];
        // Scale 2.5 shrinks a 200x365 digit to 80x146 units.
        scale = 2.5f;
        gap = 30;

        for (int i = 0; i < 5; i++) {
            numbers[i] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 0, 200, 365);
        }
        for (int i = 0; i < 5; i++) {
            numbers[i+5] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 365, 200, 365);
        }
	}

    /**
     * Works like the HUD's digit drawer but at scale 2.5, so 305 draws its digits at x, x+80 and
     * x+160.
     */
    public void drawNumber(SpriteBatch sb, Integer number, float x, float y){
        for(int i = 0; i < number.toString().length(); i++){
            char c = number.toString().charAt(i);
            if(c >= 48 && c<= 57){
                c -= 48;
                sb.draw(numbers[c], x + numbers[1].getRegionWidth()* i / scale , y, numbers[1].getRegionWidth()/scale, numbers[1].getRegionHeight()/scale);
            }
        }
    }

	@Override
	public void render () {
		super.render();
	}

	@Override
	public void dispose () {
		// Game.dispose hides the current screen; each screen is then disposed explicitly, followed
		// by the batch, atlases and asset manager.
		super.dispose();
		menuScreen.dispose();
		playScreen.dispose();
		credits.dispose();
		yourHookScreen.dispose();
		batch.dispose();
		icons.dispose();
		hookAndRope.dispose();
		titles.dispose();
		manager.dispose();
	}

    public TextureAtlas getIcons() {
        return icons;
    }

}
