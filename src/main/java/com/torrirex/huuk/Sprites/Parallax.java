/*
 * Abstract Sprite base for background layers: it takes the play screen's Box2D world and leaves
 * the body, the per-frame update and cleanup to subclasses.
 */
package com.torrirex.huuk.Sprites;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;

public abstract  class Parallax extends Sprite {
    protected World world;
    public Body body;

    public Parallax(PlayScreen screen) {
        world = screen.getWorld();
    }
    public abstract void update(float dt);

    public abstract void dispose();

}
