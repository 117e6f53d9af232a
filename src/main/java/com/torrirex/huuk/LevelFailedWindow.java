/*
 * Shows the game-over panel as a Stage that shares the play screen's viewport and batch. It fills
 * the view with a background and stacks four titles down the left of centre: distance, monsters
 * killed, final score and high score. Each title has a digit value to the right of the camera
 * centre, and a restart button is the only actor. update repositions everything from the camera
 * each frame, and draw paints the sprites and digits before letting the stage draw the button.
 * setScores supplies the values and reset zeroes them.
 */
package com.torrirex.huuk;

import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class LevelFailedWindow extends Stage{
    Image home;
    Image restart;
    Image resume;
    Sprite window;
    PlayScreen playScreen;
    Sprite background;
    Sprite distanceSprite;
    Sprite monstersKilledSprite;
    Sprite finalScoreSprite;
    Sprite highScoreSprite;
    private float gap, scale;
    private TextureRegion[] numbers;
    private Integer distance, highScore, finalScore, monstersKilled;



    public LevelFailedWindow(final PlayScreen playScreen) {
        // Sharing the play viewport means positions are in world units, so pixel sizes are divided
        // by PPM.
        super(playScreen.gameport1, playScreen.game.batch);
        this.playScreen = playScreen;
        background = new Sprite(new TextureRegion(playScreen.game.getIcons().findRegion("background"), 0, 0, 256, 256));
        distanceSprite = new Sprite(playScreen.game.titles.findRegion("distance"));
        monstersKilledSprite = new Sprite(playScreen.game.titles.findRegion("monsters_killed"));
        finalScoreSprite = new Sprite(playScreen.game.titles.findRegion("final_score"));
        highScoreSprite = new Sprite(playScreen.game.titles.findRegion("highscore"));
        restart = new Image(new TextureRegion(playScreen.game.getIcons().findRegion("restart_button"), 0, 0, 256, 256));
        // Makes the button about 2.667 units square.
        restart.setSize(1920f/720f,1920f/720f);
        restart.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Banks this run's crystals into "myCoins", which reads as 0 when missing, and
                // flushes before resetLevel is called.
                playScreen.game.preferences.putInteger("myCoins",playScreen.game.preferences.getInteger("myCoins") + playScreen.getPlayer().pickedUpCrystals).flush();
                playScreen.resetLevel();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        addActor(restart);

        // gap is the vertical step between title rows in world units. scale sizes digits at 0.6 of
        // their PPM-converted size.
        gap = 1;
        scale = 0.6f;
        numbers = new TextureRegion[10];
        for (int i = 0; i < 5; i++) {
            numbers[i] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 0, 200, 365);
        }
        for (int i = 0; i < 5; i++) {
            numbers[i+5] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 365, 200, 365);
        }
        distance = 0;
        highScore = 0;
        finalScore = 0;
        monstersKilled = 0;
    }

    public void update(float dt){
        background.setBounds(playScreen.gameport1.getCamera().position.x - playScreen.gameport1.getWorldWidth()/2,
                        playScreen.gameport1.getCamera().position.y - playScreen.gameport1.getWorldHeight()/2,
                            playScreen.gameport1.getWorldWidth(), playScreen.gameport1.getWorldHeight()
                            );
        // Centres the button horizontally, with its bottom 4 units below the camera centre.
        restart.setBounds(playScreen.getCam1().position.x - restart.getWidth()/2, playScreen.getCam1().position.y - 4, restart.getWidth(), restart.getHeight());
        // The distance title's top is aligned with the view's top, 11 units left of centre.
        distanceSprite.setBounds(playScreen.getCam1().position.x - 11,playScreen.getCam1().position.y + playScreen.getCam1().viewportHeight/2 - distanceSprite.getHeight(),
                                    distanceSprite.getRegionWidth()/PPM,distanceSprite.getRegionHeight()/PPM);
        // Each row's bottom sits below the previous one: 1 unit for monsters killed, then 2 units
        // for each later row. With the distance row at Y, the others are at Y-1, Y-3 and Y-5.
        monstersKilledSprite.setBounds(playScreen.getCam1().position.x - 11,distanceSprite.getY() - gap,
                                    monstersKilledSprite.getRegionWidth()/PPM,monstersKilledSprite.getRegionHeight()/PPM);
        finalScoreSprite.setBounds(playScreen.getCam1().position.x - 11,monstersKilledSprite.getY() - gap * 2,
                                    finalScoreSprite.getRegionWidth()/PPM,finalScoreSprite.getRegionHeight()/PPM);
        highScoreSprite.setBounds(playScreen.getCam1().position.x - 11,finalScoreSprite.getY() - gap * 2,
                                    highScoreSprite.getRegionWidth()/PPM,highScoreSprite.getRegionHeight()/PPM);
    }

    private void drawNumber(SpriteBatch sb, Integer number, float x, float y){
        for(int i = 0; i < number.toString().length(); i++){
            char c = number.toString().charAt(i);
            if(c >= 48 && c<= 57){
                c -= 48;
                // Each digit advances by its own scaled width, 200/PPM*0.6 units.
                sb.draw(numbers[c], x + numbers[1].getRegionWidth()* i / PPM * scale, y,
                        numbers[1].getRegionWidth()/PPM * scale, numbers[1].getRegionHeight() / PPM * scale);
            }
        }
    }

    @Override
    public void draw() {
        // The batch is ended before super.draw because Stage.draw begins the same batch itself,
        // and SpriteBatch throws if begin is called while it is already drawing.
        playScreen.game.batch.begin();
        background.draw(playScreen.game.batch);
        distanceSprite.draw(playScreen.game.batch);
        monstersKilledSprite.draw(playScreen.game.batch);
        finalScoreSprite.draw(playScreen.game.batch);
        highScoreSprite.draw(playScreen.game.batch);
        // Values start 1 unit right of the camera centre, on their title's baseline.
        drawNumber(playScreen.game.batch, distance, playScreen.getCam1().position.x + 1, distanceSprite.getY());
        drawNumber(playScreen.game.batch, monstersKilled, playScreen.getCam1().position.x + 1, monstersKilledSprite.getY());
        drawNumber(playScreen.game.batch, highScore, playScreen.getCam1().position.x + 1, highScoreSprite.getY());
        drawNumber(playScreen.game.batch, finalScore, playScreen.getCam1().position.x + 1, finalScoreSprite.getY());
        playScreen.game.batch.end();
        super.draw();
    }

    /**
     * Arguments follow the order distance, monstersKilled, finalScore, highScore, which differs
     * from the field order.
     */
    public void setScores(int distance, int monstersKilled, int finalScore, int highScore){
        this.monstersKilled = monstersKilled;
        this.finalScore = finalScore;
        this.highScore = highScore;
        this.distance = distance;
    }

    public void reset(){
        distance = 0;
        highScore = 0;
        finalScore = 0;
        monstersKilled = 0;
    }

}
