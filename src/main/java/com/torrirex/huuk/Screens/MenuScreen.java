/*
 * Builds and runs the game's main menu on a fixed 1920x1080 world: a full-screen background, a
 * title that slides down from the top, a crystal counter in the top-right corner and a set of
 * image buttons on a scene2d stage. The constructor creates every sprite and button, wires their
 * click listeners and starts the looping menu music if the "musicIsOn" preference allows it. Each
 * frame, render calls update to re-lay out the buttons, move the title and read the coin count,
 * then draws the sprites with the shared game batch before the stage draws the buttons on top. The
 * buttons switch to the play, hook or credits screens held by the game, toggle and save the music
 * preference, or end the process.
 */
package com.torrirex.huuk.Screens;

import com.torrirex.huuk.Huuk;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Menu screen that owns its camera, viewport and stage but borrows the batch, texture atlases,
 * preferences and asset manager from the game object.
 */
public class MenuScreen implements Screen {

	Huuk game;
	
	//stage
	public Stage stage;
	
	//cam and viewport
	OrthographicCamera gamecam;
	/**
	 * FitViewport keeps the 1920x1080 world aspect and letterboxes the rest of the window.
	 */
	Viewport gameport;
	
	//sprites
	Sprite background, title;
	
	//buttons
	Image playButton, yourHookButton,
	volumeButton, exitButton, googlePlayButton, facebookButton, creditsButton;

	Image novolumeButton;
	
	//sounds
	Music music;
	

	//gap
	Float gap;
	/**
	 * Icon drawn to the left of the coin digits, at its region size divided by crystalScale.
	 */
	Sprite crystalIcon;
	/**
	 * Divisor for the crystal icon size: with 2, the 205x256 region is drawn at 102.5x128.
	 */
	float crystalScale;
	/**
	 * Refreshed from the "myCoins" preference on every update, so it is null until the first
	 * update has run.
	 */
	Integer coins;





