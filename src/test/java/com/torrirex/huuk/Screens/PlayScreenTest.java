/*
 * Drives a level started from the menu's Play button, stepping PlayScreen.render at 1/60 s and
 * acting through the controller's actors: index 0 throws the hook, index 1 fires the jetpack,
 * index 2 pauses. Crystals, bats, shooters and lava are moved onto or near the player with their
 * own setters so a contact happens within a few frames. Scores, coins and the chosen hook are read
 * back from game.preferences, private fields through HeadlessGame.field. Loops that wait for an
 * event stop once it occurs but cap the frame count, so a failure ends in an assertion instead of
 * a hang.
 */
package com.torrirex.huuk.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.torrirex.huuk.HeadlessGame;
import com.torrirex.huuk.Sprites.Bat;
import com.torrirex.huuk.Sprites.Crystal;
import com.torrirex.huuk.Sprites.Enemy;
import com.torrirex.huuk.Sprites.Fireball;
import com.torrirex.huuk.Sprites.Lava;
import com.torrirex.huuk.Sprites.Player;
import com.torrirex.huuk.Sprites.Shooter;

import org.junit.Before;
import org.junit.Test;

/** The play screen as Huuk builds it, started from the menu's Play button. */
public class PlayScreenTest extends HeadlessGame {
    private PlayScreen play;
    private Player player;

    @Before
    public void startLevel() {
        tap(game.menuScreen.playButton);
        play = game.playScreen;
        player = play.getPlayer();
    }

    /**
     * Every frame is a fixed 1/60 s, so results do not depend on real time.
     */
    private void frames(int count) {
        for (int i = 0; i < count; i++) {
            play.render(1 / 60f);
        }
    }

    private Actor control(int index) {
        return play.getController().getActors().get(index);
    }

    @Test
    public void playerRunsRightOverTheFloorAndTheHudKeepsTheBestDistance() {
        frames(90);
        assertFalse(player.isDead);
        assertTrue(player.body.getPosition().y > 6.5f);
        float x = player.body.getPosition().x;
        assertTrue(x > 15);
        // Best distance is the player's x minus 10, truncated: for example x = 23.7 gives 13.
        // Moving the player back to x = 10 drops the current distance below 2 while the best
        // stays.
        assertEquals((int) (x - 10), (int) play.hud.bestDistance);
        player.body.setTransform(10, player.body.getPosition().y, 0);
        frames(1);
        assertTrue(play.hud.distance < 2);
        assertEquals((int) (x - 10), (int) play.hud.bestDistance);
    }

    @Test
    public void theHudDrawsALifeIconForEachLife() throws ReflectiveOperationException {
        frames(1);
        // The batch becomes a Mockito spy after the first frame so the draw calls made by hud.draw
        // can be verified.
        game.batch = spy(game.batch);
        play.hud.draw();
        for (Sprite life : HeadlessGame.<Sprite[]>field(play.hud, "life")) {
            // A Sprite's vertex array holds 20 floats, four corners of five values each, so each
            // life must be drawn from offset 0 with count 20.
            verify(game.batch).draw(life.getTexture(), life.getVertices(), 0, 20);
        }
    }

    @Test
    public void mapsChainEndlesslyAsTheCameraPassesThem() throws ReflectiveOperationException {
        // Two frames let the camera pass the first map, after which the map offsets must read
        // 18000 and 9000.
        player.body.setTransform(75, 8, 0);
        frames(2);
        assertEquals(18000f, (float) field(play, "position1"), 0);
        assertEquals(9000f, (float) field(play, "position2"), 0);
    }

    @Test
    public void holdingTheLeftHalfFliesAndDrainsTheFuelUntilItLocksOutThenRefills() {
        float y = player.body.getPosition().y;
        // Pressing without releasing holds the jetpack on; five frames lift the player and lower
        // the fuel below 225.
        press(control(1));
        assertTrue(player.jetpack);
        frames(5);
        assertTrue(player.body.getPosition().y > y);
        assertTrue(play.fuelCan.currentLevel < 225);
        // After 35 frames in all the fuel locks the jetpack out and the refill timer runs; a new
        // press during the lockout does not turn it back on, and 30 further frames end the timer
        // with fuel above its emptied level.
        frames(30);
        assertFalse(player.jetpack);
        assertTrue(play.fuelCan.timerCounts);
        release(control(1));
        press(control(1));
        assertFalse(player.jetpack);
        release(control(1));
        int empty = play.fuelCan.currentLevel;
        frames(30);
        assertFalse(play.fuelCan.timerCounts);
        assertTrue(play.fuelCan.currentLevel > empty);
    }

