package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Timer;
import java.util.TimerTask;

public class AnimationTransferWin  extends BaseAnimation{

    private int timeBetweenCoins;
    private int index;

    Timer myTimer;
    TimerTask myTimerTask;

    public AnimationTransferWin(Stage st, int amountElements, float speedFrame, boolean reflectors, int intervalBetweenCoins, AnimationElements ae){
        super(st, amountElements, speedFrame, reflectors, ae);
        this.timeBetweenCoins = intervalBetweenCoins;
    }

    /**
     * Sprites are built only when the list is empty, so repeated calls reuse them. cancelAnimation
     * clears the list, which forces new ones next time.
     */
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
                    // The stage and the list belong to the render thread, so the coin is added
                    // there. A tick posted before cancelAnimation finds the list empty.
                    final int i = index;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (i < arrDS.size() && arrDS.get(i) != null) {
                                arrDS.get(i).setPosition(0, 1000);
                                stage.addActor(arrDS.get(i));
                            }
                        }
                    });
                    index++;
                }
                else {
                    // One tick after the last coin, the task resets index and stops myTimer, so
                    // its thread ends.
                    index = 0;
                    myTimer.cancel();
                }
            }
        };
        // The first coin enters after 50 ms, then one every timeBetweenCoins ms. With 10 coins at
        // 100 ms, the last enters at 950 ms.
        myTimer.schedule(myTimerTask, 50, timeBetweenCoins);
    }

    public void cancelAnimation(){
        if (!arrDS.isEmpty()){
            // Loops to amountElements, so the list must hold at least that many sprites.
            for (int i = 0; i < amountElements; i++) {
                if (arrDS.get(i) != null)
                    arrDS.get(i).remove();
            }
            arrDS.clear();
            myTimer.cancel();
        }
    }

    @Override
    protected void addDynamicElements() {
        //если не был создан ни один спрайт
        if (arrDS.isEmpty()) {
            for (int i = 0; i < amountElements; i++){
                DynamicSprite ds = new DynamicSprite(asCoins, room){
                    @Override
                    public void act(float delta) {
                        super.act(delta, true, 0, 2.5f);
                    }
                };
                initDynamicElement(ds);
                arrDS.add(ds);
            }
        }

    }

    /**
     * Coins start near x 790-817, y 96-126. The last setup value spans about 0.0006 to 0.007.
     */
    @Override
    protected void initDynamicElement(DynamicSprite ds) {
        //здесь мы устанавливаем начальные значения для каждого спрайта при его создании
        ds.setRotation(DynamicSprite.randomInt(0, 360));
        ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
        //задаем параметры спрайта в пределах указанных диапазоны
        ds.setup(new Vector2(DynamicSprite.randomInt(790, 817), DynamicSprite.randomInt(96, 126)), new Vector2(-10f,0f), DynamicSprite.randomInt(getMinRotAgl(), getMaxRotAgl()), DynamicSprite.randomInt(600, 7000) / 1e6f, false);

    }

    public void setTimeBetweenCoins(int timeBetweenCoins){
        this.timeBetweenCoins = timeBetweenCoins;
    }
}
