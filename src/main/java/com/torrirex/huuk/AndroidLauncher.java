/*
 * Starts the game on Android in sensor-landscape orientation and connects it to an interstitial
 * ad. onCreate builds the interstitial and starts a first load. It then hands the game an
 * AdHandler whose calls are posted with runOnUiThread, so the ad object is touched only on the UI
 * thread, not the game's render thread.
 */
package com.torrirex.huuk;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements AdHandler
{
	private InterstitialAd interstitialAd;
	private AdRequest adRequest;
	private final int SHOW_ADS=1;
	private final int HIDE_ADS=0;
	
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Kept for later reloads through the game's loadAd.
		adRequest=new AdRequest.Builder().addTestDevice("ca-app-pub-0000000000000000~0000000000").build();
		interstitialAd=new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// The first load uses a fresh request rather than adRequest.
		interstitialAd.loadAd(new AdRequest.Builder().build());
		initialize(new Huuk(new AdHandler() {
            @Override
            public void showAd() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When no ad has finished loading, the call does nothing and nothing is
                        // queued.
                        if(interstitialAd.isLoaded())
                        {
                            interstitialAd.show();
                        }
                    }
                });
            }

            @Override
            public void loadAd() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        interstitialAd.loadAd(adRequest);
                    }
                });
            }
        }

        ), config);
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
		
	}

	@Override
	public void loadAd() {
		
	}

	/**
	 * Same check-then-show logic as the handler given to the game, posted to the UI thread.
	 */
	@Override
	public void showAd() {
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(interstitialAd.isLoaded())
                {
                    interstitialAd.show();
                }
            }
        });
	}
    /**
     * Posts SHOW_ADS (1) or HIDE_ADS (0) as an empty message on the application's handler.
     */
    public void showAds(boolean show)
    {
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }
}
