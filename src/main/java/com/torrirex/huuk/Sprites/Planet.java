/*
 * Drives a background planet on a kinematic body that moves at a fraction of the player's
 * velocity, so it drifts slowly behind the player. setPlanet moves it and picks one of three
 * images at random. update then sets its speed each frame and centers the sprite on the body.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.TEXTURE_BIT;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.util.Random;

public class Planet extends Parallax {
    PlayScreen screen;
    private Random random;

    public Planet(PlayScreen screen) {
        super(screen);
        this.screen = screen;
        random = new Random();
        setSize(2f, 2f);

        BodyDef bdef = new BodyDef();
        bdef.position.set(screen.playerCam.position.x - 10f, 1f);
        // Kinematic, so only the velocity set in update moves it; gravity and contacts do not.
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);

        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();

        shape.setRadius(0.33333334f);

        fdef.filter.categoryBits = TEXTURE_BIT;

        fdef.shape = shape;

        body.createFixture(fdef).setUserData(this);
        // The fixture keeps its own copy of the shape, so the shape can be freed here.
        shape.dispose();
    }

    public void setPlanet(float startingPositionX, float startingPositionY) {
        body.setTransform(startingPositionX, startingPositionY, 0);

        // nextInt(3) returns 0, 1 or 2, so each of the three images is equally likely.
        switch (random.nextInt(3)) {
            case 0:
                this.setRegion(screen.parallax.findRegion("planet1"));
                break;
            case 1:
                this.setRegion(screen.parallax.findRegion("planet2"));
                break;
            case 2:
                this.setRegion(screen.parallax.findRegion("planet3"));
                break;
        }
    }

    @Override
    public void update(float dt) {
        // A player velocity of (9, 2.4) gives (7.5, 0.1), so the planet falls behind by 1.5 units
        // per second and barely follows vertical motion.
        body.setLinearVelocity(screen.getPlayer().body.getLinearVelocity().x / 1.2f, screen.getPlayer().body.getLinearVelocity().y / 24);
        // The sprite is placed by its lower-left corner, so half of the 2x2 size is subtracted to
        // center it on the body.
        setPosition(body.getPosition().x - getWidth() / 2f, body.getPosition().y - getHeight() / 2f);
    }

    @Override
    public void dispose() {
        world.destroyBody(body);
    }
}
