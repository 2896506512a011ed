package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * A GameScreen with an atlas and a skin of its own, both named by the caller and released in
 * dispose().
 */
public abstract class AbstractScreen extends GameScreen {

    protected TextureAtlas screenAtlas;
    protected Skin theme;

    public AbstractScreen(Slots game, String atlasName, String themeName) {
        super(game);
        // flipY like GameScreen's atlases, for the same y-down camera.
        screenAtlas = new TextureAtlas(Gdx.files.internal(atlasName), true);
        theme = new Skin(Gdx.files.internal(themeName));
    }

    public TextureAtlas getScreenAtlas(String atlasName) {
        return screenAtlas;
    }

    @Override
    public void dispose() {
        super.dispose();
        screenAtlas.dispose();
        theme.dispose();
    }
}
