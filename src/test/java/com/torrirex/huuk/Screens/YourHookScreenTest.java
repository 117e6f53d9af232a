/*
 * Opens the hook screen from the menu and checks its strip of owned hooks, Select, Buy Hook and
 * the mystery-box reveal. Ownership lives in the preferences as booleans hook0 to hook15 and coins
 * as myCoins; fillArrays rebuilds haveIt and dontHaveIt from them, so tests that change those
 * flags call it before acting. Drags are driven by stubbing Gdx.input.getX around the fired touch
 * events, and the reveal is stepped with render at 0.1 s per frame.
 */
package com.torrirex.huuk.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.torrirex.huuk.HeadlessGame;

import org.junit.Before;
import org.junit.Test;

/** The strip of owned hooks, Select, Buy Hook and the mystery-box reveal. */
public class YourHookScreenTest extends HeadlessGame {
    private YourHookScreen hooks;

    @Before
    public void open() {
        tap(game.menuScreen.yourHookButton);
        hooks = game.yourHookScreen;
        assertSame(hooks, game.getScreen());
    }

    /**
     * Counts the set flags among hook0 to hook15; a fresh game owns one.
     */
    private int owned() {
        int count = 0;
        for (int i = 0; i < 16; i++) {
            if (game.preferences.getBoolean("hook" + i)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void aWindowResizeRefitsTheStage() {
        // Resizing through the game must reach the current screen's viewport, whose screen size
        // then matches.
        game.resize(1280, 720);
        assertEquals(1280, hooks.gameport.getScreenWidth());
        assertEquals(720, hooks.gameport.getScreenHeight());
    }

    @Test
    public void draggingCentresAnOwnedHookThatSelectSavesAndTheNextThrowUses() {
        game.preferences.putBoolean("hook3", true);
        hooks.fillArrays();
        Group strip = hooks.stage.getRoot();
        // Touch down at x 800 and a drag to 400 move the strip 400 left; after release and render
        // the second owned hook is centred at full height 350 while the first shrinks to 256.
        when(Gdx.input.getX()).thenReturn(800);
        strip.fire(touch(strip, InputEvent.Type.touchDown));
        when(Gdx.input.getX()).thenReturn(400);
        strip.fire(touch(strip, InputEvent.Type.touchDragged));
        hooks.render(1 / 60f);
        strip.fire(touch(strip, InputEvent.Type.touchUp));
        hooks.render(1 / 60f);
        assertEquals(256f, hooks.haveIt[0].getHeight(), 0);
        assertEquals(350f, hooks.haveIt[1].getHeight(), 0);

        // A press alone triggers Select, which saves the owned hook's own index 3, not its strip
        // position 1.
        press(hooks.selectButton);
        assertEquals(3, game.preferences.getInteger("hookIndex"));

        tap(hooks.backButton);
        pressPlay();
        // The first controller actor throws the hook; one frame later its texture and region must
        // match yourHooks[3].
        press(game.playScreen.getController().getActors().first());
        game.playScreen.render(1 / 60f);
        assertSame(game.yourHooks[3].getTexture(), game.playScreen.getPlayer().hook.getTexture());
        assertEquals(game.yourHooks[3].getRegionX(), game.playScreen.getPlayer().hook.getRegionX());
    }

    @Test
    public void buyingWithAHundredCrystalsTakesThemAndUnlocksOneNewHook() {
        // 150 − 100 leaves 50; one hook moves from dontHaveIt (15 to 14) to haveIt (1 to 2), and
        // hookGiving starts the reveal.
        game.preferences.putInteger("myCoins", 150);
        tap(hooks.buyHook);
        assertEquals(50, game.preferences.getInteger("myCoins"));
        assertEquals(2, owned());
        assertEquals(2, hooks.haveIt.length);
        assertEquals(14, hooks.dontHaveIt.length);
        assertTrue(hooks.hookGiving);
        assertTrue(game.preferences.getBoolean("hook" + hooks.haveIt[1].index));
    }

    @Test
    public void buyingWithTooFewCrystalsOrNoHookLeftChangesNothing() {
        // 99 is one short of the 100 price, so coins and ownership stay and the failure sound
        // plays; with all 16 owned, even 500 coins buy nothing.
        game.preferences.putInteger("myCoins", 99);
        tap(hooks.buyHook);
        assertEquals(99, game.preferences.getInteger("myCoins"));
        assertEquals(1, owned());
        assertFalse(hooks.hookGiving);
        verify(sound("173958__fins__failure.wav")).play();

        for (int i = 0; i < 16; i++) {
            game.preferences.putBoolean("hook" + i, true);
        }
        hooks.fillArrays();
        game.preferences.putInteger("myCoins", 500);
        tap(hooks.buyHook);
        assertEquals(500, game.preferences.getInteger("myCoins"));
        assertEquals(16, hooks.haveIt.length);
        assertFalse(hooks.hookGiving);
    }

    @Test
    public void theRevealStartsOnATapAfterTheBoxLandsAndEndsOnATouchAfterFiveSeconds() throws ReflectiveOperationException {
        game.preferences.putInteger("myCoins", 100);
        tap(hooks.buyHook);
        Group box = HeadlessGame.<Stage>field(hooks.hookGiver, "stage").getRoot();
        // The first touch after 0.1 s is ignored, leaving the timer at 0; after 2.1 s more a touch
        // starts it with the drum sound, 5 s later the pop plays, and a touch read from
        // Gdx.input.isTouched ends the reveal.
        hooks.render(0.1f);
        box.fire(touch(box, InputEvent.Type.touchDown));
        hooks.render(0.1f);
        assertEquals(0f, hooks.hookGiver.timer, 0);
        for (int i = 0; i < 20; i++) {
            hooks.render(0.1f);
        }
        box.fire(touch(box, InputEvent.Type.touchDown));
        hooks.render(0.1f);
        assertTrue(hooks.hookGiver.timer > 0);
        verify(sound("drum.mp3")).play();
        for (int i = 0; i < 50; i++) {
            hooks.render(0.1f);
        }
        verify(sound("pop.wav")).play();
        assertTrue(hooks.hookGiving);
        when(Gdx.input.isTouched()).thenReturn(true);
        hooks.render(0.1f);
        assertFalse(hooks.hookGiving);
        assertFalse(hooks.hookGiver.draw);
    }
}
