/*
 * Heads-up temperature gauge kept at the left edge of the player camera's view. A background
 * "thermometer1" sprite and a "thermometer2" fill sprite are both turned 90°. Each update crops
 * the fill to the share currentTemperature / maxTemperature, then cools the reading by one or
 * heats it while the player is in lava or uses the jetpack.
 */
package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.PPM;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Thermometer extends Sprite {

    private PlayScreen playScreen;
    private float scale;
    private TextureRegion thermoRegion;
    private Sprite thermo, meter;
    public float maxTemperature, currentTemperature;

    public Thermometer(PlayScreen playScreen){
        this.playScreen = playScreen;
        scale = 0.6f;
        thermoRegion = new TextureRegion(playScreen.otherAnimations.findRegion("thermometer2"));
        thermo = new Sprite(thermoRegion);
        // Width and height are swapped because the texture is turned 90° clockwise just after.
        thermo.setSize(thermo.getRegionHeight()/PPM*scale, thermo.getRegionWidth()/PPM*scale);
        thermo.rotate90(true);
        meter = new Sprite(new TextureRegion(playScreen.otherAnimations.findRegion("thermometer1")));
        meter.setSize(meter.getRegionHeight()/PPM*scale, meter.getRegionWidth()/PPM*scale);
        meter.rotate90(true);
        meter.setPosition(playScreen.playerCam.position.x, playScreen.playerCam.position.y);
        thermo.setPosition(meter.getX()+meter.getWidth()/2-thermo.getWidth()/2, meter.getY() + meter.getWidth()/2-thermo.getWidth()/2);
        maxTemperature = 100;
        currentTemperature = 30;


    }
    public void update(float dt){

        // Keeps the gauge 0.8/6 in from the left edge of the view and centred vertically.
        meter.setPosition(playScreen.playerCam.position.x - playScreen.playerCam.viewportWidth/2+0.8f/6, playScreen.playerCam.position.y-meter.getHeight()/2);
        // Keeps the right-hand share of the region: at 30 of 100 with a region W wide, the crop
        // starts at 0.7W and is 0.3W wide.
        thermo.setRegion(thermoRegion, (int) (thermoRegion.getRegionWidth()*(1-currentTemperature/maxTemperature)), 0, (int) (thermoRegion.getRegionWidth()*currentTemperature/maxTemperature), thermoRegion.getRegionHeight());
        thermo.setSize(thermo.getRegionHeight()/PPM*scale, thermo.getRegionWidth()/PPM*scale);
        // setRegion resets the texture coordinates, so the quarter turn and the size must be
        // applied again each update.
        thermo.rotate90(true);
        thermo.setPosition(meter.getX()+meter.getWidth()/2-thermo.getWidth()/2, meter.getY() + meter.getWidth()/2-thermo.getWidth()/2);
        // The changes are per call, not scaled by dt. Cooling comes first, so lava above 30 holds
        // steady, and the jetpack gives a net +1, for example 50 → 51.
        if(currentTemperature > 30){
            currentTemperature -= 1;
        }
        if(playScreen.getPlayer().inLava && currentTemperature < maxTemperature-1){
            currentTemperature += 1;
        }
        if(playScreen.getPlayer().jetpack && currentTemperature < maxTemperature-1){
            currentTemperature += 2;
        }

    }

    @Override
    public void draw(Batch batch){
        meter.draw(batch);
        thermo.draw(batch);
    }

}
