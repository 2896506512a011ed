package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cytadex.slots.entities.ButtonType;

import org.junit.Test;

import java.util.List;

public class LeaderBoardJobTest extends GameOnPhone {

    @Test
    public void theRatingListsThePlayersScrollsAndGoesBack() throws Exception {
        for (int i = 1; i <= 10; i++) server.addPlayer("Diver" + i, 1000 * (11 - i));
        startPlaying();
        tap(ButtonType.GB_RATING);
        assertEquals(phone.game().lb, phone.game().getScreen());
        waitUntil(() -> row("Diver1") != null, 2);
        assertTrue(sent("ACTION=RATING"));
        List<String> labels = phone.labels();
        // Rank, name and experience of a row, and the player's own row under the list.
        assertTrue(labels.contains("(113," + y("Diver1", 7) + ") 1"));
        assertTrue(labels.contains("(658," + y("Diver1", 3) + ") 10 000"));
        assertTrue(labels.contains("(280,576) You"));
        assertTrue(labels.contains("(113,578) 11"));

        // 11 rows, 8 shown: the list scrolls up by at most 3 rows of 44.
        int top = y("Diver1", 0);
        phone.drag(500, 400, 500, 300);
        assertEquals(top - 100, y("Diver1", 0));
        phone.drag(500, 400, 500, 200);
        assertEquals(top - 132, y("Diver1", 0));
        phone.drag(500, 200, 500, 600);
        assertEquals(top, y("Diver1", 0));

        phone.tap(47, 38);
        assertEquals(dv, phone.game().getScreen());
    }

    private String row(String name) {
        return phone.labels().stream().filter(l -> l.endsWith(") " + name)).findFirst().orElse(null);
    }

    /** The y of a label in the row of that name, the name label's offset taken off. */
    private int y(String name, int offset) {
        String label = row(name);
        return Integer.parseInt(label.substring(label.indexOf(',') + 1, label.indexOf(')'))) - 5 + offset;
    }
}
