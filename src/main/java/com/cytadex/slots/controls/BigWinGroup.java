/*
 * Builds the big-win panel: the "bigwin" image, two share buttons and a coins label. The label is
 * kept as a field so that setCoinsTxt can change its text after the group is built.
 */
package com.cytadex.slots.controls;

import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class BigWinGroup extends Group {
    private Image back;
    private Label coinsTxt;

    public BigWinGroup(TextureAtlas atlas, GameButton faceb, GameButton mail, Label coinsTxt) {
        back = UtilGX.getImageFromAtlas(atlas, "bigwin");
        addActor(back);
        addActor(faceb);
        addActor(mail);
        this.coinsTxt = coinsTxt;
        // The label gets a fixed 245 by 23 box, and its text is laid out inside that box.
        this.coinsTxt.setWidth(245);
        this.coinsTxt.setHeight(23);
        addActor(this.coinsTxt);
        setPosition(240, 40);
        // These positions are relative to the group at (240, 40), so they override whatever
        // positions the caller gave the buttons.
        faceb.setPosition(169, 467);
        mail.setPosition(294, 467);
    }

    public void setCoinsTxt(String text) {
        this.coinsTxt.setText(text);
    }
}
