/*
 * Builds a rating prompt panel: the "like" atlas image with the rate and later buttons on top of
 * it, all at fixed coordinates.
 */
package com.cytadex.slots.controls;

import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AssessmentGroup extends Group {
    private Image back;

    public AssessmentGroup(TextureAtlas atlas, GameButton rate, GameButton later) {
        back = UtilGX.getImageFromAtlas(atlas, "like");
        addActor(back);
        addActor(rate);
        addActor(later);
        setPosition(334, 49);
        // Children use group-local coordinates, so the later button's x of -71 puts it left of the
        // group's own origin at 334.
        rate.setPosition(273, 395);
        later.setPosition(-71, 395);
        setName("AssessmentGroup");
    }
}
