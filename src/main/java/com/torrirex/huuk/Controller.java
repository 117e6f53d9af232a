/*
 * Overlays invisible touch zones and a pause button on the play screen and turns touches into
 * player flags. The constructor makes this stage the input processor. update must run each frame
 * so the zones follow the moving cameras: the left half drives the jetpack and the right half
 * drives hooking. Releasing a zone clears its flag.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class Controller extends Stage {
	OrthographicCamera cam;
	private Image left;
	private Image right;
	private Image pause;
	PlayScreen playScreen;
	private Actor jetpack;
	private Actor hook;
	
	public Controller (final PlayScreen playScreen, SpriteBatch sb)
	{
		super(playScreen.gameport1,sb);
		this.playScreen=playScreen;
		// Created here but not used by the rest of this class.
		cam=new OrthographicCamera(1920, 1080);
		Gdx.input.setInputProcessor(this);
		jetpack=new Actor();
		jetpack.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The jetpack stays off while the fuel can's timer counts. The sound still loops
				// whenever music is on.
				if (!playScreen.fuelCan.timerCounts) {
					playScreen.getPlayer().jetpack=true;
				}
				if(playScreen.game.preferences.getBoolean("musicIsOn")){
					// Loops at half volume until touchUp stops it.
					playScreen.getPlayer().jetpackSound.loop(0.5f);
				}
				return super.touchDown(event, x, y, pointer, button);
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				playScreen.getPlayer().jetpack=false;
				playScreen.getPlayer().jetpackSound.stop();
				super.touchUp(event, x, y, pointer, button);
			}
		
		});
		hook=new Actor();
		// Covers the whole 1920x1080 area until the first update resizes it.
		hook.setBounds(0, 0, 1920, 1080);
		hook.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				playScreen.getPlayer().hooking=true;
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				playScreen.getPlayer().hooking=false;
				super.touchUp(event, x, y, pointer, button);
			}
		});
		// Cuts a 256x256 region from the atlas's pause_button icon and draws it 1.6 by 1.6 world
		// units.
		pause=new Image(new TextureRegion(playScreen.game.getIcons().findRegion("pause_button"),0,0,256,256));
		pause.setSize(1.6f,1.6f);
		pause.addListener(new InputListener() {
		    
		    @Override
		    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    	// Only raises the flag; the play screen acts on it.
		    	playScreen.paused=true;
		        return super.touchDown(event, x, y, pointer, button);
		               
		    }
		});
		// Stage hit-tests the last added actor first, so pause takes touches before the zones
		// beneath it.
		addActor(hook);
		addActor(jetpack);
		addActor(pause);
	}
	public void update()
	{
		// Centres the button horizontally, about 0.067 units above the bottom edge of gameport1's
		// view.
		pause.setBounds(playScreen.gameport1.getCamera().position.x-pause.getWidth()/2,playScreen.gameport1.getCamera().position.y-playScreen.gameport1.getWorldHeight()/2+0.1f*2/3,pause.getWidth(),pause.getHeight());
		// The hook zone runs from the camera centre to the right edge; the jetpack zone below
		// covers the left half.
		hook.setBounds(playScreen.getCam1().position.x, playScreen.getCam1().position.y-playScreen.getCam1().viewportHeight/2, playScreen.getCam1().viewportWidth/2, playScreen.getCam1().viewportHeight);
		jetpack.setBounds(playScreen.getCam1().position.x-playScreen.getCam1().viewportWidth/2, playScreen.getCam1().position.y-playScreen.getCam1().viewportHeight/2,playScreen.getCam1().viewportWidth/2,playScreen.playerCam.viewportHeight);
	}
}
