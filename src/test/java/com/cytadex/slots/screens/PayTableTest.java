/*
 * Runs PayTable without GL on an atlas of three empty named regions, records each shown page as
 * its atlas index, and compares the string of indices at the end.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

public class PayTableTest {

    @Test
    public void pagesWrapBothWaysAndRestartShowsTheFirst() {
        TextureAtlas atlas = NamedRegions.atlas("paytable/paytable1", "paytable/paytable2", "paytable/paytable3");
        Array<TextureAtlas.AtlasRegion> pages = atlas.getRegions();
        PayTable table = new PayTable(atlas, 3);
        StringBuilder shown = new StringBuilder();
        Runnable show = () -> {
            TextureRegionDrawable page = (TextureRegionDrawable) table.getActivePage().getDrawable();
            // indexOf with identity finds the very region the page draws, so each step adds one
            // digit from 0 to 2.
            shown.append(pages.indexOf((TextureAtlas.AtlasRegion) page.getRegion(), true));
        };
        show.run();
        table.shiftLeft();
        show.run();
        table.shiftLeft();
        show.run();
        table.shiftRight();
        show.run();
        table.shiftRight();
        show.run();
        table.shiftRight();
        show.run();
        table.restart();
        show.run();
        // Trace: 0; left, left: 2, 1; right three times: 2, 0, 1; restart: 0.
        assertEquals("0212010", shown.toString());
    }
}
