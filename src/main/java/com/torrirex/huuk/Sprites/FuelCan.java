package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class FuelCan {

    private PlayScreen playScreen;

    private Sprite back;
    private Sprite front;

    public int currentLevel;
    public boolean timerCounts;

    private float timer;

    public FuelCan(PlayScreen playScreen){
        this.playScreen = playScreen;

        back = new Sprite(playScreen.otherAnimations.findRegion("fuel can2"));
        // Initial placement only; update re-pins it to the camera every frame.
        back.setBounds(playScreen.getCam1().position.x - playScreen.getCam1().viewportWidth / 2,
                playScreen.getCam1().position.y , back.getRegionWidth()/PPM, back.getRegionHeight()/PPM);

        front = new Sprite(playScreen.otherAnimations.findRegion("fuel can"), 0,0, back.getRegionWidth()
                , back.getRegionHeight());
        front.setPosition(back.getX(), back.getY());
        front.setSize(front.getRegionWidth()/PPM, front.getHeight()/PPM);

        // The level is measured in region pixels, so it starts full at the region height.
        currentLevel = back.getRegionHeight();
        timerCounts = false;
        timer = 0;
    }

    public void update(float dt){


        // Keeps the gauge 1 unit from the camera's left edge and 1 unit below its top edge.
        back.setPosition(playScreen.getCam1().position.x - playScreen.getCam1().viewportWidth / 2 + 1,
                playScreen.getCam1().position.y + playScreen.getCam1().viewportHeight / 2 -
                        back.getHeight() - 1f);


        // show only the filled part of the can, growing from the bottom
        front.setRegion(playScreen.otherAnimations.findRegion("fuel can"), 0, back.getRegionHeight() - currentLevel, back.getRegionWidth(), currentLevel);

        // Height follows the visible pixel rows, scaled to world units.
        front.setSize(front.getWidth(), currentLevel/PPM);
        front.setPosition(back.getX(), back.getY());

            // With the jetpack on and at least 10 left, 2 is drained; otherwise the level refills
            // by 1 unless it is full, locked out or paused.
            if(playScreen.getPlayer().jetpack&&currentLevel-10>=0){
                currentLevel-=2;
            }else if(currentLevel < back.getRegionHeight() && !timerCounts && !playScreen.paused) currentLevel ++;

            if(currentLevel <10){
                playScreen.getPlayer().jetpack = false;

                timerCounts = true;
            }

        // This extra drain stacks with the one above, so a level of 100 drops to 98 and then 88 in
        // one update.
        if(playScreen.getPlayer().jetpack&&currentLevel>10)currentLevel-=10;


        // During the lockout the jetpack is switched off on every update until the timer passes
        // 0.2 s.
        if(timerCounts){
            timer+=dt;
            playScreen.getPlayer().jetpack = false;
        }

        if(timer>0.2f){
            timer = 0;
            timerCounts = false;
        }
    }

    public void reset(){
        // Refills the gauge to full without touching the lockout timer.
        currentLevel = back.getRegionHeight();
    }



    public void draw(Batch batch){
        batch.begin();
        back.draw(batch);
        front.draw(batch);
        batch.end();
    }
}
