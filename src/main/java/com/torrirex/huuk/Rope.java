/*
 * Links the player body to a hook body with a Box2D rope joint that caps their distance at a
 * chosen length. The joint is created as soon as the Rope is built, and the stored def is reused
 * by reset to rebuild it with a new maximum length.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Sprites.Hook;
import com.torrirex.huuk.Sprites.Player;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RopeJoint;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;

public class Rope {

    World world;
    public RopeJoint ropeJoint;
    public RopeJointDef ropeJointDef;
    public Float length;
    public Float dst;
    Hook hook;
    Player player;

    public Rope(Player player, Hook hook,World world,Float length){
        this.length = length;
        this.world = world;
        this.hook = hook;
        this.player = player;
        defineRope(player.body,hook.body);
    }

    private void defineRope(Body body1, Body body2){
        ropeJointDef = new RopeJointDef();
        ropeJointDef.bodyA = body1;
        ropeJointDef.bodyB = body2;
        // Zero local anchors tie the rope to each body's origin.
        ropeJointDef.localAnchorA.set(0,0);
        ropeJointDef.localAnchorB.set(0,0);
        ropeJointDef.maxLength = length;
        // With collideConnected true the player and hook still collide with each other while
        // joined.
        ropeJointDef.collideConnected = true;
        ropeJoint = (RopeJoint) world.createJoint(ropeJointDef);
    }

    public void destroy(){
        // Unlike reset, this does not check or clear the player's thereIsARopeJoint flag.
        world.destroyJoint(ropeJoint);
    }

    /**
     * The player's thereIsARopeJoint flag guards the destroy, so no joint is destroyed twice. The
     * new joint comes from the stored def with only maxLength changed, and replaces ropeJoint.
     */
    public void reset(float length){
        if (player.thereIsARopeJoint) {
            world.destroyJoint(ropeJoint);
        }
        player.thereIsARopeJoint = false;

        ropeJointDef.maxLength = length;
        ropeJoint = (RopeJoint) world.createJoint(ropeJointDef);


    }
}
