/*
 * Runs a group of StarSalute instances from fixed points for counts 1 to 5. A java.util.Timer
 * starts them one after another, and each tick posts the start to the render thread. Cancelling
 * and adding reflectors are passed on to every salute in the list. A count outside 1 to 5 gets no
 * positions, only a log line.
 */
package com.cytadex.slots.animations;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.AnimationElements;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ManySalutes implements AnimationSalute{


    /**
     * Also bounds the loops in doAnimation, cancelAnimation and addRoomReflectors.
     */
    private int amountSaluts;
    private int index;
    private Stage stage;
    private int timeBetweenSalutes;

    Timer myTimer;
    TimerTask myTimerTask;


    ArrayList<StarSalute> arrStarSalutes;


    /**
     * Every salute gets frame speed 0.05 and no reflectors.
     */
    public ManySalutes(Stage st, int amountSaluts, int amountElements, int interval, boolean sameSalutes){
        this.amountSaluts = amountSaluts;
        this.stage = st;
        this.timeBetweenSalutes = interval;

        arrStarSalutes = new ArrayList<StarSalute>(amountSaluts);
        /*
            sameSalutes при положительном значении задает condition, что салюты во всех точках будут одинаковыми (элементы одинаковые)
        */
        if (sameSalutes){
            for (int i = 0; i < amountSaluts; i++)
                arrStarSalutes.add(i, new StarSalute(stage, amountElements, 0.05f, false));
        }
        else
            switch (amountSaluts - 1){
                // The cases have no break, so they run from the count down and fill the list in
                // reverse. Three salutes give ALMAZ, STAR, ANY at indexes 0 to 2.
                case 4: arrStarSalutes.add(new StarSalute(stage, amountElements, 0.05f, false, AnimationElements.COIN));
                case 3: arrStarSalutes.add(new StarSalute(stage, amountElements, 0.05f, false, AnimationElements.RUBY));
                case 2: arrStarSalutes.add(new StarSalute(stage, amountElements, 0.05f, false, AnimationElements.ALMAZ));
                case 1: arrStarSalutes.add(new StarSalute(stage, amountElements, 0.05f, false, AnimationElements.STAR));
                case 0: arrStarSalutes.add(new StarSalute(stage, amountElements, 0.05f, false, AnimationElements.ANY));
            }

        /*
            Задание позиций салютов при разных кол-ве
        */
        setPositions();

    }


    private void setPositions(){
        // Falls through the same way as the constructor. With 3 salutes, index 2 starts at (750,
        // 250), index 1 at (250, 250) and index 0 at (750, 600). updatePositions reapplies each
        // point to sprites already built.
        switch (amountSaluts - 1) {
            case 4:
                arrStarSalutes.get(4).setStartPosition(new Vector2(500, 500));
                arrStarSalutes.get(4).updatePositions();
            case 3:
                arrStarSalutes.get(3).setStartPosition(new Vector2(250, 600));
                arrStarSalutes.get(3).updatePositions();
            case 2:
                arrStarSalutes.get(2).setStartPosition(new Vector2(750, 250));
                arrStarSalutes.get(2).updatePositions();
            case 1:
                arrStarSalutes.get(1).setStartPosition(new Vector2(250, 250));
                arrStarSalutes.get(1).updatePositions();
            case 0:
                arrStarSalutes.get(0).setStartPosition(new Vector2(750, 600));
                arrStarSalutes.get(0).updatePositions();
                break;
            default:
                // A count of 0 or above 5 places nothing and only logs.
                Gdx.app.log(Slots.LOG, "amount saluts should be no more than 5");
        }
    }


    @Override
    public void doAnimation(){
        index = 0;
        // The timer of an earlier call stops, so its thread ends.
        if (myTimer != null)
            myTimer.cancel();
        myTimer = new Timer();
        myTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick starts one salute, on the render thread that owns the stage. With 5
                // salutes at 300 ms, the last starts at 1250 ms.
                if (index < amountSaluts) {
                    // The salute is taken on the timer thread, so the posted runnable keeps the
                    // right one after index moves on.
                    final StarSalute salute = arrStarSalutes.get(index);
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            salute.doAnimation();
                        }
                    });
                    index++;
                }
                else {
                    // One tick after the last start, index resets and the timer stops, so its
                    // thread ends.
                    index = 0;
                    myTimer.cancel();
                }
            }
        };
        myTimer.schedule(myTimerTask, 50, timeBetweenSalutes);
    }

    /**
     * Stops every salute, then the timer, so later ticks start no further salutes.
     */
    public void cancelAnimation(){
        if (!arrStarSalutes.isEmpty()) {
            for (int i = 0; i < amountSaluts; i++) {
                arrStarSalutes.get(i).cancelAnimation();
            }
        }
        if (myTimer != null)
            myTimer.cancel();
    }

    public void addRoomReflectors(){
        if (!arrStarSalutes.isEmpty())
            for (int i = 0; i < amountSaluts; i++)
                arrStarSalutes.get(i).addRoomReflectors();
    }
}
