/*
 * Fires a grappling hook as a Box2D body from the player's position. The constructor and reset()
 * derive a launch speed from the player's velocity. update() re-applies that speed each frame
 * until stopped or hit is set, then makes the body static, and keeps the sprite placed over it.
 * The collision outline and the texture both follow the hookIndex preference, and the outline is
 * scaled from the sprite size, so setSize must run before getShape(). The PolygonShape and vertex
 * array are reused across calls, and reset() swaps the body's fixture instead of building a new
 * body.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.HOOK_BIT;
import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

public class Hook extends Sprite {
    PlayScreen playScreen;
    public Body body;
    public World world;
    public Player player;
    /**
     * Launch speed in pixel units per second, divided by PPM to get the Box2D velocity. Only
     * updateHookSpeed() sets it, so it stays fixed for the whole flight of one throw.
     */
    public Vector2 hookSpeed;
    public RopeSprite ropeSprite;


    PolygonShape shape;
    /**
     * Either flag being true makes update() stop driving the body and turn it static; reset()
     * clears both.
     */
    public boolean stopped;
    public boolean hit;

    FixtureDef fixtureDef;
    BodyDef bDef;
    /**
     * Reused velocity vector in world units (hookSpeed / PPM), refilled in update() so no Vector2
     * is allocated per frame.
     */
    Vector2 hookVelocity;
    public boolean thisHookHadRopeJoint;

    /**
     * Eight outline points, the vertex limit of a Box2D polygon; getShape() overwrites them in
     * place for the chosen hook.
     */
    Vector2[] vertice;

    public Hook(World world, PlayScreen playScreen) {
        this.playScreen = playScreen;
        this.world = world;
        player = playScreen.getPlayer();

        // Placeholder only; updateHookSpeed() overwrites both components from the player's current
        // velocity on the next line.
        hookSpeed = new Vector2(3000f,3000f);
        updateHookSpeed();

        shape = new PolygonShape();
        stopped = false;
        hit = false;
        fixtureDef = new FixtureDef();
        bDef = new BodyDef();
        // Initial launch velocity in world units. Example: a player at rest gives hookSpeed (4500,
        // 4500), so the hook starts at 45 degrees up and to the right at 4500/PPM on each axis.
        hookVelocity = new Vector2(hookSpeed.x/PPM,hookSpeed.y/PPM);
        thisHookHadRopeJoint = false;

        vertice = new Vector2[8];
        for (int i = 0; i < 8; i++) {
            vertice[i] = new Vector2(0,0);
        }

        // Runs last because it needs player, hookVelocity, the definitions and the reusable shape
        // already set up.
        defineHook();
    }

    /**
     * Creates the dynamic body at the player's centre, hands it the launch velocity, attaches the
     * outline fixture for the selected hook and creates the rope sprite for the player.
     */
    public void defineHook() {
        bDef.position.set(player.body.getPosition().x, player.body.getPosition().y);
        bDef.type = BodyDef.BodyType.DynamicBody;
        body = world.createBody(bDef);
        body.setLinearVelocity(hookVelocity);

        // The size must be set before getShape(), which scales every vertex by getWidth() and
        // getHeight().
        setSize(1.2f,1.2f);
        fixtureDef.shape = getShape(playScreen.game.preferences.getInteger("hookIndex",0));

        fixtureDef.filter.categoryBits = HOOK_BIT;
        fixtureDef.filter.maskBits = 70;
        // Box2D copies the shape into the fixture, so the same PolygonShape can be rebuilt later
        // without changing this fixture; the user data lets code that reads fixture user data
        // reach this Hook.
        body.createFixture(fixtureDef).setUserData(this);

        // The texture is picked from yourHooks by the same hookIndex preference as the outline, so
        // the art and the collision shape match.
        setRegion(playScreen.game.yourHooks[playScreen.game.preferences.getInteger("hookIndex",0)]);
        // The sprite starts 0.2 below and to the left of the body; update() replaces this offset
        // on the next frame.
        setPosition(player.body.getPosition().x-0.2f, player.body.getPosition().y-0.2f);
        setSize(1.2f,1.2f);

        ropeSprite = new RopeSprite(player, world);
        // The body already holds the launch velocity, so a fresh vector is kept only for update()
        // to fill.
        hookVelocity = new Vector2();

    }

    /**
     * While the hook flies, its velocity is overwritten every frame with the stored launch speed,
     * so forces such as gravity cannot build up over frames and bend its straight path.
     */
    public void update(float dt) {
        if(!stopped && !hit) {
            hookVelocity.x = hookSpeed.x / PPM;
            hookVelocity.y = hookSpeed.y / PPM;
            body.setLinearVelocity(hookVelocity);
        } else {
            // A static body neither moves nor responds to forces, which pins the hook where it
            // stopped; the call repeats every frame with the same type.
            body.setType(BodyDef.BodyType.StaticBody);
        }
        // The unrotated sprite is nudged 0.1 left and 0.05 down to sit over the outline; a rotated
        // sprite is placed at the body position unchanged.
        if(getRotation()==0) {
            setPosition(body.getPosition().x - 0.1f, body.getPosition().y - 0.05f);
        } else {
            setPosition(body.getPosition().x , body.getPosition().y);
        }
        ropeSprite.update(dt);
    }
    /**
     * destroy() only removes the body, while dispose() also frees the native PolygonShape; the
     * body must not be used after either.
     */
    public void destroy() {
        world.destroyBody(body);
    }

    public void dispose() {
        world.destroyBody(body);
        shape.dispose();
    }

    public TextureAtlas getAtlas() {
        return (player.playScreen.game.hookAndRope);
    }

    /**
     * Reuses this hook for a new throw instead of creating another body. The speed is recomputed
     * from the player's current velocity, the body moves back to the player, both flags are
     * cleared and it becomes dynamic again. hookVelocity is not touched here, so the new speed
     * reaches the body on the next update().
     */
    public void reset() {
        updateHookSpeed();
        body.setTransform(player.body.getPosition().x, player.body.getPosition().y,0);
        stopped = false;
        hit = false;
        body.setType(BodyDef.BodyType.DynamicBody);
        body.setTransform(player.body.getPosition(),0);
        thisHookHadRopeJoint = false;

        // The fixture is rebuilt so that a hookIndex change since the last throw changes the
        // outline. The first fixture is destroyed before the new one is added, leaving one
        // fixture, as defineHook() created.
        fixtureDef.shape = getShape(playScreen.game.preferences.getInteger("hookIndex",0));
        setRegion(playScreen.game.yourHooks[playScreen.game.preferences.getInteger("hookIndex",0)]);
        body.destroyFixture( body.getFixtureList().first());
        body.createFixture(fixtureDef).setUserData(this);

    }

    /**
     * Adds a fixed 4500 to each axis of the player's velocity, so a moving player throws faster in
     * its direction of travel. Example: player velocity (3, -2) gives hookSpeed (4503, 4498).
     */
    public void updateHookSpeed() {
        hookSpeed.y = player.body.getLinearVelocity().y + 4500f;
        hookSpeed.x = player.body.getLinearVelocity().x + 4500f;
    }

    // Outline polygon for the selected hook texture, relative to the sprite size
    private PolygonShape getShape(Integer index) {

        // Each branch places the points as fractions of the sprite width and height, measured from
        // the body origin, with one traced set per hook texture for indexes 0 to 15; any other
        // index leaves the array as the previous call left it.
        if (index==0) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.02f), getHeight() * 0.8f);
            vertice[2].set(getWidth() * 0.27f, getHeight() * 0.97f);
            vertice[3].set(getWidth() * 0.57f, getHeight() * 0.97f);
            vertice[4].set(getWidth() * 0.85f, getHeight() * 0.87f);
            vertice[5].set(getWidth() * 0.97f, getHeight() * 0.55f);
            vertice[6].set(getWidth() * 0.96f, getHeight() * 0.24f);
            vertice[7].set(getWidth() * 0.8f, getHeight() * 0.01f);
        } else if (index==1) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.07f), getHeight() * 0.44f);
            vertice[2].set(getWidth() * 0.54f, getHeight() * 0.93f);
            vertice[3].set(getWidth() * 0.85f, getHeight() * 0.95f);
            vertice[4].set(getWidth() * 0.96f, getHeight() * 0.85f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.72f);
            vertice[6].set(getWidth() * 0.96f, getHeight() * 0.59f);
            vertice[7].set(getWidth() * 0.45f, getHeight() * 0.07f);
        } else if (index==2) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.99f), getHeight() * 0.69f);
            vertice[2].set(getWidth() * 0.98f, getHeight() * 0.57f);
            vertice[3].set(getWidth() * 0.96f, getHeight() * 0.82f);
            vertice[4].set(getWidth() * 0.88f, getHeight() * 0.92f);
            vertice[5].set(getWidth() * 0.76f, getHeight() * 0.99f);
            vertice[6].set(getWidth() * 0.64f, getHeight() * 1.0f);
            vertice[7].set(getWidth() * 0.48f, getHeight() * 0.95f);
        } else if (index==3) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.41f), getHeight() * 0.49f);
            vertice[2].set(getWidth() * 0.43f, getHeight() * 0.76f);
            vertice[3].set(getWidth() * 0.66f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.83f, getHeight() * 0.82f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.66f);
            vertice[6].set(getWidth() * 0.76f, getHeight() * 0.43f);
            vertice[7].set(getWidth() * 0.49f, getHeight() * 0.42f);

        } else if (index==4) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.24f), getHeight() * 0.9f);
            vertice[2].set(getWidth() * 0.32f, getHeight() * 0.96f);
            vertice[3].set(getWidth() * 0.68f, getHeight() * 0.97f);
            vertice[4].set(getWidth() * 0.9f, getHeight() * 0.89f);
            vertice[5].set(getWidth() * 0.98f, getHeight() * 0.67f);
            vertice[6].set(getWidth() * 0.97f, getHeight() * 0.31f);
            vertice[7].set(getWidth() * 0.9f, getHeight() * 0.24f);

        } else if (index==5) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.21f), getHeight() * 0.28f);
            vertice[2].set(getWidth() * 0.42f, getHeight() * 0.47f);
            vertice[3].set(getWidth() * 0.43f, getHeight() * 0.58f);
            vertice[4].set(getWidth() * 0.98f, getHeight() * 0.98f);
            vertice[5].set(getWidth() * 0.56f, getHeight() * 0.43f);
            vertice[6].set(getWidth() * 0.48f, getHeight() * 0.42f);
            vertice[7].set(getWidth() * 0.28f, getHeight() * 0.21f);

        } else if (index==6) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.25f), getHeight() * 0.33f);
            vertice[2].set(getWidth() * 0.27f, getHeight() * 0.4f);
            vertice[3].set(getWidth() * 0.84f, getHeight() * 0.96f);
            vertice[4].set(getWidth() * 0.98f, getHeight() * 0.98f);
            vertice[5].set(getWidth() * 0.95f, getHeight() * 0.83f);
            vertice[6].set(getWidth() * 0.4f, getHeight() * 0.27f);
            vertice[7].set(getWidth() * 0.33f, getHeight() * 0.25f);

        } else if (index==7) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.36f), getHeight() * 0.78f);
            vertice[2].set(getWidth() * 0.57f, getHeight() * 0.99f);
            vertice[3].set(getWidth() * 0.65f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.82f, getHeight() * 0.82f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.65f);
            vertice[6].set(getWidth() * 0.99f, getHeight() * 0.57f);
            vertice[7].set(getWidth() * 0.78f, getHeight() * 0.36f);

        } else if (index==8) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.0f), getHeight() * 0.07f);
            vertice[2].set(getWidth() * 0.4f, getHeight() * 0.7f);
            vertice[3].set(getWidth() * 0.53f, getHeight() * 0.87f);
            vertice[4].set(getWidth() * 0.98f, getHeight() * 0.73f);
            vertice[5].set(getWidth() * 0.76f, getHeight() * 0.38f);
            vertice[6].set(getWidth() * 0.44f, getHeight() * 0.5f);
            vertice[7].set(getWidth() * 0.1f, getHeight() * 0.0f);

        } else if (index==9) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.21f), getHeight() * 0.32f);
            vertice[2].set(getWidth() * 0.68f, getHeight() * 0.98f);
            vertice[3].set(getWidth() * 0.82f, getHeight() * 0.94f);
            vertice[4].set(getWidth() * 0.91f, getHeight() * 0.87f);
            vertice[5].set(getWidth() * 0.97f, getHeight() * 0.78f);
            vertice[6].set(getWidth() * 0.98f, getHeight() * 0.67f);
            vertice[7].set(getWidth() * 0.32f, getHeight() * 0.2f);

        } else if (index==10) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.31f), getHeight() * 0.87f);
            vertice[2].set(getWidth() * 0.46f, getHeight() * 0.97f);
            vertice[3].set(getWidth() * 0.54f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.85f, getHeight() * 0.91f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.66f);
            vertice[6].set(getWidth() * 0.93f, getHeight() * 0.38f);
            vertice[7].set(getWidth() * 0.68f, getHeight() * 0.2f);

        } else if (index==11) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.5f), getHeight() * 0.61f);
            vertice[2].set(getWidth() * 0.5f, getHeight() * 0.97f);
            vertice[3].set(getWidth() * 0.58f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.79f, getHeight() * 0.79f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.59f);
            vertice[6].set(getWidth() * 0.96f, getHeight() * 0.51f);
            vertice[7].set(getWidth() * 0.61f, getHeight() * 0.5f);

        } else if (index==12) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.43f), getHeight() * 0.99f);
            vertice[2].set(getWidth() * 0.61f, getHeight() * 0.93f);
            vertice[3].set(getWidth() * 0.76f, getHeight() * 0.82f);
            vertice[4].set(getWidth() * 0.83f, getHeight() * 0.76f);
            vertice[5].set(getWidth() * 0.88f, getHeight() * 0.68f);
            vertice[6].set(getWidth() * 0.93f, getHeight() * 0.61f);
            vertice[7].set(getWidth() * 0.98f, getHeight() * 0.43f);

        } else if (index==13) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.26f), getHeight() * 0.78f);
            vertice[2].set(getWidth() * 0.46f, getHeight() * 0.99f);
            vertice[3].set(getWidth() * 0.76f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.88f, getHeight() * 0.87f);
            vertice[5].set(getWidth() * 0.97f, getHeight() * 0.78f);
            vertice[6].set(getWidth() * 0.97f, getHeight() * 0.48f);
            vertice[7].set(getWidth() * 0.76f, getHeight() * 0.27f);

        } else if (index==14) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.19f), getHeight() * 0.65f);
            vertice[2].set(getWidth() * 0.35f, getHeight() * 0.94f);
            vertice[3].set(getWidth() * 0.55f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.83f, getHeight() * 0.83f);
            vertice[5].set(getWidth() * 0.99f, getHeight() * 0.55f);
            vertice[6].set(getWidth() * 0.93f, getHeight() * 0.35f);
            vertice[7].set(getWidth() * 0.62f, getHeight() * 0.18f);

        } else if (index==15) {
            vertice[0].set(0, 0);
            vertice[1].set((getWidth() * 0.54f), getHeight() * 0.73f);
            vertice[2].set(getWidth() * 0.56f, getHeight() * 0.9f);
            vertice[3].set(getWidth() * 0.73f, getHeight() * 0.99f);
            vertice[4].set(getWidth() * 0.81f, getHeight() * 0.98f);
            vertice[5].set(getWidth() * 0.94f, getHeight() * 0.86f);
            vertice[6].set(getWidth() * 0.99f, getHeight() * 0.81f);
            vertice[7].set(getWidth() * 0.97f, getHeight() * 0.7f);

        }



     // The comparison is exact: the outline turns counter-clockwise about the body origin only for
     // a rotation of exactly 45 or 90 degrees, and any other rotation keeps the unrotated points.
     // The points are reset above for indexes 0 to 15, so the turn is applied once per call.
     if (getRotation() == 45f) {
         for (int k =0; k< vertice.length ; k++) {
             vertice[k].rotate(45f);
         }
     } else if(getRotation() == 90f) {
         for (int k =0; k< vertice.length ; k++) {
             vertice[k].rotate(90f);
         }
     }
            // The shared shape is returned, and callers copy it into a fixture before the next
            // call overwrites it.
            shape.set(vertice);

        return shape;
    }

}
