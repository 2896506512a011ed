/*
 * Fires sprites from the point (492, 360) one at a time. A java.util.Timer thread counts them off
 * and posts each one to the render thread, which adds it to the stage. Each sprite gets a random
 * vector from randomVel within the x and y ranges. cancelAnimation removes and clears the sprites,
 * so the next doAnimation builds a fresh set with new random values.
 */
package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Timer;
import java.util.TimerTask;

public class FountainSalute extends BaseAnimation{

    /**
     * Ranges for randomVel. They are read only when a sprite is built, so setVel affects only the
     * next build.
     */
    int minXvel = -50;
    int maxXvel = 50;
    int minYvel = 95;
    int maxYvel = 110;

    /**
     * Period of the timer, in milliseconds.
     */
    private int timeBetweenCoins;
    /**
     * Index of the next sprite to release. The timer thread writes it.
     */
    private int index;

    Timer myTimer;
    TimerTask myTimerTask;

    public FountainSalute(Stage st, int amountElements, float speedFrame, boolean reflectors, int timeBetweenCoins, AnimationElements ae){
        super(st, amountElements, speedFrame, reflectors, ae);
        //рабочие параметры фонтана:
        setRotAgls(-10, 10);
        // Narrows the angles to 25 to 155, against 5 to 175 in the base class.
        setPosParam(5, 25, 25, 155);
        setStartPosition(new Vector2(492, 360));

        this.timeBetweenCoins = timeBetweenCoins;
    }

    public FountainSalute(Stage st, int amountElements, float speedFrame, boolean reflectors, int timeBetweenCoins){
        super(st, amountElements, speedFrame, reflectors);
        //рабочие параметры фонтана:
        setRotAgls(-10, 10);
        setPosParam(5, 25, 25, 155);
        setStartPosition(new Vector2(492, 360));

        this.timeBetweenCoins = timeBetweenCoins;
    }

    public void doAnimation(){
        if (arrDS.isEmpty())
            addDynamicElements();
        index = 0;
        // The timer of an earlier call stops, so its thread ends.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = new Timer();
        myTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (index < amountElements) {
                    // The stage and the list belong to the render thread, so the sprite is added
                    // there. A tick posted before cancelAnimation finds the list empty.
                    final int i = index;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (i < arrDS.size() && arrDS.get(i) != null) {
                                // The position is reset before adding, so a sprite kept in the
                                // list from an earlier run starts at the fountain point again.
                                arrDS.get(i).setPosition(492, 360);
                                stage.addActor(arrDS.get(i));
                            }
                        }
                    });
                    index++;
                }
                else {
                    index = 0;
                    myTimer.cancel();
                }
            }
        };
        // The first tick comes 50 ms after this call, then one every timeBetweenCoins. With 20
        // sprites at 100 ms, sprite 19 appears at 1950 ms and the timer stops at 2050 ms.
        myTimer.schedule(myTimerTask, 50, timeBetweenCoins);
    }

    public void cancelAnimation(){
        if (!arrDS.isEmpty()){
            for (int i = 0; i < amountElements; i++) {
                if (arrDS.get(i) != null)
                    arrDS.get(i).remove();
            }
            arrDS.clear();
        }
        // The null check covers a cancel made before any doAnimation.
        if (myTimer != null)
            myTimer.cancel();
    }

    /**
     * The divisor here is 100000, so the fourth setup argument spans 0.00006 to 0.0007, a tenth of
     * the base class range.
     */
    @Override
    protected void initDynamicElement(DynamicSprite ds) {
        //здесь мы устанавливаем начальные значения для каждого спрайта при его создании
        ds.setRotation(DynamicSprite.randomInt(0, 360));
        ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
        //задаем параметры спрайта в пределах указанных диапазоны
        ds.setup(getStartPosition(), DynamicSprite.randomPos(radiusFrom, radiusTo, angleFrom, angleTo), DynamicSprite.randomInt(getMinRotAgl(), getMaxRotAgl()), DynamicSprite.randomInt(6, 70) / 100000f, DynamicSprite.randomVel(minXvel, maxXvel, minYvel, maxYvel));

    }

    //задает разброс скоростей по x и y
    public void setVel(int miX, int maX, int miY, int maY){
        minXvel = miX;
        maxXvel = maX;
        minYvel = miY;
        maxYvel = maY;
    }
}
