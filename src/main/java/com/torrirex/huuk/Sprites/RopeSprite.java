/*
 * Draws the grappling rope as one thin strip from the player's body to the hook's body. Each
 * update stretches the strip to the distance between the two, turns it toward the hook, and places
 * it at the player.
 */
package com.torrirex.huuk.Sprites;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class RopeSprite extends Sprite {

    World world;
    Player player;
    Vector2 point1, point2;
    double dy, dx, slope;
    float degree;
    float length;

    public RopeSprite(Player player, World world){
        this.world = world;
        this.player = player;
        point1 = new Vector2();
        point2 = new Vector2();
    }

    public void update(float dt){
        setRegion(player.hook.getAtlas().findRegion("rope"), 0,0, 1024, 6);
        // The width comes from the points stored by the previous call, so on the first call it is
        // only 1/30.
        setSize(dst(point1, point2) + 1/30f,  0.04f);
        point1 = player.body.getPosition();
        point2 = player.hook.body.getPosition();
        dy = point1.y - point2.y;
        dx = point1.x - point2.x;
        slope = dy/dx;
        // A negative dx means the hook is to the right: from the player, a hook at (3, 4) gives
        // atan(4/3) ≈ 53°. Otherwise 180° is added so the strip still points at the hook.
        if(dx < 0){
            degree = (float) Math.toDegrees(Math.atan(slope));
        }
        else{
            degree = (float) (Math.toDegrees(Math.atan(slope))+180);

        }
        setRotation(degree);

        point1.x = player.body.getPosition().x+.02f;

        // The sprite turns about its bottom-left corner, and that corner sits at the player.
        setPosition(point1.x, point1.y);
    }

    /**
     * Plain Euclidean distance between the two points.
     */
    public Float dst(Vector2 vectorA, Vector2 vectorB){
        return (float) Math.sqrt(Math.pow(vectorA.x-vectorB.x, 2) + Math.pow(vectorA.y-vectorB.y,2));
    }

}
