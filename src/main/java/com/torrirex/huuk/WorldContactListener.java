package com.torrirex.huuk;

import static com.torrirex.huuk.GameConstants.ENEMY_BIT;
import static com.torrirex.huuk.GameConstants.FOOT_BIT;
import static com.torrirex.huuk.GameConstants.HOOK_BIT;
import static com.torrirex.huuk.GameConstants.PLAYER_BIT;

import com.torrirex.huuk.Sprites.Crystal;
import com.torrirex.huuk.Sprites.Enemy;
import com.torrirex.huuk.Sprites.Hook;
import com.torrirex.huuk.Sprites.Player;
import com.torrirex.huuk.Sprites.Projectile;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * This class handles all of the contact collisions between bodies
 */
public class WorldContactListener implements ContactListener {

    //Method called at the beginning of contact
    @Override
    public void beginContact(Contact contact) {

        // Box2D gives no fixed order between fixture A and B, so each case below tests which
        // fixture carries the expected category bit and treats the other as its partner.
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        // Each category is a single bit, so OR-ing both gives one value per pair whichever fixture
        // is A, e.g. player 16 | ground 2 = 18. Two fixtures of the same category give just that
        // bit and match no case.
        int collision = fixtureA.getFilterData().categoryBits | fixtureB.getFilterData().categoryBits;

        // Pairs: 10 = hook 8 | ground 2, 528 = player 16 | projectile 512, 80 = player 16 | enemy
        // 64, 48 = player 16 | lava 32, 1026 = foot 1024 | ground 2, 272 = player 16 | crystal
        // 256, 72 = hook 8 | enemy 64, 4112 = player 16 | deadly object 4096. User data must be of
        // the class cast to, or a ClassCastException is thrown.
        switch (collision){

            //Hook ground collision
            case 10:

                //Find out which piece is the Hook, set its 'hit' variable to true
                if(fixtureA.getFilterData().categoryBits == HOOK_BIT)
                    ((Hook)fixtureA.getUserData()).hit = true;
                else
                    ((Hook)fixtureB.getUserData()).hit = true;
                // The hook's hit flag is only ever set in this class, since endContact has no hook
                // ground case.
                break;

            //Enemy projectile collision
            case 528:

                //Find out which piece of this collision is the player, damage them and mark the projectile to go back to the pool
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).damage();
                    ((Player) fixtureA.getUserData()).playerBodyInContact[3] = true;
                    ((Projectile) fixtureB.getUserData()).timeToGoToPool = true;
                }
                else {
                    ((Player) fixtureB.getUserData()).damage();
                    ((Player) fixtureB.getUserData()).playerBodyInContact[3] = true;
                    ((Projectile) fixtureA.getUserData()).timeToGoToPool = true;
                }
                // damage() runs once per new projectile contact. The projectile is only flagged,
                // because Box2D locks the world during the step and bodies cannot be removed
                // inside a contact callback.
                break;

            //Player enemy collision (the player dies)
            case 80:

                //Find out which part of the collision is the player, call the necessary method in the Player class
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).isDead = true;
                    ((Player) fixtureA.getUserData()).playerBodyInContact[4] = true;
                    ((Player) fixtureA.getUserData()).playScreen.adMethod();
                }
                else {
                    ((Player) fixtureB.getUserData()).playerBodyInContact[4] = true;
                    ((Player) fixtureB.getUserData()).isDead = true;
                    ((Player) fixtureB.getUserData()).playScreen.adMethod();
                }
                // endContact clears only playerBodyInContact[4], so isDead stays true after the
                // player leaves the enemy.
                break;

            //Lava obstacle collision
            case 48:

                //Find out which part of the collision is the player, set their inLava boolean to be true
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT)
                    ((Player) fixtureA.getUserData()).inLava = true;
                else
                    ((Player) fixtureB.getUserData()).inLava = true;
                // Cleared again in endContact case 48.
                break;

            //Player foot ground collision
            case 1026:

                //Find out which part of the collision is the player's foot, set their onGround boolean to be true, and set the contact between the player's foot and the ground to be true
                if (fixtureA.getFilterData().categoryBits == FOOT_BIT) {
                    ((Player) fixtureA.getUserData()).onGround = true;
                    ((Player) fixtureA.getUserData()).footGroundContacts++;
                    ((Player) fixtureA.getUserData()).playerBodyInContact[0] = true;
                } else {
                    ((Player) fixtureB.getUserData()).playerBodyInContact[0] = true;
                    ((Player) fixtureB.getUserData()).onGround = true;
                    ((Player) fixtureB.getUserData()).footGroundContacts++;
                }
                // endContact case 1026 sets onGround back to false once the foot has left every
                // ground fixture.
                break;

            //Player body ground collision
            case 18:

                //Find out which part of the collision is the player, set their touchingGround boolean and the body contact to be true
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).touchingGround = true;
                    ((Player) fixtureA.getUserData()).bodyGroundContacts++;
                    ((Player) fixtureA.getUserData()).playerBodyInContact[2] = true;
                }
                else {
                    ((Player) fixtureB.getUserData()).touchingGround = true;
                    ((Player) fixtureB.getUserData()).bodyGroundContacts++;
                    ((Player) fixtureB.getUserData()).playerBodyInContact[2] = true;
                }
                break;

            //Crystal pickup collision
            case 272:

                //Find out which part of the collision is the player, mark the crystal to be destroyed and count it
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Crystal) fixtureB.getUserData()).setToDestroy = true;
                    ((Player)fixtureA.getUserData()).pickedUpCrystals++;
                    //Check if user has selected SFX to be on
                    if(((Player)fixtureA.getUserData()).playScreen.game.preferences.getBoolean("musicIsOn"))
                        ((Player)fixtureA.getUserData()).pickUpSound.play();
                }
                else {
                    ((Crystal) fixtureA.getUserData()).setToDestroy = true;
                    ((Player)fixtureB.getUserData()).pickedUpCrystals++;
                    //Check if user has selected SFX to be on
                    if(((Player)fixtureB.getUserData()).playScreen.game.preferences.getBoolean("musicIsOn"))
                        ((Player) fixtureB.getUserData()).pickUpSound.play();
                }
                // The crystal is only flagged, for the same world lock reason as the projectile.
                break;

            //Hook enemy collision (the enemy is killed)
            case 72:

                //Find out which part of the collision is the enemy, kill it and count the kill on the play screen
                if(fixtureA.getFilterData().categoryBits == ENEMY_BIT) {
                    ((Enemy) fixtureA.getUserData()).killed = true;
                    ((Hook) fixtureB.getUserData()).player.playScreen.monstersKilled++;
                    ((Enemy) fixtureA.getUserData()).setFilterToFilter(((Enemy) fixtureA.getUserData()).playerIsDamaged);
                }
                else {
                    ((Enemy) fixtureB.getUserData()).killed = true;
                    ((Hook) fixtureA.getUserData()).player.playScreen.monstersKilled++;
                    ((Enemy) fixtureB.getUserData()).setFilterToFilter(((Enemy) fixtureB.getUserData()).playerIsDamaged);
                }
                // The kill count goes through the hook's player, so the hook's user data needs a
                // Hook whose player and playScreen are set.
                break;

            //Deadly object collision
            case 4112:

                //Find out which part of the collision is the player, set them to be dead
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT)
                    ((Player) fixtureA.getUserData()).isDead = true;
                else
                    ((Player) fixtureB.getUserData()).isDead = true;
                // Unlike the enemy case, no contact flag is set and adMethod is not called.
                break;
        }
    }

    //Method called at the end of contact
    @Override
    public void endContact(Contact contact) {

        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        // Same pairing as in beginContact. Hook ground, crystal, hook enemy and deadly object
        // contacts have no case here, so hit, setToDestroy, killed and isDead are never reset in
        // this method.
        int collision = fixtureA.getFilterData().categoryBits | fixtureB.getFilterData().categoryBits;

        switch(collision) {

            //Player enemy contact
            case 80:

                //The player is no longer touching the enemy
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).playerBodyInContact[4] = false;
                }
                else {
                    ((Player) fixtureB.getUserData()).playerBodyInContact[4] = false;
                }
                // Only the contact flag is cleared; isDead keeps the value set in beginContact.
                break;

            //Player projectile contact
            case 528:

                //The player is no longer in contact with a projectile
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).playerBodyInContact[3] = false;
                }
                else {
                    ((Player) fixtureB.getUserData()).playerBodyInContact[3] = false;
                }
                break;

            //Player foot ground contact
            case 1026:

                //If the player's foot is no longer in contact with any ground, they are no longer on the ground, and the contact with the ground is now false
                if (fixtureA.getFilterData().categoryBits == FOOT_BIT) {
                    ((Player) fixtureA.getUserData()).footGroundContacts--;
                    ((Player) fixtureA.getUserData()).playerBodyInContact[0] = ((Player) fixtureA.getUserData()).footGroundContacts > 0;
                    ((Player) fixtureA.getUserData()).onGround = ((Player) fixtureA.getUserData()).footGroundContacts > 0;
                }
                else {
                    ((Player) fixtureB.getUserData()).footGroundContacts--;
                    ((Player) fixtureB.getUserData()).playerBodyInContact[0] = ((Player) fixtureB.getUserData()).footGroundContacts > 0;
                    ((Player) fixtureB.getUserData()).onGround = ((Player) fixtureB.getUserData()).footGroundContacts > 0;
                }
                break;

            //Player lava contact
            case 48:

                //The player is no longer in the lava
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT)
                    ((Player) fixtureA.getUserData()).inLava = false;
                else
                    ((Player) fixtureB.getUserData()).inLava = false;
                break;

            //Player body ground contact
            case 18:

                //If the player is no longer in contact with any ground, they are no longer touching the ground, and the contact with the ground is now false
                if(fixtureA.getFilterData().categoryBits == PLAYER_BIT) {
                    ((Player) fixtureA.getUserData()).bodyGroundContacts--;
                    ((Player) fixtureA.getUserData()).touchingGround = ((Player) fixtureA.getUserData()).bodyGroundContacts > 0;
                    ((Player) fixtureA.getUserData()).playerBodyInContact[2] = ((Player) fixtureA.getUserData()).bodyGroundContacts > 0;
                }
                else{
                    ((Player) fixtureB.getUserData()).bodyGroundContacts--;
                    ((Player) fixtureB.getUserData()).touchingGround = ((Player) fixtureB.getUserData()).bodyGroundContacts > 0;
                    ((Player) fixtureB.getUserData()).playerBodyInContact[2] = ((Player) fixtureB.getUserData()).bodyGroundContacts > 0;
                }
                break;
        }

    }

    /**
     * Required by ContactListener; both solver hooks are empty, so contacts get Box2D's normal
     * response.
     */
    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {

    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {

    }
}