    @Test
    public void holdingTheRightHalfThrowsTheHookWhichSticksAndReelsInUntilReleased() {
        // The hook choice is saved before the throw, so the thrown hook must carry yourHooks[3]'s
        // texture and region.
        game.preferences.putInteger("hookIndex", 3);
        press(control(0));
        for (int i = 0; i < 60 && !player.thereIsARopeJoint; i++) {
            frames(1);
        }
        assertTrue(player.thereIsARopeJoint);
        assertEquals(BodyDef.BodyType.StaticBody, player.hook.body.getType());
        assertSame(game.yourHooks[3].getTexture(), player.hook.getTexture());
        assertEquals(game.yourHooks[3].getRegionX(), player.hook.getRegionX());
        float length = player.rope.ropeJointDef.maxLength;
        // Twenty frames of holding shorten the joint's maxLength; releasing must remove the joint
        // from both the world and the player's body.
        frames(20);
        assertTrue(player.rope.ropeJointDef.maxLength < length);
        release(control(0));
        frames(1);
        assertFalse(player.thereIsARopeJoint);
        assertEquals(0, play.getWorld().getJointCount());
        assertEquals(0, player.body.getJointList().size);
    }

    @Test
    public void restartingWhileTheRopeHoldsDropsItsJoint() {
        press(control(0));
        for (int i = 0; i < 60 && !player.thereIsARopeJoint; i++) {
            frames(1);
        }
        assertTrue(player.thereIsARopeJoint);
        // Pause, one frame, then the pause window's second actor restarts the level; the restart
        // must drop the old joint, so a new throw leaves exactly one joint on the body rather than
        // two.
        tap(control(2));
        frames(1);
        tap(play.pauseWindow.getActors().get(1));
        assertEquals(0, player.body.getJointList().size);
        press(control(0));
        for (int i = 0; i < 60 && !player.thereIsARopeJoint; i++) {
            frames(1);
        }
        assertEquals(1, player.body.getJointList().size);
    }

    @Test
    public void touchingACrystalCountsIt() {
        // The first crystal is moved onto the player; two frames let the contact count it in the
        // player and the HUD and play the pickup sound.
        Crystal crystal = play.worldCreator.getCrystals()[0];
        crystal.setCrystal(player.body.getPosition().x, player.body.getPosition().y);
        frames(2);
        assertEquals(1, (int) player.pickedUpCrystals);
        assertEquals(1, (int) play.hud.pickedUpCrystalsInt);
        verify(sound("coin_pickup_sound.wav")).play();
    }

    @Test
    public void touchingABatKillsThePlayerAndSavesTheScore() throws ReflectiveOperationException {
        // With 2 kills the expected final score is distance + 200, for example 207 at distance 7;
        // it also becomes the high score because the fresh preferences hold none.
        play.monstersKilled = 2;
        Bat bat = (Bat) play.worldCreator.enemies.first();
        bat.setBat(player.body.getPosition().x, player.body.getPosition().y, bat.polyline, 0);
        frames(2);
        assertTrue(player.isDead);
        int distance = play.hud.distance;
        assertEquals(distance + 200, game.preferences.getInteger("highscore"));
        assertEquals(distance, (int) field(play.levelFailedWindow, "distance"));
        assertEquals(2, (int) field(play.levelFailedWindow, "monstersKilled"));
        assertEquals(distance + 200, (int) field(play.levelFailedWindow, "finalScore"));
        assertEquals(distance + 200, (int) field(play.levelFailedWindow, "highScore"));
    }

    @Test
    public void theHookKillsAnEnemyAndCountsIt() {
        press(control(0));
        frames(2);
        Enemy bat = play.worldCreator.enemies.first();
        ((Bat) bat).setBat(player.hook.body.getPosition().x + 1.5f, player.hook.body.getPosition().y + 1.5f, ((Bat) bat).polyline, 0);
        for (int i = 0; i < 10 && !bat.killed; i++) {
            frames(1);
        }
        assertTrue(bat.killed);
        assertEquals(1, play.monstersKilled);
        assertFalse(player.isDead);
    }

