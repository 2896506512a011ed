/*
 * Presses the phone's back key twice during play and counts AdToApp log lines. The first press
 * logs one ad call and keeps the activity, and the second logs nothing new and finishes the
 * activity.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class BackKeyJobTest extends GameOnPhone {

    @Test
    public void theFirstBackShowsAnAdAndTheSecondLeaves() throws Exception {
        startPlaying();
        phone.back();
        assertEquals(1, ShadowLog.getLogsForTag("AdToApp").size());
        assertFalse(phone.activity.isFinishing());
        phone.back();
        assertEquals(1, ShadowLog.getLogsForTag("AdToApp").size());
        assertTrue(phone.activity.isFinishing());
    }
}
