/*
 * Starts AndroidLauncher through the package's launch intent under Robolectric, then drives the
 * game's AdHandler and watches the InterstitialAd the launcher keeps in its private interstitialAd
 * field, read by reflection. After each handler call the main looper is idled so any work posted
 * to it runs before the asserts. Shown ads are counted from INFO entries logged under the
 * "InterstitialAd" tag. After each test, clearGdx empties libGDX's static Gdx fields.
 */
package com.torrirex.huuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/** The Android start, run in Robolectric with the app's own manifest. */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    /**
     * The Gdx fields are static and the created launcher becomes Gdx.app, so clearing them stops
     * one test's application, graphics or GL objects leaking into the next test run in the same
     * JVM.
     */
    @After
    public void clearGdx() {
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.input = null;
        Gdx.audio = null;
        Gdx.files = null;
        Gdx.net = null;
        Gdx.gl = null;
        Gdx.gl20 = null;
    }

    @Test
    public void launcherStartsHuukWhoseAdHandlerReachesTheInterstitial() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.torrirex.huuk");
        assertEquals(AndroidLauncher.class.getName(), launch.getComponent().getClassName());

        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class, launch).create();
        AndroidLauncher launcher = controller.get();
        assertSame(launcher, Gdx.app);
        Huuk huuk = (Huuk) Gdx.app.getApplicationListener();
        Field field = AndroidLauncher.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        InterstitialAd interstitial = (InterstitialAd) field.get(launcher);

        // The sequence runs show, load, show, show: showing with nothing loaded leaves the ad
        // unloaded, loading makes it loaded, the next show consumes it and logs exactly one INFO
        // line, and a further show with nothing loaded logs nothing more.
        huuk.adHandler.showAd();
        ShadowLooper.idleMainLooper();
        assertFalse(interstitial.isLoaded());
        huuk.adHandler.loadAd();
        ShadowLooper.idleMainLooper();
        assertTrue(interstitial.isLoaded());
        int shownBefore = shown();
        huuk.adHandler.showAd();
        ShadowLooper.idleMainLooper();
        assertFalse(interstitial.isLoaded());
        assertEquals(shownBefore + 1, shown());
        huuk.adHandler.showAd();
        ShadowLooper.idleMainLooper();
        assertEquals(shownBefore + 1, shown());
    }

    /**
     * Counts only INFO-level entries under the tag; the test compares counts before and after, so
     * entries logged earlier in the run do not affect the result.
     */
    private static int shown() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            if (item.type == Log.INFO) {
                count++;
            }
        }
        return count;
    }
}
