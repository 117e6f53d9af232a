/*
 * Checks the state Huuk.create leaves behind (menu screen current, the other screens built, the
 * music preference on and menu music playing) and the screen change each menu button makes.
 * Buttons are tapped with HeadlessGame's synthetic touch events and music mocks are verified by
 * file name. Several tests render once after a switch so the new screen draws a frame against the
 * mocked GL without throwing.
 */
package com.torrirex.huuk.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.torrirex.huuk.HeadlessGame;

import org.junit.Test;

/** The start on the menu and the screens it opens. */
public class MenuScreenTest extends HeadlessGame {

    @Test
    public void createEndsOnTheMenuWithEveryScreenBuiltAndMusicOn() {
        assertSame(game.menuScreen, game.getScreen());
        assertNotNull(game.playScreen);
        assertNotNull(game.credits);
        assertNotNull(game.yourHookScreen);
        assertTrue(game.preferences.getBoolean("musicIsOn"));
        verify(music("menu_music.mp3")).play();
        game.render();
    }

    @Test
    public void playStartsAnUnpausedLevelWithItsMusic() {
        tap(game.menuScreen.playButton);
        assertSame(game.playScreen, game.getScreen());
        assertFalse(game.playScreen.paused);
        verify(music("music.mp3")).play();
        verify(music("menu_music.mp3")).stop();
        game.render();
    }

    @Test
    public void playKeepsLevelMusicOffWhenMusicIsOff() {
        // The preference is cleared before the tap, so Play must check it and leave level music
        // silent.
        game.preferences.putBoolean("musicIsOn", false);
        tap(game.menuScreen.playButton);
        verify(music("music.mp3"), never()).play();
    }

    @Test
    public void volumeButtonFlipsMusicBothWaysAndSwapsItsIcon() {
        MenuScreen menu = game.menuScreen;
        tap(menu.volumeButton);
        assertFalse(game.preferences.getBoolean("musicIsOn", true));
        verify(music("menu_music.mp3")).stop();
        // Icons are compared by their x within the atlas, since the button's drawable wraps its
        // own region object rather than the one findRegion returns.
        assertEquals(game.getIcons().findRegion("novolume_button").getRegionX(), region(menu.volumeButton.getDrawable()).getRegionX());
        tap(menu.volumeButton);
        assertTrue(game.preferences.getBoolean("musicIsOn", false));
        // Two plays in all: one made during create and one from the second tap; the first tap only
        // stopped the music.
        verify(music("menu_music.mp3"), times(2)).play();
        assertEquals(game.getIcons().findRegion("volume_button").getRegionX(), region(menu.volumeButton.getDrawable()).getRegionX());
    }

    /**
     * Takes the region from either drawable kind, a Sprite being itself a TextureRegion; any other
     * Drawable type throws ClassCastException.
     */
    private static TextureRegion region(Drawable drawable) {
        return drawable instanceof SpriteDrawable ? ((SpriteDrawable) drawable).getSprite() : ((TextureRegionDrawable) drawable).getRegion();
    }

    @Test
    public void yourHookAndCreditsOpenAndTheirBackButtonsReturn() {
        tap(game.menuScreen.yourHookButton);
        assertSame(game.yourHookScreen, game.getScreen());
        game.render();
        tap(game.yourHookScreen.backButton);
        assertSame(game.menuScreen, game.getScreen());

        tap(game.menuScreen.creditsButton);
        assertSame(game.credits, game.getScreen());
        game.render();
        // The first actor on the credits stage acts as its back button.
        tap((Actor) game.credits.stage.getActors().first());
        assertSame(game.menuScreen, game.getScreen());
    }

    @Test
    public void levelSelectStartsANewPlayScreenAndBackBuildsANewMenu() {
        LevelSelectScreen select = new LevelSelectScreen(game);
        game.setScreen(select);
        game.render();
        // Index 11 is the twelfth level button, so level is 12 both on the select screen and on
        // the new PlayScreen, which is a fresh object rather than game.playScreen.
        tap(select.levels.get(11));
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertNotSame(game.playScreen, game.getScreen());
        assertEquals(12, select.level);
        assertEquals(12, (int) ((PlayScreen) game.getScreen()).level);

        LevelSelectScreen other = new LevelSelectScreen(game);
        game.setScreen(other);
        // The last actor on a fresh select screen's stage acts as its back button, and it builds a
        // new MenuScreen instead of returning to game.menuScreen.
        tap(other.stage.getActors().peek());
        assertTrue(game.getScreen() instanceof MenuScreen);
        assertNotSame(game.menuScreen, game.getScreen());
    }
}