    @Test
    public void aShooterFiresAProjectileThatDamagesThePlayer() {
        // After 110 frames the shooter is set 4 units to the player's right with zero velocity so
        // it stays in place; one hit must damage the player without killing.
        player.body.setTransform(10, 8, 0);
        Shooter shooter = (Shooter) play.worldCreator.enemies.peek();
        frames(110);
        shooter.setShooter(player.body.getPosition().x + 4, player.body.getPosition().y, shooter.polyline, 0);
        shooter.velocity.setZero();
        for (int i = 0; i < 60 && !player.damaged && !player.isDead; i++) {
            frames(1);
        }
        assertTrue(player.damaged);
        assertFalse(player.isDead);
    }

    @Test
    public void standingInLavaThrowsFireballs() throws ReflectiveOperationException {
        Lava lava = play.worldCreator.getLavas()[3];
        // The body position is scaled by 150 before building the rectangle, so the 600-wide square
        // spans 300 on each side of the player in those scaled units.
        float x = player.body.getPosition().x * 150, y = player.body.getPosition().y * 150;
        lava.setLava(new Rectangle(x - 300, y - 300, 600, 600), 0);
        frames(2);
        assertTrue(player.inLava);
        int burning = 0;
        for (Fireball fireball : HeadlessGame.<Fireball[]>field(PlayScreen.class, "lavaFireballs")) {
            // A fireball counts as burning while its timer has not passed its animation's
            // duration.
            if (fireball.timer <= fireball.animation.getAnimationDuration()) {
                burning++;
            }
        }
        assertTrue(burning > 0);
    }

    @Test
    public void pauseThenResumeRestartOrHome() {
        // Each pause gets one frame before the window is tapped: actor 0 resumes, actor 1
        // restarts, actor 2 goes home. Both restart and home bank crystals into myCoins, 3 and
        // then 3 + 4 = 7.
        frames(1);
        tap(control(2));
        assertTrue(play.paused);
        frames(1);
        tap(play.pauseWindow.getActors().get(0));
        assertFalse(play.paused);

        player.pickedUpCrystals = 3;
        tap(control(2));
        frames(1);
        tap(play.pauseWindow.getActors().get(1));
        assertEquals(3, game.preferences.getInteger("myCoins"));
        assertEquals(0, (int) player.pickedUpCrystals);
        assertFalse(play.paused);

        player.pickedUpCrystals = 4;
        tap(control(2));
        frames(1);
        tap(play.pauseWindow.getActors().get(2));
        assertEquals(7, game.preferences.getInteger("myCoins"));
        assertSame(game.menuScreen, game.getScreen());
        verify(music("music.mp3")).stop();
    }

    @Test
    public void fallingBelowFiveKillsAndTheGameOverRestartBanksTheCrystals() {
        // The preset high score of 1000 is above this short run's score, so it must stay; y 4.9 is
        // just below the limit of 5. The game-over window's first actor restarts, banking the 5
        // crystals and putting the player back at x = 10.
        game.preferences.putInteger("highscore", 1000);
        player.pickedUpCrystals = 5;
        player.body.setTransform(player.body.getPosition().x, 4.9f, 0);
        frames(1);
        assertTrue(player.isDead);
        assertEquals(1000, game.preferences.getInteger("highscore"));
        tap(play.levelFailedWindow.getActors().first());
        assertEquals(5, game.preferences.getInteger("myCoins"));
        assertFalse(player.isDead);
        assertEquals(10f, player.body.getPosition().x, 0.001f);
    }

    @Test
    public void adsLoadInTheFirstRunAndShowFromTheFourthOn() {
        // The first adMethod call loads an ad without showing one; after four resetLevel calls the
        // next call shows one, and one more reset and call loads a second ad.
        play.adMethod();
        assertEquals(1, adsLoaded);
        assertEquals(0, adsShown);
        for (int start = 2; start <= 5; start++) {
            play.resetLevel();
        }
        play.adMethod();
        assertEquals(1, adsShown);
        play.resetLevel();
        play.adMethod();
        assertEquals(2, adsLoaded);
    }
}
