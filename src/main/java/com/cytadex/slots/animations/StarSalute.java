/*
 * Shows a burst animation. doAnimation has the base class build the elements, then in one pass
 * moves each non-null element to the start position and adds it to the stage, so nothing is
 * staggered in time. cancelAnimation takes those elements off the stage and empties the list.
 */
package com.cytadex.slots.animations;

import com.cytadex.slots.entities.AnimationElements;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Puts every element on the stage at once, all starting at the start position, (500, 500) unless
 * set otherwise.
 */
public class StarSalute extends BaseAnimation {

    public StarSalute(Stage stage, int amountElements, float speedFrame, boolean reflectors, AnimationElements ae) {
        super(stage, amountElements, speedFrame, reflectors, ae);
        setStartPosition(new Vector2(500, 500));
    }

    public StarSalute(Stage stage, int amountElements, float speedFrame, boolean reflectors) {
        super(stage, amountElements, speedFrame, reflectors);
        setStartPosition(new Vector2(500, 500));
    }

    @Override
    public void doAnimation() {
        addDynamicElements();

        // The loop reads indexes 0 to amountElements-1, so addDynamicElements must have filled the
        // list to at least that size; null slots are skipped rather than placed.
        for (int i = 0; i < amountElements; i++) {
            if (arrDS.get(i) != null) {
                arrDS.get(i).setPosition(getStartPosition().x, getStartPosition().y);
                stage.addActor(arrDS.get(i));
            }
        }
    }

    @Override
    public void cancelAnimation() {
        if(!arrDS.isEmpty()) {
            for(int i = 0; i < amountElements; i++) {
                if(arrDS.get(i) != null)
                    arrDS.get(i).remove();
            }
            // Once cleared, the isEmpty check skips the loop, so calling cancel a second time does
            // nothing.
            arrDS.clear();
        }
    }
}
