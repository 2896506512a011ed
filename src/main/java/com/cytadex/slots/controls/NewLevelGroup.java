/*
 * Builds the level-up panel: the "newlvl" image, a coins label and a level label, placed at (252,
 * 550) and named "NewLvl". Only the level label is kept, so setLvlUpTo can change its text later;
 * the coins label keeps the position the caller gave it.
 */
package com.cytadex.slots.controls;

import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class NewLevelGroup extends Group {
    private Image back;
    private Label lvlUpTo;

    public NewLevelGroup(TextureAtlas atlas, Label coins, Label lvlUpTo) {
        back = UtilGX.getImageFromAtlas(atlas, "newlvl");
        addActor(back);
        addActor(coins);
        this.lvlUpTo = lvlUpTo;
        addActor(this.lvlUpTo);
        setPosition(252, 550);
        setName("NewLvl");
    }

    public void setLvlUpTo(String text) {
        this.lvlUpTo.setText(text);
    }
}
