/*
 * Binds the astronaut sprite to a dynamic Box2D body made of a solid torso and a sensor strip
 * under it. Each update picks an animation frame from a state derived from velocity and flags,
 * places the sprite on the body and pushes the body right up to maxSpeed. It also switches the
 * torso's collision filter, runs death, damage and jetpack handling, and drives the hook and rope.
 * maxSpeed grows on every call and also scales the running animation and the rope impulses.
 * playerReset puts speed, position and flags back to their starting values without rebuilding the
 * body.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.FOOT_BIT;
import static com.torrirex.huuk.GameConstants.NOTHING_BIT;
import static com.torrirex.huuk.GameConstants.PLAYER_BIT;

import com.torrirex.huuk.B2WorldCreator;
import com.torrirex.huuk.Rope;
import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class Player extends Sprite {
    public enum State {FALLING, HOOKING_BEFORE, HOOKING_AFTER, STANDING, RUNNING, DEAD, FLYING, SLIDING, JUMPING}
    public State currentState;
    public State previousState;
    public World world;
    public Screen screen;
    public PlayScreen playScreen;
    public Body body;
    private Random random;
    public TextureAtlas atlas;       // TextureAtlas astronaut.pack
    public TextureAtlas ropeAndHook;
    private TextureRegion standing;
    private TextureRegion sliding;
    private TextureRegion hooking_before;
    private TextureRegion hooking_after;
    private Animation<TextureRegion> running;
    private Animation<TextureRegion> flying;
    private Animation<TextureRegion> falling;
    private Animation<TextureRegion> jumping;
    private Animation<TextureRegion> death;
    Double deadRotation;
    public boolean playerIsDead;
    private InputProcessor helper;
    public Integer pickedUpCrystals;
    public Short lifes;
    /**
     * Counts seconds since the last damage() call; update clears damaged once this passes 1.
     */
    private float damagedTimer;
    Vector2 rightVelocity;
    Vector2 leftVelocity;
    Vector2 impulse;

    /**
     * Five contact flags; isPlayerIsInContact is true if any one is set, and setFilter uses it
     * while damaged.
     */
    public boolean[] playerBodyInContact;

    /**
     * Starts at 8 and grows by 0.001 on each update; playerReset sets it back to 8.
     */
    public float maxSpeed;
    public boolean thereIsARopeJoint;
    public boolean goingRight;
    public boolean goingLeft;
    public boolean jetpack;
    public boolean hooking;
    public boolean touchingGround;
    public boolean isDead;
    public boolean damaged;
    public boolean inLava;
    public boolean onGround;
    // Ground fixtures the foot and the torso touch now; onGround, touchingGround and their contact
    // flags clear only when these reach 0.
    public int footGroundContacts;
    public int bodyGroundContacts;

    public Filter defaultFilter;
    /**
     * Its mask has one bit fewer than defaultFilter's (7008 against 7010), so while rising the
     * torso passes through that one category.
     */
    public Filter goingUpFilter;
    public Filter deadFilter;
    public Filter footFilter;
    /**
     * Player-to-hook distance taken when the rope is attached; the rope shortens only while its
     * length is at least 80% of this.
     */
    private float distance;

    Vector2 jetpackForce;
    Vector2 jumpingForce;
    /**
     * Pulls the body down by 1 on each frame that the rope holds.
     */
    Vector2 ropePull;

    public Sound jetpackSound;
    public Sound pickUpSound;
    private TextureRegion region;
    public boolean runningRight;
    /**
     * Seconds spent in the current state, used as the animation time; getFrame resets it to 0 on
     * each change of state.
     */
    public float stateTimer;
    public float inLavaTime;
    public float hotTimer;
    public Hook hook;
    public Rope rope;

    public Player(PlayScreen screen) {
        playScreen = screen;
        this.world = screen.getWorld();
        this.atlas = new TextureAtlas("textures/animations/astronaut.pack");

        defaultFilter = new Filter();
        defaultFilter.categoryBits = PLAYER_BIT;
        defaultFilter.maskBits = 7010;

        goingUpFilter = new Filter();
        goingUpFilter.categoryBits = PLAYER_BIT;
        goingUpFilter.maskBits = 7008;

        deadFilter = new Filter();
        deadFilter.categoryBits = PLAYER_BIT;
        deadFilter.maskBits = NOTHING_BIT;

        footFilter = new Filter();
        footFilter.categoryBits = FOOT_BIT;

        random = new Random();

        // Every callback returns false, which reports the event as not handled.
        helper = new InputProcessor() {
            @Override
            public boolean keyDown(int keycode) {
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                return false;
            }

            @Override
            public boolean keyTyped(char character) {
                return false;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchUp(int screenX, int screenY, int pointer, int button) {
                return false;
            }

            @Override
            public boolean touchDragged(int screenX, int screenY, int pointer) {
                return false;
            }

            @Override
            public boolean mouseMoved(int screenX, int screenY) {
                return false;
            }

            @Override
            public boolean scrolled(float amountX, float amountY) {
                return false;
            }
        };

        // Both start as FALLING, so stateTimer keeps counting if the first computed state is also
        // FALLING.
        currentState = State.FALLING;
        previousState = State.FALLING;

        // definePlayer copies defaultFilter's bits, so the filters above must be built first.
        definePlayer();
        Array<TextureRegion> frames = new Array<TextureRegion>();

        standing = new TextureRegion(atlas.findRegion("standing_astronaut"), 0, 0, 256, 256);
        sliding = new TextureRegion(atlas.findRegion("sliding_astronaut"), 0, 0, 256, 256);
        hooking_before = new TextureRegion(atlas.findRegion("hooking_before"), 0, 0, 256, 256);
        hooking_after = new TextureRegion(atlas.findRegion("hooking_after"), 0, 0, 256, 256);

        // 256 pixels times the 1/150 scale used for the body vertices gives 1.7066667 world units.
        setSize(1.7066667f, 1.7066667f);
        setRegion(standing);

        // The running sheet has two rows of four 256-pixel cells, read row by row into 8 frames.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 4; j++) {
                frames.add(new TextureRegion(atlas.findRegion("running_astronaut"), j * 256, i * 256, 256, 256));
            }
        }
        // update replaces this duration every frame with 0.4 / maxSpeed, which is also 0.05 at the
        // starting speed of 8.
        running = new Animation<>(0.05f, frames);
        frames.clear();

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
                frames.add(new TextureRegion(atlas.findRegion("flying_astronaut"), j * 256, i * 256, 256, 256));
            }
        }
        flying = new Animation<>(0.0666666666f, frames);
        frames.clear();

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 2; j++) {
                frames.add(new TextureRegion(atlas.findRegion("falling_astronaut"), j * 256, i * 256, 256, 256));
            }
        }
        falling = new Animation<>(0.0666666666f, frames);
        frames.clear();

        for (int i = 0; i < 2; i++) {
            frames.add(new TextureRegion(atlas.findRegion("jumping_astronaut"), i * 256, 0, 256, 256));
        }
        jumping = new Animation<>(0.1f, frames);
        frames.clear();

        // Death frames are 382-pixel cells, 4 rows of 2, so the DEAD size is 382/150 = 2.5466667
        // units.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 2; j++) {
                frames.add(new TextureRegion(atlas.findRegion("dead_astronaut"), j * 382, i * 382, 382, 382));
            }
        }
        death = new Animation<>(0.0333333333f, frames);
        frames.clear();

        // nextDouble is in [0, 1), so the death angle lies in (4, 8] radians. At 6 the fling
        // velocity in update is about (19.2, -5.6).
        deadRotation = 8 - 4 * (random.nextDouble());

        pickedUpCrystals = 0;
        lifes = 3;
        damagedTimer = 0;

        rightVelocity = new Vector2(0.5f, 0);
        leftVelocity = new Vector2(-0.5f, 0);
        impulse = new Vector2(0f, 0f);

        playerIsDead = false;

        thereIsARopeJoint = false;
        goingRight = true;
        goingLeft = false;
        jetpack = false;
        hooking = false;
        touchingGround = false;
        isDead = false;
        damaged = false;
        inLava = false;
        onGround = false;

        playerBodyInContact = new boolean[5];
        for (int i = 0; i < playerBodyInContact.length; i++) {
            playerBodyInContact[i] = false;
        }

        jetpackForce = new Vector2(0f, 0.00066666666f);
        jumpingForce = new Vector2(0f, 3f);
        ropePull = new Vector2(0f, -1f);

        // AssetManager.get throws if the asset is not loaded yet, so both sounds must be loaded
        // before the player is built.
        jetpackSound = screen.game.getManager().get("sounds/jetpack.mp3", Sound.class);
        pickUpSound = screen.game.getManager().get("sounds/coin_pickup_sound.wav", Sound.class);

        inLavaTime = 0f;
        hotTimer = 0f;
    }

    public void definePlayer() {
        BodyDef bodyDef = new BodyDef();
        // Spawn Player to x, y
        bodyDef.position.set(8, 8);
        // Dynamic, so gravity, impulses and contacts all move it.
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        this.body = world.createBody(bodyDef);

        // One FixtureDef serves both fixtures. The foot inherits friction, density and the default
        // mask, and changes only the shape, the sensor flag and the category.
        FixtureDef fixtureDef = new FixtureDef();
        CircleShape shape = new CircleShape();
        fixtureDef.shape = shape;

        fixtureDef.filter.categoryBits = defaultFilter.categoryBits;
        fixtureDef.filter.maskBits = defaultFilter.maskBits;

        fixtureDef.friction = 1f;
        fixtureDef.density = 0f;

        fixtureDef.shape.setRadius(0.33333334f);

        PolygonShape torso = new PolygonShape();
        PolygonShape foot = new PolygonShape();

        // Vertices are in sprite pixels scaled by 1/150. (50, 100) becomes (0.333, 0.667), so the
        // torso spans x ±0.333 and y -0.6 to 0.667.
        Vector2[] vertice = new Vector2[4];
        vertice[0] = new Vector2(50, 100).scl(0.006666667f);
        vertice[1] = new Vector2(-50, -90).scl(0.006666667f);
        vertice[2] = new Vector2(50, -90).scl(0.006666667f);
        vertice[3] = new Vector2(-50, 100).scl(0.006666667f);

        torso.set(vertice);
        fixtureDef.shape = torso;

        // The torso is the first fixture created, and it is the one setFilter switches through
        // getFixtureList().first().
        body.createFixture(fixtureDef).setUserData(this);

        // The foot strip runs from y -110 to -90 pixels (-0.733 to -0.6), right under the torso
        // and 1 pixel narrower on each side.
        vertice[0] = new Vector2(49, -110).scl(0.006666667f);
        vertice[1] = new Vector2(-49, -90).scl(0.006666667f);
        vertice[2] = new Vector2(49, -90).scl(0.006666667f);
        vertice[3] = new Vector2(-49, -110).scl(0.006666667f);

        foot.set(vertice);
        fixtureDef.shape = foot;
        // As a sensor, the foot reports contacts but never pushes back.
        fixtureDef.isSensor = true;

        fixtureDef.filter.categoryBits = FOOT_BIT;

        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();
        torso.dispose();
        foot.dispose();

        this.maxSpeed = 8f;

    }

    public TextureRegion getFrame(float dt) {
        // The state is computed once per frame here; update's jetpack check reads the stored
        // currentState.
        currentState = getState();

        switch (currentState) {
            case STANDING:
                region = standing;
                setSize(1.7066667f, 1.7066667f);
                break;
            case RUNNING:
                // Running loops, while jumping and falling use the default play mode and hold
                // their last frame.
                region = running.getKeyFrame(stateTimer, true);
                setSize(1.7066667f, 1.7066667f);
                break;
            case JUMPING:
                region = jumping.getKeyFrame(stateTimer);
                setSize(1.7066667f, 1.7066667f);
                break;
            case FLYING:
                region = flying.getKeyFrame(stateTimer, false);
                setSize(1.7066667f, 1.7066667f);
                break;
            case HOOKING_BEFORE:
                region = hooking_before;
                setSize(1.7066667f, 1.7066667f);
                break;
            case HOOKING_AFTER:
                region = hooking_after;
                setSize(1.7066667f, 1.7066667f);
                break;
            case FALLING:
                region = falling.getKeyFrame(stateTimer);
                setSize(1.7066667f, 1.7066667f);
                break;
            case SLIDING:
                region = sliding;
                setSize(1.7066667f, 1.7066667f);
                break;
            case DEAD:
                region = death.getKeyFrame((stateTimer), true);
                setSize(2.54666666667f, 2.54666666667f);
                break;
        }

        // Flips the shared region to face movement; skipped once isDead so the death
        // animation keeps its orientation. The flags make sure a region is flipped only when its
        // current facing differs.
        if ((body.getLinearVelocity().x < 0 || !runningRight) && !region.isFlipX() && !isDead) {
            region.flip(true, false);
            runningRight = false;
        } else if ((body.getLinearVelocity().x > 0 || runningRight) && region.isFlipX() && !isDead) {
            region.flip(true, false);
            runningRight = true;
        }

        // On a change such as FALLING to RUNNING the timer restarts at 0, so the new animation
        // starts from its first frame.
        stateTimer = currentState == previousState ? stateTimer + dt : 0;
        previousState = currentState;
        return region;
    }

    /**
     * Checks run in order and the first match wins. RUNNING needs a vertical speed of exactly 0.
     * The hooking checks read hook.body, which hookMechanism creates before it ever sets
     * thereIsARopeJoint. Facing right with a rope, a player at x 5 and a hook at x 7 gives
     * HOOKING_BEFORE, and a player at x 8 gives HOOKING_AFTER.
     */
    public State getState() {
        if (isDead) {
            return State.DEAD;
        } else if(body.getLinearVelocity().x != 0 && body.getLinearVelocity().y == 0) {
            return State.RUNNING;
        } else if (jetpack) {
            return State.FLYING;
        } else if ((runningRight && thereIsARopeJoint && body.getPosition().x  < hook.body.getPosition().x
                    || !runningRight && thereIsARopeJoint && body.getPosition().x > hook.body.getPosition().x)) {
            return State.HOOKING_BEFORE;
        } else if ((!runningRight && thereIsARopeJoint && body.getPosition().x < hook.body.getPosition().x
                    || runningRight && thereIsARopeJoint && body.getPosition().x > hook.body.getPosition().x)) {
            return State.HOOKING_AFTER;
        } else {
            return State.FALLING;
        }
    }

    public void update(float dt) {
        setRegion(getFrame(dt));
        // Centers the sprite on the body and lifts it by 10 pixels (0.0667 units).
        setPosition(body.getPosition().x - getWidth() / 2, body.getPosition().y - getHeight() / 2 + 0.06666667f);

        // The rightward push does not depend on goingRight; it stops only at maxSpeed, with the
        // jetpack, or while hooking.
        if (body.getLinearVelocity().x <= this.maxSpeed && !jetpack && !hooking) {
            body.applyLinearImpulse(rightVelocity, body.getWorldCenter(), true);
        }

        // When both pushes apply, the +0.5 and -0.5 impulses cancel, giving no net change that
        // frame.
        if (goingLeft && body.getLinearVelocity().x >= -this.maxSpeed && !jetpack) {
            body.applyLinearImpulse(leftVelocity, body.getWorldCenter(), true);
        }

        setFilter();

        // Below height 5 the player dies, and adMethod is called on every update while the body
        // stays there.
        if (body.getPosition().y < 5) {
            isDead = true;
            playScreen.adMethod();
        }

        if (isDead) {
            goingLeft = false;
            jetpack = false;
            hooking = false;
            // Dead, the body is set to a fixed speed of 20 along deadRotation every frame,
            // whatever the physics does.
            body.setLinearVelocity((float) Math.cos(deadRotation) * 20, (float) Math.sin(deadRotation) * 20);
        }

        // The timer grows even when undamaged; damage() sets it back to 0, so the damaged state
        // lasts just over one second of dt.
        damagedTimer += dt;

        if (damaged && damagedTimer > 1) {
            damagedTimer = 0;
            damaged = false;
            for (Enemy enemy : B2WorldCreator.enemies) {
                enemy.setFilter();
            }
        }

        // With maxSpeed 8, any upward speed under 12 is set to 8, which also slows a body rising
        // at 10.
        if (jetpack && currentState != State.JUMPING && body.getLinearVelocity().y < (this.maxSpeed * 1.5f)) {
            body.setLinearVelocity(body.getLinearVelocity().x, maxSpeed);
        }

        hookMechanism(dt);

        // The speed grows per call, so it depends on frame rate. At 60 calls a second it goes from
        // 8 to 16 in about 133 seconds.
        maxSpeed += 0.001f;

        // The running frame time goes from 0.05 at speed 8 to 0.025 at 16, so the legs speed up
        // with the body.
        running.setFrameDuration(0.4f / maxSpeed);
    }

    public void dispose() {
        if (hook != null) {
            hook.dispose();
        }
        world.destroyBody(body);
        atlas.dispose();
        // The sound belongs to the asset manager, which disposes it.
        jetpackSound.stop();
    }

    /**
     * Right after the flag is set, every enemy re-applies its own filter.
     */
    public void damage() {
        damaged = true;
        damagedTimer = 0;
        for (Enemy enemy : B2WorldCreator.enemies) {
            enemy.setFilter();
        }
    }

    /**
     * Euclidean distance computed in double and narrowed to float; (0,0) and (3,4) give 5.
     */
    public Float dst(Vector2 vectorA, Vector2 vectorB) {
        return (float) (Math.sqrt(Math.pow((vectorA.x - vectorB.x), 2) + Math.pow((vectorA.y - vectorB.y), 2)));
    }

    /**
     * Switches only the torso's filter, and the first matching branch wins. If no branch matches,
     * for example while hooking with the rope held on a hook that is not static, the filter stays
     * as it was.
     */
    public void setFilter() {
        if (isDead) {
            body.getFixtureList().first().setFilterData(deadFilter);
        } else if (body.getLinearVelocity().y > 0) {
            body.getFixtureList().first().setFilterData(goingUpFilter);
        } else if (!thereIsARopeJoint && !damaged) {
            body.getFixtureList().first().setFilterData(defaultFilter);
        } else if (hooking && hook != null &&
                hook.body.getType() == BodyDef.BodyType.StaticBody && !hook.stopped) {
            body.getFixtureList().first().setFilterData(goingUpFilter);
        } else if (damaged && isPlayerIsInContact()) {
            body.getFixtureList().first().setFilterData(goingUpFilter);
        } else if (!isPlayerIsInContact() && damaged) {
            body.getFixtureList().first().setFilterData(defaultFilter);
            for (Enemy enemy : B2WorldCreator.enemies) {
                enemy.setFilter();
            }
            damaged = false;
        } else if (!hooking) {
            body.getFixtureList().first().setFilterData(defaultFilter);
        }
    }

    public void hookMechanism(float dt) {
        // The first hooking frame creates the Hook. Later ones reset it if it has stopped, or if
        // it once held a rope that is now gone.
        if (hooking) {
            if (hook == null) {
                hook = new Hook(world, playScreen);
            } else {
                if ((thereIsARopeJoint == false && hook.thisHookHadRopeJoint ||
                        hook.stopped)) {
                    hook.reset();
                }
            }
        }

        // The hook updates on every frame once it exists, even after hooking ends.
        if (hook != null) {
            hook.update(dt);
            // A rope is attached only while the hook body is static.
            if (hooking && hook.body.getType() == BodyDef.BodyType.StaticBody) {
                // The first attach builds the Rope with the current player-to-hook distance as its
                // length; later attaches reuse it through reset.
                if (rope == null && !hook.stopped) {
                    distance = dst(body.getPosition(), hook.body.getPosition());
                    rope = new Rope(this, hook, world, distance);
                    thereIsARopeJoint = true;
                    hook.thisHookHadRopeJoint = true;
                } else {
                    if (!thereIsARopeJoint && !hook.stopped) {
                        distance = dst(body.getPosition(), hook.body.getPosition());
                        rope.reset(distance);
                        thereIsARopeJoint = true;
                        hook.thisHookHadRopeJoint = true;
                    } else if (thereIsARopeJoint && rope.ropeJointDef.maxLength >= distance * 0.8f && distance > 0.01) {
                        rope.reset(rope.ropeJointDef.maxLength - 0.2f);
                        thereIsARopeJoint = true;
                    }
                }
                if (thereIsARopeJoint) {
                    body.applyLinearImpulse(ropePull, body.getWorldCenter(), true);
                    // The swing impulse points along the rope angle minus 90 degrees and has size
                    // 0.3 * maxSpeed / 8. A degree of 90 at speed 8 gives (0.3, 0).
                    impulse.set((float) (Math.cos(Math.toRadians(hook.ropeSprite.degree - 90f)) * 0.3f * this.maxSpeed / 8f), (float) (Math.sin(Math.toRadians(hook.ropeSprite.degree - 90f)) * 0.3f * this.maxSpeed / 8f));
                    body.applyLinearImpulse(impulse, body.getWorldCenter(), true);
                }
            }

            if (!hooking && thereIsARopeJoint) {
                thereIsARopeJoint = false;
                rope.destroy();
                // On release the rope is destroyed and the player is flung along the same angle
                // with size 4 * maxSpeed / 8, which is 4 at speed 8.
                impulse.set((float) Math.cos(Math.toRadians(hook.ropeSprite.degree - 90f)) * 4f * this.maxSpeed / 8f, (float) Math.sin(Math.toRadians(hook.ropeSprite.degree - 90f)) * 4f * this.maxSpeed / 8f);
                body.applyLinearImpulse(impulse, body.getWorldCenter(), true);
            }
        }

        if (hook != null && !playScreen.getPlayer().hooking && !hook.stopped) {
            hook.stopped = true;
        }

        // A hook more than 12 units away is moved back onto the player's position.
        if (hook != null && dst(body.getPosition(), hook.body.getPosition()) > 12f) {
            hook.body.setTransform(body.getPosition().x, body.getPosition().y, 0);
        }
    }

    /**
     * True as soon as any one of the five flags is set; false only when all are clear.
     */
    public boolean isPlayerIsInContact() {
        for (int i = 0; i < playerBodyInContact.length; i++) {
            if (playerBodyInContact[i]) {
                return true;
            }
        }
        return false;
    }

    public void playerReset() {
        this.maxSpeed = 8f;
        // Moves the body back to (10, 7.333) with zero velocity; stateTimer and the hook object
        // are left as they are.
        body.setTransform(10f, 7 + 1f / 3f, 0f);
        body.setLinearVelocity(0f, 0f);

        currentState = State.FALLING;
        previousState = State.FALLING;

        pickedUpCrystals = 0;
        lifes = 3;

        playerIsDead = false;

        // A restart while the hook still holds its rope drops the joint with the flag, so no later
        // reset leaves it tethering the player.
        if (thereIsARopeJoint) {
            rope.destroy();
        }
        thereIsARopeJoint = false;
        goingRight = true;
        goingLeft = false;
        jetpack = false;
        hooking = false;
        touchingGround = false;
        onGround = false;
        isDead = false;
        damaged = false;
        inLava = false;
    }
}
