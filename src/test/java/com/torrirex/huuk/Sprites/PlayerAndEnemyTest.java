/*
 * Drives a level started through pressPlay and checks three sprite rules: a dead player's frame
 * ignores horizontal velocity, disposing an enemy and a planet removes just their bodies from the
 * shared Box2D world, and a bat reverses its horizontal velocity at both patrol ends.
 */
package com.torrirex.huuk.Sprites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Polyline;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.World;
import com.torrirex.huuk.HeadlessGame;

import org.junit.Before;
import org.junit.Test;

/** The rules under the player's death animation and the enemies' patrols. */
public class PlayerAndEnemyTest extends HeadlessGame {
    private Player player;

    @Before
    public void play() {
        pressPlay();
        // Taken after pressPlay so each test gets the player of the freshly started level.
        player = game.playScreen.getPlayer();
    }

    @Test
    public void theDeathAnimationKeepsItsFacingWhenFlungLeft() {
        player.isDead = true;
        player.runningRight = true;
        // A leftward fling is what would flip a living player's frame, so this isolates the dead
        // case.
        player.body.setLinearVelocity(-20, 5);
        TextureRegion frame = player.getFrame(1 / 60f);
        assertFalse(frame.isFlipX());
        assertTrue(player.runningRight);
    }

    @Test
    public void disposingABatOrAPlanetLeavesTheSharedWorldRunning() throws ReflectiveOperationException {
        World world = game.playScreen.getWorld();
        int bodies = world.getBodyCount();
        game.playScreen.worldCreator.enemies.first().dispose();
        HeadlessGame.<Planet>field(game.playScreen, "planetA").dispose();
        assertEquals(bodies - 2, world.getBodyCount());
        // The world is stepped and counted again to show the two disposals leave no pending
        // removal that a step would still apply.
        world.step(1 / 60f, 6, 2);
        assertEquals(bodies - 2, world.getBodyCount());
    }

    @Test
    public void aBatTurnsBackAtEachEndOfItsPolyline() {
        Bat bat = (Bat) game.playScreen.worldCreator.enemies.first();
        Polyline path = new Polyline(new float[] {0, 0, 300, 0});
        path.setPosition(1500, 1500);
        bat.setBat(10, 10, path, 0);
        assertTrue(bat.velocity.x > 0);
        // The test expects 12.1 to lie past the far end of the patrol that setBat derives from the
        // path, and 9.9 past the start, so each update must flip the sign.
        bat.body.setTransform(12.1f, 10, 0);
        bat.update(1 / 60f);
        assertTrue(bat.velocity.x < 0);
        bat.body.setTransform(9.9f, 10, 0);
        bat.update(1 / 60f);
        assertTrue(bat.velocity.x > 0);
    }
}
