package com.cytadex.slots.utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A Group whose children are drawn only inside the clip area, given in the group's own
 * coordinates.
 */
public class ClippingGroup extends Group {
    private Rectangle clipArea;

    public ClippingGroup(Rectangle clipArea) {
        this.clipArea = clipArea;
    }

    public void setClipArea(Rectangle clipArea) {
        this.clipArea = clipArea;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTransform()) applyTransform(batch, computeTransform());
        // What is already batched is drawn before the scissor is set.
        batch.flush();
        if (clipBegin(clipArea.x, clipArea.y, clipArea.width, clipArea.height)) {
            drawChildren(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
        if (isTransform()) resetTransform(batch);
    }
}
