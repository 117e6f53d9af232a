/*
 * Background mountain on a kinematic Box2D body that drifts at a small fraction of the player's
 * velocity, for a parallax effect. setMountain() places it, picks one of two matching top and
 * bottom art pairs and sets a random scale. update() moves the body, then stretches the bottom
 * sprite down from the peak so that it fills the view below. setMountain() must run before
 * update() and draw(), so the sprites have regions and sizes.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.PPM;
import static com.torrirex.huuk.GameConstants.TEXTURE_BIT;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;

import java.util.Random;

public class Mountain {
    BodyDef bdef;
    PlayScreen screen;
    World world;
    Random random;
    int type;
    float constant;

    public Sprite top;
    public Sprite bottom;
    public Body body;
    public Mountain(PlayScreen screen) {
        this.screen = screen;
        world = screen.getWorld();
        bdef = new BodyDef();
        random = new Random();
        type = 0;
        constant = 0;

        top = new Sprite();
        bottom = new Sprite();

        bdef.position.set(0,0);
        bdef.type = BodyDef.BodyType.KinematicBody;
        body = world.createBody(bdef);

        FixtureDef fixtureDef;
        CircleShape circleShape;
        fixtureDef = new FixtureDef();
        circleShape = new CircleShape();
        circleShape.setRadius((10 / PPM));
        fixtureDef.filter.categoryBits = TEXTURE_BIT;
        fixtureDef.shape = circleShape;
        // Small circle fixture in the TEXTURE_BIT category, with this Mountain as its user data;
        // the shape is freed right away because the fixture keeps its own copy.
        body.createFixture(fixtureDef).setUserData( this);
        circleShape.dispose();
    }

    public void setMountain(float startingPositionX, float startingPositionY) {
        body.setTransform(startingPositionX, startingPositionY, 0);
        type = random.nextInt(2);
        switch (type) {
            case 0: top.setRegion(screen.parallax.findRegion("mountain1"));
                break;
            case 1: top.setRegion(screen.parallax.findRegion("mountain2"));
                break;
        }
        switch(type) {
            case 0:bottom.setRegion(screen.parallax.findRegion("mountain3"));
                break;
            case 1:bottom.setRegion(screen.parallax.findRegion("mountain4"));
                break;
        }
        // The scale is in [0.5, 1.5) and is shared by the top and bottom widths.
        constant = 0.5f + random.nextFloat();
        top.setSize(top.getRegionWidth()*constant /PPM, top.getRegionHeight()*constant /PPM);
    }

    public void update(float dt) {
        // Type 0 follows the player at 1/1.8 horizontally and 1/180 vertically, and type 1 at
        // 1/1.5 and 1/150. Example: a player velocity of (9, 18) moves a type 0 mountain at (5,
        // 0.1).
        if (type == 0) {
            body.setLinearVelocity(screen.getPlayer().body.getLinearVelocity().x / 1.8f, screen.getPlayer().body.getLinearVelocity().y / 180f);
        } else {
            body.setLinearVelocity(screen.getPlayer().body.getLinearVelocity().x / 1.5f, screen.getPlayer().body.getLinearVelocity().y / 150f);
        }
        top.setPosition(body.getPosition().x, body.getPosition().y);

        // The *2f/2f cancels, so the bottom height is the distance from the body down to one
        // world-height below the camera centre; the next line hangs that sprite directly under the
        // top sprite's lower edge.
        bottom.setSize(bottom.getRegionWidth()*constant/PPM, body.getPosition().y - screen.playerCam.position.y + screen.gameport1.getWorldHeight()*2f /2f );
       bottom.setPosition(body.getPosition().x , body.getPosition().y - bottom.getHeight());
    }
    public void draw(Batch batch) {
        top.draw(batch);
        bottom.draw(batch);
    }

    public void dispose() {
        world.destroyBody(body);
    }
}
