/*
 * Feeds mocked contacts straight into a WorldContactListener and checks the flags and counters it
 * sets on the play screen's real sprites. The fixture helper builds a fixture with chosen category
 * bits and user data, and bothOrders wraps a pair in two contacts with A and B swapped, so every
 * rule is checked whichever fixture Box2D reports first. Before each test the play screen is shown
 * and its level reset, so the player, crystals and enemies start fresh.
 */
package com.torrirex.huuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.torrirex.huuk.Sprites.Crystal;
import com.torrirex.huuk.Sprites.Enemy;
import com.torrirex.huuk.Sprites.Hook;
import com.torrirex.huuk.Sprites.Player;
import com.torrirex.huuk.Sprites.Projectile;

import org.junit.Before;
import org.junit.Test;

/** The contact rules that play rests on, each pair in both fixture orders. */
public class WorldContactListenerTest extends HeadlessGame {
    /**
     * One listener is shared by the contacts within a test, so any per-contact counting it keeps
     * carries from one begin or end to the next.
     */
    private final WorldContactListener listener = new WorldContactListener();
    private Player player;

    @Before
    public void play() {
        game.setScreen(game.playScreen);
        game.playScreen.resetLevel();
        player = game.playScreen.getPlayer();
    }

    /**
     * Only the filter's category bits and the user data are stubbed, which is all these contacts
     * hand the listener to identify each side.
     */
    private static Fixture fixture(int category, Object userData) {
        Fixture fixture = mock(Fixture.class);
        Filter filter = new Filter();
        filter.categoryBits = (short) category;
        when(fixture.getFilterData()).thenReturn(filter);
        when(fixture.getUserData()).thenReturn(userData);
        return fixture;
    }

    /**
     * The two contacts hold the same fixtures, so to the listener they are two separate contacts
     * between the same pair of fixtures.
     */
    private static Contact[] bothOrders(Fixture a, Fixture b) {
        Contact ab = mock(Contact.class);
        when(ab.getFixtureA()).thenReturn(a);
        when(ab.getFixtureB()).thenReturn(b);
        Contact ba = mock(Contact.class);
        when(ba.getFixtureA()).thenReturn(b);
        when(ba.getFixtureB()).thenReturn(a);
        return new Contact[] {ab, ba};
    }

    @Test
    public void groundFootAndLavaContactsSetAndClearThePlayersFlags() {
        for (Contact contact : bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.GROUND_BIT, null))) {
            listener.beginContact(contact);
            // Slot 2 of playerBodyInContact follows body-to-ground contact; the foot case below
            // uses slot 0.
            assertTrue(player.touchingGround && player.playerBodyInContact[2]);
            listener.endContact(contact);
            assertFalse(player.touchingGround || player.playerBodyInContact[2]);
        }
        for (Contact contact : bothOrders(fixture(GameConstants.FOOT_BIT, player), fixture(GameConstants.GROUND_BIT, null))) {
            listener.beginContact(contact);
            assertTrue(player.onGround && player.playerBodyInContact[0]);
            listener.endContact(contact);
            assertFalse(player.onGround || player.playerBodyInContact[0]);
        }
        for (Contact contact : bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.LAVA_BIT, null))) {
            listener.beginContact(contact);
            assertTrue(player.inLava);
            listener.endContact(contact);
            assertFalse(player.inLava);
        }
    }

    @Test
    public void leavingOneOfTwoAdjacentGroundFixturesKeepsThePlayerOnTheOther() {
        Contact[] foot = bothOrders(fixture(GameConstants.FOOT_BIT, player), fixture(GameConstants.GROUND_BIT, null));
        Contact[] body = bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.GROUND_BIT, null));
        // Two begins then one end leave one contact open, so the flags must stay set. For example,
        // the foot count goes 1, 2, then back to 1, and onGround is only cleared when it reaches 0
        // at the end below.
        for (Contact[] pair : new Contact[][] {foot, body}) {
            listener.beginContact(pair[0]);
            listener.beginContact(pair[1]);
            listener.endContact(pair[0]);
        }
        assertTrue(player.onGround && player.playerBodyInContact[0]);
        assertTrue(player.touchingGround && player.playerBodyInContact[2]);
        listener.endContact(foot[1]);
        listener.endContact(body[1]);
        assertFalse(player.onGround || player.playerBodyInContact[0]);
        assertFalse(player.touchingGround || player.playerBodyInContact[2]);
    }

    @Test
    public void enemyProjectileAndCrystalContactsActOnEitherFixture() {
        Projectile projectile = mock(Projectile.class);
        for (Contact contact : bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.PROJECTILE_BIT, projectile))) {
            // The mock's fields are plain fields, so they are reset by hand before each order to
            // prove each contact sets them again.
            player.damaged = false;
            projectile.timeToGoToPool = false;
            listener.beginContact(contact);
            assertTrue(player.damaged && player.playerBodyInContact[3] && projectile.timeToGoToPool);
            listener.endContact(contact);
            assertFalse(player.playerBodyInContact[3]);
        }
        Crystal crystal = game.playScreen.worldCreator.getCrystals()[0];
        for (Contact contact : bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.CRYSTAL_BIT, crystal))) {
            crystal.setToDestroy = false;
            listener.beginContact(contact);
            assertTrue(crystal.setToDestroy);
        }
        // Two contacts, one per order, with the same crystal give a count of 2, so each begin adds
        // one pickup without guarding against the crystal already being marked.
        assertEquals(2, (int) player.pickedUpCrystals);
        Enemy enemy = game.playScreen.worldCreator.enemies.first();
        for (Contact contact : bothOrders(fixture(GameConstants.PLAYER_BIT, player), fixture(GameConstants.ENEMY_BIT, enemy))) {
            player.isDead = false;
            listener.beginContact(contact);
            assertTrue(player.isDead && player.playerBodyInContact[4]);
            listener.endContact(contact);
            assertFalse(player.playerBodyInContact[4]);
            // Ending the enemy contact clears only slot 4; death set at the begin is kept.
            assertTrue(player.isDead);
        }
    }

    @Test
    public void hookContactsStickToGroundAndKillEnemies() {
        Hook hook = mock(Hook.class);
        // Assigned directly on the mock, since no getter is stubbed for it.
        hook.player = player;
        for (Contact contact : bothOrders(fixture(GameConstants.HOOK_BIT, hook), fixture(GameConstants.GROUND_BIT, null))) {
            hook.hit = false;
            listener.beginContact(contact);
            assertTrue(hook.hit);
        }
        Enemy enemy = game.playScreen.worldCreator.enemies.first();
        for (Contact contact : bothOrders(fixture(GameConstants.HOOK_BIT, hook), fixture(GameConstants.ENEMY_BIT, enemy))) {
            enemy.killed = false;
            listener.beginContact(contact);
            assertTrue(enemy.killed);
        }
        // Each of the two orders counts one kill, giving 2, while the player touching nothing here
        // stays alive.
        assertEquals(2, game.playScreen.monstersKilled);
        assertFalse(player.isDead);
    }
}
