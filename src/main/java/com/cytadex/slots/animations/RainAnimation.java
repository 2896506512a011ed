package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Adds the elements one at a time from a background timer, each starting at y 800 with a random x,
 * spaced timeBetweenElements ms apart.
 */
public class RainAnimation extends BaseAnimation {
    private int index;  //index using timer for create dynamic element
    Timer myTimer;
    TimerTask myTimerTask;

    private int timeBetweenElements;

    /*
    timeBetweenElements - creating time of dynamic elements
     */
    public RainAnimation(Stage stage, int amountElements, float speedFrame, boolean reflectors, int timeBetweenElements,
                         AnimationElements ae) {
        super(stage, amountElements, speedFrame, reflectors, ae);
        this.timeBetweenElements = timeBetweenElements;
        setPosParam(24, 25, 269, 270);
    }

    public RainAnimation(Stage stage, int amountElements, float speedFrame, boolean reflectors, int timeBetweenElements) {
        super(stage, amountElements, speedFrame, reflectors);
        this.timeBetweenElements = timeBetweenElements;
        setPosParam(24, 25, 269, 270);
    }

    @Override
    protected void initDynamicElement(DynamicSprite ds) {
        ds.setRotation(DynamicSprite.randomInt(0, 360));
        ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
        // Random x in 0..1000 at y 800; the last argument scales 6..70 down by 10000, so a roll of
        // 35 gives 0.0035.
        ds.setup(new Vector2(DynamicSprite.randomInt(0, 1000), 800), DynamicSprite.randomPos(radiusFrom, radiusTo, angleFrom, angleTo),
                DynamicSprite.randomInt(getMinRotAgl(), getMaxRotAgl()), DynamicSprite.randomInt(6, 70) / 10000f);
    }

    @Override
    public void doAnimation() {
        addDynamicElements();
        // Restarts from the first element on every doAnimation call.
        index = 0;
        // The timer of an earlier call stops, so its thread ends.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = new Timer();
        myTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(index < amountElements) {
                    // The stage and the list belong to the render thread, so the element is added
                    // there. A tick posted before cancelAnimation finds the list empty. A null
                    // slot is skipped but still counted, so the index always advances.
                    final int i = index;
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (i < arrDS.size() && arrDS.get(i) != null) {
                                arrDS.get(i).setPosition(DynamicSprite.randomInt(0, 1000), 800);
                                stage.addActor(arrDS.get(i));
                            }
                        }
                    });
                    index++;
                } else {
                    index = 0;
                    // Stops myTimer, so its thread ends.
                    myTimer.cancel();
                }
            }
        };
        // The first element appears after 50 ms. timeBetweenElements must be positive, or schedule
        // throws IllegalArgumentException.
        myTimer.schedule(myTimerTask, 50, timeBetweenElements);
    }

    @Override
    public void cancelAnimation() {
        if(!arrDS.isEmpty()) {
            for(int i = 0; i < amountElements; i++) {
                if(arrDS.get(i) != null)
                    arrDS.get(i).remove();
            }
            arrDS.clear();
        }
        // myTimer is only created in doAnimation, so that must have run first.
        myTimer.cancel();
    }
}
