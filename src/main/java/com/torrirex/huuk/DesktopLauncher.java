package com.torrirex.huuk;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop entry point, for running the game off a phone. The desktop has no ads: its ad handler is
 * a stand-in that only logs each request.
 */
public class DesktopLauncher
{
	public static void main (String[] args)
	{
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Huuk");
		// The window opens at the virtual size from GameConstants.
		config.setWindowedMode(GameConstants.V_WIDTH, GameConstants.V_HEIGHT);
		// Both handler calls only log, so shared game code can request ads here without a platform
		// check.
		new Lwjgl3Application(new Huuk(new AdHandler() {
            @Override
            public void loadAd() {
                Gdx.app.log("AdHandler", "load ad requested (no ads on the desktop)");
            }

            @Override
            public void showAd() {
                Gdx.app.log("AdHandler", "show ad requested (no ads on the desktop)");
            }
        }), config);
	}
}
