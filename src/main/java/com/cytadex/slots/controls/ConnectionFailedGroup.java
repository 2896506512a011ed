/*
 * Puts a caller-supplied background and the retry and cancel buttons into one dialog group at
 * (301, 180); the buttons keep the positions the caller gave them.
 */
package com.cytadex.slots.controls;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ConnectionFailedGroup extends Group {
    private Image back;

    public ConnectionFailedGroup(Image back, GameButton retry, GameButton cancel) {
        this.back = back;
        addActor(back);
        addActor(retry);
        addActor(cancel);
        setPosition(301, 180);
    }
}
