/*
 * Settings panel with a background, sound and close buttons, and a player-name label. Touching the
 * label opens the platform text-input dialog. The typed text goes through
 * ValidTextName.validaionText into the label, and getPlayerName then reads it back for
 * game.OnSavePlayerName, so the saved name is always the validated one. An empty label is reported
 * as null.
 */
package com.cytadex.slots.controls;

import com.cytadex.slots.Slots;
import com.cytadex.slots.screens.DivingVacations;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class SettingsGroup extends Group {
    private DivingVacations game;
    private Image back;
    private Label nameLabel;

    public SettingsGroup(TextureAtlas atlas, GameButton sound, GameButton close, Label nameLabel, DivingVacations game) {
        back = UtilGX.getImageFromAtlas(atlas, "settings/back");
        addActor(back);
        addActor(sound);
        addActor(close);
        this.nameLabel = nameLabel;
        this.nameLabel.setWidth(245);
        this.nameLabel.setHeight(23);
        // This position is relative to the group, which is placed at (229, 192) below.
        this.nameLabel.setPosition(300,137);
        addActor(this.nameLabel);
        // Field initializers run before the constructor body, so the listener already exists here.
        // The game field it uses is set only at the end of the constructor, but touches arrive
        // only after construction.
        this.nameLabel.addListener(inputFieldListenerLable);
        setPosition(229, 192);
        sound.setPosition(333, 46);
        close.setPosition(526, -23);
        this.game = game;
    }

    /**
     * Validates the text, shows it and centres it in the fixed 245-wide box set in the
     * constructor.
     */
    public void SetPlayerNameText(String text) {
        nameLabel.setText(ValidTextName.validaionText(text));
        nameLabel.setAlignment(Align.center);
    }

    public String getPlayerName() {
        String pName = nameLabel.getText().toString();

        // An empty label yields null, not an empty string, so OnSavePlayerName receives null when
        // no name is shown.
        if (pName.isEmpty()){
            pName = null;
        }
        return pName;
    }

    private InputListener inputFieldListenerLable = new InputListener() {

        @Override
        public boolean touchDown(InputEvent event, float x, float y,
                                 int pointer, int button) {
            Gdx.app.log(Slots.LOG, "Serial id (name) clicked");

            Input.TextInputListener listener = new Input.TextInputListener() {
                @Override
                public void input(String s) {
                    Gdx.app.log(Slots.LOG, "Input name " + s);
                    // The label is set first, so getPlayerName on the next line returns the
                    // validated text rather than the raw input s.
                    SetPlayerNameText(s);
                    game.OnSavePlayerName(getPlayerName());
                }
                @Override
                public void canceled() {
                }
            };

            // The current name is the dialog's initial text, so the user edits it rather than
            // starting from blank.
            String str = nameLabel.getText().toString();
            Gdx.input.getTextInput(listener, "Enter your name please", str,"");

            // Returning true makes this listener take the touch, so the rest of that touch's
            // events come to it.
            return true;
        }
    };

}
