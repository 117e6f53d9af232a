/*
 * Shows the tutorial overlay: two tap markers and two instruction images, placed in the left and
 * right halves of the view around the player camera. The constructor loads the sprites from the
 * titles atlas, sizes them in world units and positions them; update re-places them each frame so
 * they follow playerCam; draw renders all four in one batch pass.
 */
package com.torrirex.huuk;

import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Tutorial {

    PlayScreen screen;

    Sprite tap1;
    Sprite tap2;

    Sprite tutorialJetpack;
    Sprite tutorialHook;


    private float scale;

    public Tutorial(PlayScreen screen){

        this.screen = screen;

        tap1 = new Sprite(new TextureRegion(screen.game.titles.findRegion("tap")));
        // Flipping only on x mirrors the left marker so the pair face each other.
        tap1.flip(true,false);
        tap2 = new Sprite(new TextureRegion(screen.game.titles.findRegion("tap")));
        // 2.25 / 1.5 gives 1.5; the instruction images multiply by a further 1.5, giving 2.25 in
        // total.
        scale = 2.25f / 1.5F;

        tutorialJetpack = new Sprite(new TextureRegion(screen.game.titles.findRegion("tutorial1")));
        tutorialHook  = new Sprite(new TextureRegion(screen.game.titles.findRegion("tutorial2")));

        // Region pixels divided by PPM turn atlas size into world units before scaling; a
        // 64-pixel-wide region becomes 64 / PPM * 1.5 = 96 / PPM units.
        tap1.setSize(tap1.getRegionWidth() / PPM * scale,
                tap1.getRegionHeight() / PPM * scale);
        tap2.setSize(tap2.getRegionWidth() / PPM * scale,
                tap2.getRegionHeight() / PPM * scale);
        tutorialJetpack.setSize(tutorialJetpack.getRegionWidth() / PPM * scale * 1.5f,
                tutorialJetpack.getRegionHeight() / PPM * scale * 1.5f);
        tutorialHook.setSize(tutorialHook.getRegionWidth() / PPM * scale * 1.5f,
                tutorialHook.getRegionHeight() / PPM * scale * 1.5f);

        // The left items are centred a quarter of the viewport width left of the camera and the
        // right items a quarter right; with a world width of 16 and the camera at x = 8, the
        // centres fall at x = 4 and x = 12.
        tap1.setPosition(screen.playerCam.position.x - screen.gameport1.getWorldWidth() / 4 - tap1.getWidth() / 2
                , screen.playerCam.position.y - tap1.getHeight() / 2);
        tap2.setPosition(screen.playerCam.position.x + screen.gameport1.getWorldWidth() / 4 - tap2.getWidth() / 2
                , screen.playerCam.position.y - tap2.getHeight() / 2);

        // The instruction images share the tap markers' x centres but sit a quarter of the
        // viewport height below the camera centre.
        tutorialJetpack.setPosition(screen.playerCam.position.x - screen.gameport1.getWorldWidth() / 4 - tutorialJetpack.getWidth() / 2
                , screen.playerCam.position.y - screen.gameport1.getWorldHeight() / 4 - tutorialJetpack.getHeight() / 2);
        tutorialHook.setPosition(screen.playerCam.position.x + screen.gameport1.getWorldWidth() / 4 - tutorialHook.getWidth() / 2
                , screen.playerCam.position.y - screen.gameport1.getWorldHeight() / 4 - tutorialHook.getHeight() / 2);
    }

    public void update(float dt){

        // Repeats the constructor's layout against the current camera position so the overlay
        // stays fixed on screen as the camera moves.
        tap1.setPosition(screen.playerCam.position.x - screen.gameport1.getWorldWidth() / 4 - tap1.getWidth() / 2
                , screen.playerCam.position.y - tap1.getHeight() / 2);
        tap2.setPosition(screen.playerCam.position.x + screen.gameport1.getWorldWidth() / 4 - tap2.getWidth() / 2
                , screen.playerCam.position.y - tap2.getHeight() / 2);

        tutorialJetpack.setPosition(screen.playerCam.position.x - screen.gameport1.getWorldWidth() / 4 - tutorialJetpack.getWidth() / 2
                , screen.playerCam.position.y - screen.gameport1.getWorldHeight() / 4 - tutorialJetpack.getHeight() / 2);
        tutorialHook.setPosition(screen.playerCam.position.x + screen.gameport1.getWorldWidth() / 4 - tutorialHook.getWidth() / 2
                , screen.playerCam.position.y - screen.gameport1.getWorldHeight() / 4 - tutorialHook.getHeight() / 2);
    }

    public void draw(SpriteBatch batch){

        // The method begins and ends the batch itself, so the caller must not have the batch
        // already begun; SpriteBatch.begin throws if it is.
        batch.begin();
        tap1.draw(batch);
        tap2.draw(batch);
        tutorialJetpack.draw(batch);
        tutorialHook.draw(batch);
        batch.end();
    }
}
