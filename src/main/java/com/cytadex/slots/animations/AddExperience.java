/*
 * Releases a stream of star sprites one at a time on the timer inherited from
 * AnimationTransferWin, which moves each to (0, 1000) and adds it to the stage. This class changes
 * only the sprite set and the starting values.
 */
package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class AddExperience extends AnimationTransferWin{



    public AddExperience(Stage st, int amountElements, float speedFrame, boolean reflectors, int intervalBetweenCoins, AnimationElements ae){
        super(st, amountElements, speedFrame, reflectors, intervalBetweenCoins, ae);
        // These take effect even though they are set after the parent constructor, because sprites
        // are built only when doAnimation finds the list empty.
        setMinRotAgl(-20);
        setMaxRotAgl(20);
    }

    /**
     * Stars get a first vector drawn by randomInt between 86 and 96 for x and 55 and 56 for y.
     * Where the base class uses randomPos, they get the fixed vector (0, 7). The divided argument
     * spans 1600 / 1e6 = 0.0016 up to 10000 / 1e6 = 0.01.
     */
    @Override
    protected void initDynamicElement(DynamicSprite ds) {
        //здесь мы устанавливаем начальные значения для каждого спрайта при его создании
        ds.setRotation(DynamicSprite.randomInt(0, 360));
        ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
        //задаем параметры спрайта в пределах указанных диапазоны
        ds.setup(new Vector2(DynamicSprite.randomInt(86, 96), DynamicSprite.randomInt(55, 56)), new Vector2(0f,7f), DynamicSprite.randomInt(getMinRotAgl(), getMaxRotAgl()), DynamicSprite.randomInt(1600, 10000) / 1e6f, false);

    }

    @Override
    protected void addDynamicElements(){
        //если не был создан ни один спрайт
        if (arrDS.isEmpty()) {
            for (int i = 0; i < amountElements; i++){
                final int finalI = i;
                // Each star passes its own index i to act, while the coins in AnimationTransferWin
                // all pass 0, along with true and 2.5.
                DynamicSprite ds = new DynamicSprite(asStar, room){
                    @Override
                    public void act(float delta) {
                        super.act(delta, false, finalI, 6f);
                    }
                };
                initDynamicElement(ds);
                arrDS.add(ds);
            }
        }

    }

}
