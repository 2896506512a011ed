/*
 * Opens settings, mutes and unmutes the sound while reading from the Slots log tag whether a
 * button sound played, then renames the player through the text prompt and waits for the server to
 * get the new nickname.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class SettingsJobTest extends GameOnPhone {

    @Test
    public void soundTurnsOffAndOnAndTheNameIsChanged() throws Exception {
        startPlaying();
        tap(ButtonType.GB_SETTINGS);
        assertEquals(dv.getStage(), dv.settingsDlg.getStage());

        tap(ButtonType.GB_SETTINGS_SOUND);
        assertTrue(dv.allButtons.get(ButtonType.GB_SETTINGS_SOUND).isDisabled());
        // The log is cleared only here, so it holds no button sound after the muted tap, and the
        // check after unmuting sees the toggle's own sound.
        ShadowLog.clear();
        tap(ButtonType.GB_LINE_DOWN);
        assertFalse(played());
        tap(ButtonType.GB_SETTINGS_SOUND);
        assertFalse(dv.allButtons.get(ButtonType.GB_SETTINGS_SOUND).isDisabled());
        assertTrue(played());

        phone.tap(651, 340);
        phone.type("Bob Two");
        assertEquals("Bob Two", dv.SerialIdTxt.getText().toString());
        waitUntil(() -> "Bob Two".equals(server.player().nickname), 2);

        tap(ButtonType.GB_SETTINGS_CLOSE);
        assertNull(dv.settingsDlg.getStage());
    }

    private boolean played() {
        return ShadowLog.getLogsForTag("Slots").stream().anyMatch(l -> l.msg.equals("Playing sound: SoundButton"));
    }
}
