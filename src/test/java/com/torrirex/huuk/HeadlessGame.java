/*
 * Builds the real Huuk on libGDX's headless backend before each test and removes its preferences
 * folder after. createGame installs a mocked GL20 that hands out id 1 and reports compile and link
 * success, a mocked Audio that caches one mock per file path, a mocked Input, and an AdHandler
 * that only counts calls; all of these must be in the Gdx fields before game.create() runs.
 * Subclasses read results through music, sound and field, and drive the UI with tap, press and
 * release, which fire synthetic touch events at an actor's centre.
 */
package com.torrirex.huuk;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Test harness: the real Huuk, created as the program does, on libGDX's headless backend. GL is a
 * stand-in that reports every shader compiled and linked; audio and input are Mockito mocks so
 * tests can see what was played and set what is touched; preferences live in a temporary folder.
 */
public abstract class HeadlessGame {
    protected HeadlessApplication app;
    protected Huuk game;
    /**
     * Bumped by the AdHandler below; JUnit makes a new instance for each test, so both start at 0.
     */
    protected int adsLoaded;
    protected int adsShown;
    /**
     * Keyed by the path string the game loads, so loading the same file twice yields the same mock
     * and Mockito verify sees every call made on it.
     */
    protected final Map<String, Music> music = new HashMap<>();
    protected final Map<String, Sound> sounds = new HashMap<>();
    private Path prefs;

    @Before
    public void createGame() throws IOException {
        prefs = Files.createTempDirectory("huuk-prefs");
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // The headless backend roots its preferences under the user's home folder, so the
        // temporary folder is given relative to user.home; the trailing slash keeps it a folder
        // prefix.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home")).relativize(prefs) + "/";
        config.renderInterval = 1f;
        // The backend runs an empty ApplicationAdapter, not Huuk: tests create and render the game
        // themselves, and the one-second interval keeps the backend's own loop quiet.
        app = new HeadlessApplication(new ApplicationAdapter() {}, config);
        GL20 gl = mock(GL20.class);
        // Mockito returns 0 for unstubbed int methods, and 0 is the GL error value for shader and
        // program creation, so 1 is returned instead.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into slot 0 of the IntBuffer passed as the third argument, so compile and link
        // status checks read success; other glGetShaderiv or glGetProgramiv queries keep Mockito's
        // default and write nothing.
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Set after the application is constructed so these mocks take precedence over anything
        // the backend put in the same fields.
        Gdx.gl = Gdx.gl20 = gl;
        Audio audio = mock(Audio.class);
        // The key is the FileHandle's toString, its path such as "sounds/menu_music.mp3", which is
        // the form the music and sound helpers look up.
        when(audio.newMusic(any())).thenAnswer(call -> music.computeIfAbsent(call.getArgument(0).toString(), name -> mock(Music.class)));
        when(audio.newSound(any())).thenAnswer(call -> sounds.computeIfAbsent(call.getArgument(0).toString(), name -> mock(Sound.class)));
        Gdx.audio = audio;
        Gdx.input = mock(Input.class);
        game = new Huuk(new AdHandler() {
            @Override
            public void loadAd() {
                adsLoaded++;
            }

            @Override
            public void showAd() {
                adsShown++;
            }
        });
        // Called directly because the backend's listener is the empty adapter, not this game.
        game.create();
    }

    @After
    public void exitGame() {
        // Files are deleted before the folder because File.delete removes only empty directories.
        app.exit();
        for (File file : prefs.toFile().listFiles()) {
            file.delete();
        }
        prefs.toFile().delete();
    }

    /**
     * Returns null when the game never loaded that file, and Mockito's verify rejects null.
     */
    protected Music music(String name) {
        return music.get("sounds/" + name);
    }

    protected Sound sound(String name) {
        return sounds.get("sounds/" + name);
    }

    /** Presses the menu's Play button, the first actor on its stage. */
    protected void pressPlay() {
        tap(game.menuScreen.stage.getActors().first());
    }

    /** Reads a field the game keeps private (a class for a static field). */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        // A Class argument reads a static field of that class; otherwise getDeclaredField looks
        // only at the object's runtime class, so a field declared in a superclass is not found.
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Field.get ignores its argument for static fields, so null is passed.
        return (T) field.get(owner instanceof Class ? null : owner);
    }

    /** Presses an actor as a finger would: touchDown, then touchUp, at its centre. */
    protected static void tap(Actor actor) {
        press(actor);
        release(actor);
    }

    protected static void press(Actor actor) {
        actor.fire(touch(actor, InputEvent.Type.touchDown));
    }

    protected static void release(Actor actor) {
        actor.fire(touch(actor, InputEvent.Type.touchUp));
    }

    protected static InputEvent touch(Actor actor, InputEvent.Type type) {
        // The centre in the actor's local coordinates is mapped to stage coordinates; for example
        // a 200 by 100 actor at stage position (50, 30), unrotated and unscaled, gives (150, 80).
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(centre.x);
        event.setStageY(centre.y);
        // Pointer 0 and the left button match what scene2d's click listeners accept by default, so
        // fired events reach button handlers.
        event.setPointer(0);
        event.setButton(Input.Buttons.LEFT);
        return event;
    }
}