	/**
	 * Bottom edge of the title in world units; it starts at the top edge and is lowered each frame
	 * by update.
	 */
	Float titleY;
	
	
	public MenuScreen(Huuk game) {
		this.game = game;
		gamecam = new OrthographicCamera();
		gap = 50f;
		gameport = new FitViewport(1920f, 1080f, gamecam);
		// Viewport update is later called without centring the camera, so the camera is placed at
		// the world centre (960, 540) here.
		gamecam.position.set(gameport.getWorldWidth() / 2, gameport.getWorldHeight() / 2, 0);

		background = new Sprite(new Texture("textures/background.png"));
		title = new Sprite(new TextureRegion(game.titles.findRegion("title")));
		background.setBounds(gameport.getCamera().position.x - gameport.getWorldWidth() / 2, gameport.getCamera().position.y - gameport.getWorldHeight() / 2, gameport.getWorldWidth(), gameport.getWorldHeight());
		// With the camera at y 540, this is 1080, which puts the title just above the visible
		// world.
		titleY = gameport.getCamera().position.y + gameport.getWorldHeight() / 2;
		title.setBounds(gameport.getCamera().position.x - title.getRegionWidth() / 2, titleY, title.getRegionWidth(), title.getRegionHeight());
		stage = new Stage(gameport, game.batch);
		// The menu stage takes input from the start; other screens reached from here are handed
		// their own stage by the listeners below.
		Gdx.input.setInputProcessor(stage);
		
		
		//buttons
		playButton = new Image(new TextureRegion(game.getIcons().findRegion("play_button"), 0 , 0, 512, 512));
		playButton.setSize(250, 250);
		// Centred in the world: with 250x250 the corner lands at (835, 415).
		playButton.setBounds(gameport.getWorldWidth() / 2 - playButton.getWidth() / 2, gameport.getWorldHeight() / 2 - playButton.getHeight() / 2, playButton.getWidth(), playButton.getHeight());
		playButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// The button shrinks while pressed; touchUp restores the size, and update
				// re-centres it every frame so it shrinks around its centre.
				playButton.setSize(240, 240);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				
				playButton.setSize(250, 250);
				// The play screen is shown and its level reset before its music starts, and the
				// menu music is stopped last.
				game.setScreen(game.playScreen);
				game.playScreen.resetLevel();
				if(game.preferences.getBoolean("musicIsOn", true)) {
					game.playScreen.music.play();
				}
				music.stop();
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		
		yourHookButton = new Image(new TextureRegion(game.getIcons().findRegion("your_hook_button"), 0 , 0, 512, 512));
		yourHookButton.setSize(200, 200);
		// Same centring as the play button but 300 units lower, giving (860, 140) for a 200x200
		// button.
		yourHookButton.setBounds(gameport.getWorldWidth() / 2 - yourHookButton.getWidth() / 2, gameport.getWorldHeight() / 2 - yourHookButton.getHeight() / 2 - 300, yourHookButton.getWidth(), yourHookButton.getHeight());
		yourHookButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				yourHookButton.setSize(190, 190);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				yourHookButton.setSize(200, 200);
				game.setScreen(game.yourHookScreen);
				// The hook screen's stage must receive input, or its buttons would not react.
				Gdx.input.setInputProcessor(game.yourHookScreen.stage);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		// The icon matches the saved music state; a missing preference counts as on.
		if(game.preferences.getBoolean("musicIsOn", true)) {
			volumeButton = new Image(new TextureRegion(game.getIcons().findRegion("volume_button"), 0 , 0, 256, 256));
		}
		else {
			volumeButton = new Image(new TextureRegion(game.getIcons().findRegion("novolume_button"), 0 , 0, 256, 256));
		}
		volumeButton.setSize(150, 150);
		// Bottom-right corner, one gap in from each edge: x = 1920 - 50 - 150 = 1720, y = 50.
		volumeButton.setBounds(gameport.getWorldWidth() - gap - volumeButton.getWidth(), gap, volumeButton.getWidth(), volumeButton.getHeight());
		volumeButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				volumeButton.setSize(140, 140);
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				volumeButton.setSize(150, 150);
				// Flips the saved flag and flushes it at once, so the choice survives a restart,
				// then starts or stops the menu music to match.
				if(game.preferences.getBoolean("musicIsOn", true)) {
					game.preferences.putBoolean("musicIsOn", false).flush();
					music.stop();
				}
				else {
					game.preferences.putBoolean("musicIsOn", true).flush();
					music.play();
				}
				// The flag was just written, so reading it without a default gives the new state
				// and picks the matching icon.
				if(game.preferences.getBoolean("musicIsOn")) {
					volumeButton.setDrawable(new SpriteDrawable(new Sprite(new TextureRegion(game.getIcons().findRegion("volume_button"), 0 , 0, 256, 256))));
				}
				else {
					volumeButton.setDrawable(new SpriteDrawable(new Sprite(new TextureRegion(game.getIcons().findRegion("novolume_button"), 0 , 0, 256, 256))));
				}
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		exitButton = new Image(new TextureRegion(game.getIcons().findRegion("exit_button"), 0 , 0, 256, 256));
		exitButton.setSize(150, 150);
		// Bottom-left corner, one gap from both edges.
		exitButton.setBounds(gap, gap, exitButton.getWidth(), exitButton.getHeight());
		exitButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				exitButton.setSize(140, 140);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				exitButton.setSize(150, 150);
				System.exit(0);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		
		googlePlayButton = new Image(new TextureRegion(game.getIcons().findRegion("google_play_button"), 0 , 0, 256, 256));
		googlePlayButton.setSize(150, 150);
		// Placed one gap to the left of the volume button, using the volume button's size for its
		// bounds.
		googlePlayButton.setBounds(gameport.getWorldWidth() - gap - volumeButton.getWidth() - gap - googlePlayButton.getWidth(), gap, volumeButton.getWidth(), volumeButton.getHeight());
		googlePlayButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				googlePlayButton.setSize(140, 140);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				googlePlayButton.setSize(150, 150);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		
		
		
		facebookButton = new Image(new TextureRegion(game.getIcons().findRegion("facebook_button"), 0 , 0, 256, 256));
		facebookButton.setSize(150, 150);
		// Continues the row leftwards, one gap left of the Google Play button.
		facebookButton.setBounds(gameport.getWorldWidth() - gap - volumeButton.getWidth() - gap - googlePlayButton.getWidth() - gap - facebookButton.getWidth(), gap, volumeButton.getWidth(), volumeButton.getHeight());
		facebookButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				facebookButton.setSize(140, 140);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				facebookButton.setSize(150, 150);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		creditsButton = new Image(new TextureRegion(game.getIcons().findRegion("credits"), 0 , 0, 256, 256));
		creditsButton.setSize(150, 150);
		// The x offset depends on the camera's viewportWidth as well as the world width, then adds
		// the exit button width and two gaps.
		creditsButton.setBounds(gameport.getWorldWidth() - gamecam.viewportWidth  + gap + exitButton.getWidth() + gap, gap, volumeButton.getWidth(), volumeButton.getHeight());
		creditsButton.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				
				creditsButton.setSize(140, 140);
				
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				creditsButton.setSize(150, 150);
				game.setScreen(game.credits);
				Gdx.input.setInputProcessor(game.credits.stage);
				super.touchUp(event, x, y, pointer, button);
			}
			
		});
		
		//add buttons to stage
		stage.addActor(playButton);
		stage.addActor(exitButton);
		stage.addActor(volumeButton);
		stage.addActor(yourHookButton);
		stage.addActor(creditsButton);
		
		
		// Only the first 205x256 pixels of the region are used.
		crystalIcon = new Sprite(new TextureRegion(game.getIcons().findRegion("crystal_icon"), 0 , 0, 205, 256));
		crystalScale = 2f;
		
		music = game.getManager().get("sounds/menu_music.mp3", Music.class);
		// Play starts before looping is set; the music object comes from the asset manager, so it
		// must be loaded before this screen is built.
		if(game.preferences.getBoolean("musicIsOn")) {
			music.play();
		}
		music.setLooping(true);
		
		
		
	}

	/**
	 * Nothing runs here; the stage becomes the input processor only in the constructor.
	 */
	@Override
	public void show() {
	
		
	}
	
	/**
	 * Recomputes the layout every frame so that buttons shrunk by touchDown stay anchored as their
	 * size changes; delta is not used.
	 */
	public void update(float delta) {
		//buttons
		playButton.setBounds(gameport.getWorldWidth() / 2 - playButton.getWidth() / 2, gameport.getWorldHeight() / 2 - playButton.getHeight() / 2, playButton.getWidth(), playButton.getHeight());
		yourHookButton.setBounds(gameport.getWorldWidth() / 2 - yourHookButton.getWidth() / 2, gameport.getWorldHeight() / 2 - yourHookButton.getHeight() / 2 - 300, yourHookButton.getWidth(), yourHookButton.getHeight());
		volumeButton.setBounds(gameport.getWorldWidth() - gap - 150, gap, volumeButton.getWidth(), volumeButton.getHeight());
		// Keeps the exit button's centre at gap + 75 = 125 on both axes: pressed to 140, its
		// corner moves to 55.
		exitButton.setBounds(gap + ( 150 / 2 ) - exitButton.getWidth() / 2, gap + ( 150 / 2 ) - exitButton.getWidth() / 2, exitButton.getWidth(), exitButton.getHeight());
		// Centred vertically on the same 125 line as the exit button, one gap left of the 150-wide
		// volume slot.
		googlePlayButton.setBounds(gameport.getWorldWidth() - gap - 150 - gap - googlePlayButton.getWidth(), gap + ( 150 / 2 ) - googlePlayButton.getHeight() / 2 , googlePlayButton.getWidth(), googlePlayButton.getHeight());
		facebookButton.setBounds(gameport.getWorldWidth() - gap - 150 - gap - 150 - gap - facebookButton.getWidth() , gap + ( 150 / 2 ) - facebookButton.getHeight() / 2, facebookButton.getWidth(), facebookButton.getHeight());
		
		//title
		
		titleY = titleY >= gameport.getCamera().position.y + 240 ? titleY - 40 : titleY;
		title.setBounds(gameport.getCamera().position.x - title.getRegionWidth() / 2, titleY, title.getRegionWidth(), title.getRegionHeight());
		
		
		//crystal icon
		coins = game.preferences.getInteger("myCoins");
		// The icon sits just left of the number: the right edge of the view, minus game.gap, minus
		// the digit count times the scaled digit width, minus the icon width; its top aligns with
		// the digits.
		crystalIcon.setBounds(gamecam.position.x + gameport.getWorldWidth() / 2 - game.gap - (coins.toString().length() * game.numbers[1].getRegionWidth() / game.scale)  - (crystalIcon.getRegionWidth() / crystalScale), gamecam.position.y + gameport.getWorldHeight() / 2 - ((game.numbers[1].getRegionHeight()) / game.scale), crystalIcon.getRegionWidth() / crystalScale, crystalIcon.getRegionHeight() / crystalScale);
		
	}
	
	/**
	 * Draws with the shared batch, so it must run between begin and end and after update has set
	 * coins.
	 */
	public void drawCrystalsNumber() {
		// The x value here must match the one used for the icon in update, or the icon and digits
		// would overlap or drift apart.
		game.drawNumber(game.batch, coins, gamecam.position.x + gameport.getWorldWidth() / 2 - game.gap - (coins.toString().length() * game.numbers[1].getRegionWidth() / game.scale), gamecam.position.y + gameport.getWorldHeight() / 2 - ((game.numbers[1].getRegionHeight()) / game.scale));
		crystalIcon.draw(game.batch);
	}

	@Override
	public void render(float delta) {
		// Layout and coin count are refreshed before drawing so this frame shows the current
		// state.
		update(delta);
		
		gamecam.update();
				
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Sprites are drawn in world coordinates through the menu camera.
		game.batch.setProjectionMatrix(gamecam.combined);
		game.batch.begin();
		
		// Draw order sets layering: background first, then title, then the counter.
		background.draw(game.batch);
		title.draw(game.batch);
		
		drawCrystalsNumber();
		// The batch must be ended before the stage draws, since the stage was built with the same
		// batch.
		game.batch.end();

		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
		// Recomputes the letterboxed screen area for the new window size; world coordinates stay
		// 1920x1080.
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
		
		// The background texture and the stage are released here; the music belongs to the asset
		// manager and is only stopped. The other fields are dropped, and the screen must not be
		// rendered after this.
		background.getTexture().dispose();
		stage.dispose();
		music.stop();
		stage = null;
		game = null;
		background = null;
		playButton = null;
		volumeButton = null;
		novolumeButton = null;
		exitButton = null;
		gamecam = null;
		gameport = null;
		
		
		
		
	}

}
