/*
 * Checks the connection-error dialog and reconnecting. Without the server, the dialog appears.
 * Cancel hides it, and the next request brings it back. After the server starts, retry connects
 * and shows the 10000 balance. A reconnect made while the first link's reader still waits must
 * leave one connection thread and two identification requests.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.phone.PhoneDevice;
import com.cytadex.slots.server.GameServer;

import org.junit.Test;

public class ConnectionFailedJobTest extends GameOnPhone {

    @Test
    public void withoutTheServerTheDialogShowsAndRetryConnects() throws Exception {
        phone = new PhoneDevice();
        dv = phone.game().dv;
        waitUntil(() -> dv.connErrDlg != null && dv.connErrDlg.getParent() != null, 5);
        // This tap moves the game on to the name-entry state.
        phone.tap(512, 340);
        waitFor(GameState.STATE_ENTER_NAME, 1);
        phone.waitSeconds(0.5);
        tap(ButtonType.GB_SETTINGS_CLOSE);
        assertEquals(dv.getStage(), dv.connErrDlg.getStage());

        tap(ButtonType.GB_ERR_CON_CANCEL);
        assertNull(dv.connErrDlg.getStage());
        // The next request tries again and fails again.
        tap(ButtonType.GB_PAY_TABLE);
        assertEquals(dv.getStage(), dv.connErrDlg.getStage());

        server.start();
        tap(ButtonType.GB_ERR_CON_RETRY);
        assertNull(dv.connErrDlg.getStage());
        waitUntil(() -> dv.BalanceTxt.getText().toString().equals("10000"), 3);
    }

    @Test
    public void aReconnectClosesTheOldLinkAndKeepsTheNewOne() throws Exception {
        startPlaying();
        // The reconnect that a failed send makes, while the first link's reader still waits.
        dv.slotClient.serviceConnect("game-server.example", GameServer.PORT);
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("game-server-connection")).count() == 1, 2);

        tap(ButtonType.GB_PAY_TABLE);
        waitFor(GameState.STATE_PAYTABLE, 1);
        // One identification per link: one from startPlaying and one from the reconnect.
        assertEquals(2, server.requests().stream().filter(r -> r.startsWith("ACTION=IDENTIFICATION")).count());
    }
}
