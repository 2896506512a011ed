/*
 * A scene2d button that also carries its ButtonType and can be pressed from code through setPress.
 */
package com.cytadex.slots.controls;

import com.cytadex.slots.entities.ButtonType;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

public class GameButton extends Button {
    private boolean press = false;
    private ButtonType buttonType;

    public GameButton(ButtonStyle style, ButtonType bt) {
        super(style);
        this.buttonType = bt;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    /**
     * A press set by setPress is reported exactly once: the first call returns true and clears the
     * flag, and later calls fall back to the real touch state.
     */
    @Override
    public boolean isPressed() {
        boolean isP;
        if(press) {
            isP = true;
            press = false;
        } else {
            isP = super.isPressed();
        }
        return isP;
    }

    public ButtonType getButtonType() {
        return buttonType;
    }
}
