/*
 * Lava area: a static sensor body that collides only with the player, sized and placed from a
 * rectangle in pixel units by setLava(). An animated surface with 16 frames is tiled across its
 * width, with a stretched filler sprite below it. update() advances the animation clock, and
 * draw() renders the filler and then only the surface tiles that overlap the camera. setLava()
 * must run before drawing, so that the stored rectangle has a size.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.LAVA_BIT;
import static com.torrirex.huuk.GameConstants.PLAYER_BIT;
import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

public class Lava extends Sprite {
    float position;
    World world;
    PlayScreen screen;

    float timer;
    final Array<TextureRegion> frames;
    TextureRegion upperTextureRegion;
    final Animation<TextureRegion> animation;
    private Sprite bottom;

    FixtureDef fdef;
    BodyDef bdef;
    public Body body;
    PolygonShape shape;

    private Rectangle rect;

    public Lava(PlayScreen screen) {
        world = screen.getWorld();
        this.screen = screen;

        timer = 0;

        frames = new Array<>();
        upperTextureRegion = new TextureRegion(new Texture("textures/animations/lava_animation.png"));
        for (int i = 0; i < 4; i++) {
            for (int j =0; j<4; j++) {
                // The 4 by 4 grid of 512-pixel cells is read row by row into 16 frames; at 0.05 s
                // each the loop lasts 0.8 s.
                frames.add(new TextureRegion(upperTextureRegion, 512*j, 512*i, 512, 512));
            }
        }
        animation = new Animation<>(0.05f, frames);

        setRegion(animation.getKeyFrame(timer, true));
        setBounds(0, 0, (512/PPM), (512/PPM));

        bottom = new Sprite();
        // A 10 by 10 pixel patch of the texture, stretched in draw() over the lava body below the
        // surface.
        bottom.setRegion(upperTextureRegion, 0, 2038,  10,  10);
        bottom.setSize(10,10);
        bottom.setPosition(0,0);

        fdef = new FixtureDef();
        bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.StaticBody;
        // The body sits at (-20, 0) until setLava() places it.
        bdef.position.set(-20,0);
        body = world.createBody(bdef);

        shape = new PolygonShape();
        shape.setAsBox((512/PPM), (512/PPM));
        fdef.shape = shape;
        fdef.filter.categoryBits = LAVA_BIT;
        fdef.filter.maskBits = PLAYER_BIT;
        fdef.isSensor = true;

        body.createFixture(fdef);

        rect = new Rectangle();
    }

    public void setLava(Rectangle rect, float position) {
        // rect is in pixels and position is an extra x offset in pixels; the body centre is the
        // rect centre shifted by position, then divided by PPM. Example: rect (100, 0, 1024, 512)
        // with position 50 gives centre (662, 256)/PPM and half extents (512, 256)/PPM.
        body.setTransform(((rect.getX() + rect.getWidth()/2 + position)/PPM), ((rect.getY() + rect.getHeight()/2)/PPM), 0);
    for (Fixture fix : body.getFixtureList()) {
       body.destroyFixture(fix);
    }
        shape.setAsBox(((rect.width/2)/PPM), (rect.height/2)/PPM);
        fdef.shape = shape;
        fdef.filter.categoryBits = LAVA_BIT;
        fdef.isSensor = true;
        body.createFixture(fdef);

        // The stored copy keeps rect's pixel width and height, which draw() reads, while its
        // centre moves to the body's world position.
        this.rect.set(rect);
        this.rect.setCenter(body.getPosition());

        this.position = position;
    }

    /**
     * The timer wraps by subtracting the duration, so it stays small while the looping key frame
     * stays continuous.
     */
    public void update(float dt) {
        setRegion(animation.getKeyFrame(timer, true));
        timer += dt;
        if(timer > animation.getAnimationDuration()) {
            timer -= animation.getAnimationDuration();
        }
    }
    public void draw(Batch batch) {
        // The filler is drawn only for lava taller than 384 px. It runs from 384 px below the top
        // edge to 24 px below the bottom edge: for a height of 1000 px it is 640 px tall, with its
        // top at +116 px and its bottom at -524 px from the centre.
        if (rect.getHeight() > 384) {
            bottom.setSize((rect.width/PPM), ((rect.getHeight()-360)/PPM));
            bottom.setPosition(body.getPosition().x - (rect.getWidth()/2 )/PPM, body.getPosition().y + ((rect.getHeight()/2) - 384)/PPM - bottom.getHeight());
            bottom.draw(batch);
        }
        // Tile the animated surface only where it overlaps the camera view
        for (int i =0; i< rect.width; i+=512) {
        if (body.getPosition().x - ((rect.getWidth()/2) - i) /PPM< screen.playerCam.position.x + (screen.playerCam.viewportWidth/2) && body.getPosition().x + ((rect.getWidth()/2) + i)/PPM > screen.playerCam.position.x-(screen.playerCam.viewportWidth/2)) {
            // Each 512 px tile starts i pixels from the left edge. Its bottom sits 384 px below
            // the lava top, right at the filler's upper edge, and it reaches 128 px above the top.
            setPosition(body.getPosition().x - ((rect.getWidth() / 2) - i) / PPM, body.getPosition().y + (rect.getHeight()/2 - 512 + 128)/PPM);

            super.draw(batch);
        }
        }
    }

    /**
     * Moves the lava out of play: the stored size is kept, the corner is set to (-100, 1), and
     * setLava() rebuilds the sensor there with no offset.
     */
    public void resetLava() {
        for (Fixture fix : body.getFixtureList()) {
            body.destroyFixture(fix);
        }
        rect.setPosition(-100,1);
        setLava(rect,0);
    }

    /**
     * Frees the texture behind all frames and the filler, plus the shape; the body stays in the
     * world.
     */
    public void dispose() {
        upperTextureRegion.getTexture().dispose();
        shape.dispose();
    }
}
