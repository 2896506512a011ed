package com.cytadex.slots.screens;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

/**
 * An atlas of empty named regions, made without a texture, so without GL.
 */
class NamedRegions extends TextureAtlas.AtlasRegion {

    private NamedRegions(String name) {
        super(null, 0, 0, 1, 1);
        this.name = name;
    }

    // TextureRegion measures its texture here; there is none.
    @Override
    public void setRegion(int x, int y, int width, int height) {
    }

    static TextureAtlas atlas(String... names) {
        TextureAtlas atlas = new TextureAtlas();
        for (String name : names) {
            atlas.getRegions().add(new NamedRegions(name));
        }
        return atlas;
    }
}
