/*
 * A sprite that holds the game and a public index set through setIndex.
 */
package com.torrirex.huuk.Sprites;

import com.torrirex.huuk.Huuk;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class YourHook extends Sprite {

    Huuk game;
    boolean haveIt;
    public int index;


    public YourHook(Huuk game){
        this.game = game;

    }

    public void setIndex(int index){
        this.index = index;
    }

}
