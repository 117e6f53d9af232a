package com.torrirex.huuk.Sprites;

import static com.torrirex.huuk.GameConstants.ENEMY_BIT;
import static com.torrirex.huuk.GameConstants.HOOK_BIT;

import com.torrirex.huuk.Screens.PlayScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;

public abstract class Enemy extends Sprite{
    protected World world;
    protected PlayScreen screen;
    public Body body;
    public Vector2 velocity;
    public Filter playerIsNotDamaged;
    public Filter playerIsDamaged;
    /**
     * Travel angle in radians, set by subclasses such as Bat.setBat.
     */
    double rad;
    /**
     * Horizontal offset that Bat adds to its path bounds.
     */
    float position;

    boolean reverseY;
    boolean reverseX;

    public boolean killed;

    public Enemy(PlayScreen screen, float x, float y){
        this.world = screen.getWorld();
        this.screen = screen;
        reverseX = false;
        reverseY = false;
        setPosition(x, y);
        playerIsNotDamaged = new Filter();
        playerIsNotDamaged.categoryBits = ENEMY_BIT;
        // The not-damaged filter uses a fixed mask of 24; the damaged filter collides only with
        // HOOK_BIT.
        playerIsNotDamaged.maskBits = 24;

        playerIsDamaged = new Filter();
        playerIsDamaged.categoryBits = ENEMY_BIT;
        playerIsDamaged.maskBits = HOOK_BIT;

        killed = false;
    }

    public void setFilterToFilter(Filter filter){
        // The same Filter object is applied to each fixture of the body.
        for(Fixture fixture: body.getFixtureList()){
            fixture.setFilterData(filter);
        }
    }

    public void setFilter(){
        // The damaged filter is used only when the player is both damaged and in contact; if
        // either is false, the not-damaged filter applies.
        if (!screen.getPlayer().damaged || !screen.getPlayer().isPlayerIsInContact()) {

            for (Fixture fixture : body.getFixtureList()) {
                fixture.setFilterData(playerIsNotDamaged);
            }

        } else {
            for (Fixture fixture : body.getFixtureList()) {
                fixture.setFilterData(playerIsDamaged);
            }

        }
    }

    protected abstract void defineEnemy();
    public abstract void update(float dt);
    public abstract void onEnemyHit(Enemy enemy);

    public abstract void draw();
    public abstract void dispose();
}
