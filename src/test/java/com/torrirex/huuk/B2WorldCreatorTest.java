/*
 * Presses Play, steps the play screen for 30 frames at 1/60 s, then reads B2WorldCreator's static
 * ground bodies. Bodies at x ≤ 0 count as unused; the used ones must number more than one and all
 * lie at distinct positions, since two bodies at one spot would make the set smaller than the
 * count.
 */
package com.torrirex.huuk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** B2WorldCreator places each visible platform once, not again every frame. */
public class B2WorldCreatorTest extends HeadlessGame {

    @Test
    public void aVisiblePlatformIsPlacedOnce() throws ReflectiveOperationException {
        pressPlay();
        for (int i = 0; i < 30; i++) {
            game.playScreen.render(1 / 60f);
        }
        Body[] ground = field(B2WorldCreator.class, "ground");
        Set<Vector2> placed = new HashSet<>();
        int used = 0;
        for (Body body : ground) {
            if (body.getPosition().x > 0) {
                used++;
                placed.add(new Vector2(body.getPosition()));
            }
        }
        assertTrue(used > 1);
        assertEquals(used, placed.size());
    }
}
