/*
 * Draws the in-game heads-up display over the play view: the best distance as digits at the top
 * right, the crystal count with its icon one row below, and one life icon per remaining life at
 * the top left. update reads the player each frame and places the sprites relative to the camera.
 * draw then draws them all in one batch pass. update must run before the first draw, since
 * pickedUpCrystalsInt is only set in update or reset. reset zeroes the counters for a new run.
 */
package com.torrirex.huuk;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class HUD {
    PlayScreen playScreen;
    private float scale;
    Sprite[] life;
    private TextureRegion[] numbers;
    private float gap;
    public float score;
    public Integer distance;
    public Integer bestDistance;
    Sprite crystalIcon;
    TextureRegion lifeSprite;


    public Integer pickedUpCrystalsInt;


    public HUD(PlayScreen playScreen){
        this.playScreen = playScreen;
        // Divides atlas pixel sizes into world units, so a 200x365 digit region is drawn 0.8 wide
        // and 1.46 tall.
        scale = 250;
        life = new Sprite[3];
        numbers = new TextureRegion[12];
        gap = 0.2f;
        crystalIcon = new Sprite(new TextureRegion(playScreen.game.getIcons().findRegion("crystal_icon"), 0, 0, 205, 256));
        // 82/75 is about 1.093 wide; multiplying by 256/205 keeps the region's aspect ratio,
        // giving about 1.365 tall.
        crystalIcon.setSize((float) 82/75,(float) 82/75*256/205);
        lifeSprite = new TextureRegion(playScreen.game.getIcons().findRegion("life"), 0, 0, 256, 256);

        for (int i = 0; i < 3; i++) {
            life[i] = new Sprite(lifeSprite);
            life[i].setSize((float)65/75,(float)65/75);
        }

        // The digit strip has two rows with a 205-pixel pitch: 0-4 on the top row, 5-9 on the row
        // starting at y 365, so numbers[d] holds digit d.
        for (int i = 0; i < 5; i++) {
            numbers[i] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 0, 200, 365);
        }
        for (int i = 0; i < 5; i++) {
            numbers[i+5] = new TextureRegion(playScreen.game.getIcons().findRegion("ingame_numbers"), i*205, 365, 200, 365);
        }
        numbers[10] = new TextureRegion(playScreen.game.getIcons().findRegion("point"), 0, 0, 88, 366);
        numbers[11] = new TextureRegion(playScreen.game.getIcons().findRegion("per"), 0, 0, 116, 366);
        crystalIcon.setBounds(
                playScreen.getCam1().position.x + playScreen.gameport1.getWorldWidth()/2 - gap - numbers[1].getRegionWidth() * 2 / scale,
                playScreen.getCam1().position.y + playScreen.gameport1.getWorldHeight()/2 - numbers[1].getRegionHeight() *2 / scale,
                crystalIcon.getWidth(),crystalIcon.getHeight());
        timer = 0;
        score = 0;
        distance = 0;
        bestDistance = 0;
    }
    private float timer;
    public void update(float dt){
        // While the player is dead, score keeps its last value, so the shown distance freezes. The
        // 10 offset makes a body at x = 10 count as zero; for example, x = 57.3 gives score 47.3
        // and distance 47.
        if(!playScreen.getPlayer().isDead)
            score = playScreen.getPlayer().body.getPosition().x - 10;
        distance = (int) score;
        // keep the best distance reached so far
        if(distance > bestDistance) {
            bestDistance = distance;
        }
        pickedUpCrystalsInt = playScreen.getPlayer().pickedUpCrystals;
        // Icon i sits at the left edge plus gap + i*(0.867 + 0.2); for i = 2 that is 2.33 units
        // from the left edge, with the top one gap below the view's top.
        for(int i = 0; i < playScreen.getPlayer().lifes; i++){
            life[i].setBounds(playScreen.getCam1().position.x - playScreen.gameport1.getWorldWidth()/2 + gap +i*(life[i].getWidth() + gap),
                    playScreen.getCam1().position.y + playScreen.gameport1.getWorldHeight()/2 - life[i].getHeight() - gap,
                    life[i].getWidth(), life[i].getHeight());
        }
        // Right-aligns the icon just left of the crystal digits. With 3 digits its x is the right
        // edge - 0.4 - 3*0.8 - 1.093.
        crystalIcon.setBounds(
                playScreen.getCam1().position.x + playScreen.gameport1.getWorldWidth()/2 - gap*2 - pickedUpCrystalsInt.toString().length()*numbers[1].getRegionWidth() / scale - crystalIcon.getWidth(),
                playScreen.getCam1().position.y + playScreen.gameport1.getWorldHeight()/2 - numbers[1].getRegionHeight() *2 / scale,
                crystalIcon.getWidth(),crystalIcon.getHeight());

        timer +=  100 * dt;
    }

    public void draw(){
        // Opens the shared batch, so no other pass may have it begun when draw is called.
        playScreen.game.batch.begin();
        drawTimer();
        drawCrystalCounter();
        for(int i = 0; i < playScreen.getPlayer().lifes; i++){
            life[i].draw(playScreen.game.batch);
        }
        playScreen.game.batch.end();
    }

    private void drawNumber(SpriteBatch sb, Integer number, float x, float y){
        // Each character's glyph advances one digit width (0.8) by its position i. Characters
        // outside '0'-'9' draw nothing but still take up their slot.
        for(int i = 0; i < number.toString().length(); i++){
            char c = number.toString().charAt(i);
            if(c >= 48 && c<= 57){
                c -= 48;
                sb.draw(numbers[c], x + numbers[1].getRegionWidth()* i / scale , y, numbers[1].getRegionWidth()/scale, numbers[1].getRegionHeight()/scale);
            }
        }
    }
    /**
     * Right-aligns the best distance one digit height below the top. For 120 the first digit
     * starts at the right edge - 0.2 - 2.4.
     */
    private void drawTimer(){
        drawNumber(playScreen.game.batch,bestDistance,
                playScreen.getCam1().position.x + playScreen.gameport1.getWorldWidth()/2 - gap - bestDistance.toString().length() * numbers[1].getRegionWidth() / scale ,
                playScreen.getCam1().position.y + playScreen.gameport1.getWorldHeight()/2 - numbers[1].getRegionHeight() / scale
        );
    }

    /**
     * Draws the count two digit heights (2.92 units) below the top, under the distance row, then
     * draws the icon that update placed to its left.
     */
    public  void drawCrystalCounter(){
        drawNumber(playScreen.game.batch,pickedUpCrystalsInt,
                playScreen.getCam1().position.x + playScreen.gameport1.getWorldWidth()/2 - gap - pickedUpCrystalsInt.toString().length()*numbers[1].getRegionWidth() / scale,
                playScreen.getCam1().position.y + playScreen.gameport1.getWorldHeight()/2 - numbers[1].getRegionHeight() *2 / scale
        );
        crystalIcon.draw(playScreen.game.batch);

    }
    /**
     * Restores scale as well, so digit sizes return to their starting value.
     */
    public void reset(){
        timer = 0;
        score = 0;
        distance = 0;
        bestDistance = 0;
        pickedUpCrystalsInt = 0;
        scale = 250;
    }
}
