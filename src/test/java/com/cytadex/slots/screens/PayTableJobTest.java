/*
 * Opens the pay table from the idle main screen, turns its two pages with the arrows in both
 * directions, and leaves by return back to the idle state.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;

import org.junit.Test;

public class PayTableJobTest extends GameOnPhone {

    @Test
    public void thePagesTurnBothWaysAroundAndReturnGoesBack() throws Exception {
        startPlaying();
        tap(ButtonType.GB_PAY_TABLE);
        waitFor(GameState.STATE_PAYTABLE, 1);
        assertEquals("paytable/paytable1", shownPage());
        phone.waitSeconds(1);
        tap(ButtonType.GB_HELP_RIGHT);
        assertEquals("paytable/paytable2", shownPage());
        // With two pages, going right past the last page wraps to the first, and going left from
        // the first wraps to the second.
        tap(ButtonType.GB_HELP_RIGHT);
        assertEquals("paytable/paytable1", shownPage());
        tap(ButtonType.GB_HELP_LEFT);
        assertEquals("paytable/paytable2", shownPage());
        tap(ButtonType.GB_HELP_RETURN);
        waitFor(GameState.STATE_GAME_OVER, 1);
    }

    /**
     * Also fails unless the page is on the main screen's stage, so a page that is set but not
     * shown cannot pass.
     */
    private String shownPage() {
        TextureRegionDrawable page = (TextureRegionDrawable) dv.payTableControl.getActivePage().getDrawable();
        assertEquals(dv.getStage(), dv.payTableControl.getActivePage().getStage());
        return ((TextureAtlas.AtlasRegion) page.getRegion()).name;
    }
}
