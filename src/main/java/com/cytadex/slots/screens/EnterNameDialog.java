/*
 * Shows a rename panel with a field, a save image and a close button. Touching the field image or
 * its label opens the platform text prompt, and the entered text, passed through ValidTextName,
 * replaces the label. The owner hit-tests the save image with checkForSave and reads the result
 * with getPlayerName.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.controls.GameButton;
import com.cytadex.slots.controls.ValidTextName;
import com.cytadex.slots.utils.UtilGX;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;

public class EnterNameDialog extends Group {
    private Image back;
    private Image inputField;
    private Image saveButton;
    private Label playerNameTxt;

    EnterNameDialog(TextureAtlas atlas, GameButton closeButton, Skin gameSkin){
        back = UtilGX.getImageFromAtlas(atlas, "rename_back");

        inputField = UtilGX.getImageFromAtlas(atlas, "rename_field");
        inputField.setPosition(252,280);
        inputField.addListener(inputFieldListener);

        saveButton = UtilGX.getImageFromAtlas(atlas, "rename_save");
        saveButton.setPosition(252,345);

        playerNameTxt = new Label("Tap to add your name", gameSkin.get("enterName", Label.LabelStyle.class));
        playerNameTxt.setWidth(258);
        playerNameTxt.setPosition(252,273);
        // A negative vertical scale flips the glyphs, so the text reads upright under a y-down
        // camera such as the one GameScreen sets.
        playerNameTxt.setFontScaleY(-1);
        playerNameTxt.setAlignment(Align.center | Align.top);
        playerNameTxt.addListener(inputFieldListener);

        addActor(back);
        addActor(closeButton);
        addActor(inputField);
        addActor(saveButton);
        addActor(playerNameTxt);
        closeButton.setPosition(511,44);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the field and the label.
     */
    private InputListener inputFieldListener = new InputListener()
    {
        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
            Gdx.app.log(Slots.LOG, "Left Arrow clicked");
            Input.TextInputListener listener = new Input.TextInputListener() {
                @Override
                public void input(String s) {
                    Gdx.app.log(Slots.LOG, "Input name " + s);
                    playerNameTxt.setText(ValidTextName.validaionText(s));
                }

                @Override
                public void canceled() {

                }
            };
            // The arguments are the title, the initial text and the hint.
            Gdx.input.getTextInput(listener, "Enter your name please", "Your name", "Your name");
            return true;
        }
    };

    public boolean checkForSave(float x, float y){
        // The save image's own position is shifted by 211 and 93, so for a button at (252, 345)
        // the box starts at (463, 438) and spans the image's width and height, edges excluded.
        float svX = saveButton.getX() + 211;
        float svWidth = saveButton.getWidth();
        float svY = saveButton.getY() + 93;
        float svHeight = saveButton.getHeight();
        return x > svX && x < svX + svWidth && y > svY && y < svY + svHeight;
    }

    public String getPlayerName(){
        String pName = playerNameTxt.getText().toString();
        // A typed name equal to the placeholder in any letter case counts as no name, as does
        // empty text, so callers get null for both.
        if(pName.equalsIgnoreCase("Tap to add your name") || pName.isEmpty())
            pName = null;
        return pName;
    }
}
