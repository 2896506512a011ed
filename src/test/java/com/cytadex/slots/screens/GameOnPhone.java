package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cytadex.slots.entities.ButtonType;
import com.cytadex.slots.entities.GameState;
import com.cytadex.slots.phone.PhoneDevice;
import com.cytadex.slots.server.GameServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Plays the game as the program joins it: MainActivity on the phone stand-in, against the
 * game-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameOnPhone {
    static final String LOSE = "5,6,7,8,9,1,2,3,4,5,9,8,7,6,5";
    /** The middle row pays three octopuses on line 1: 30 x bet. */
    static final String WIN = "5,6,7,8,9,3,3,3,9,8,9,8,7,6,5";
    /** Five yachts on line 1: 750 x bet. */
    static final String BIG = "5,6,7,8,9,1,1,1,1,1,9,8,7,6,5";

    protected final GameServer server = new GameServer();
    protected PhoneDevice phone;
    protected DivingVacations dv;

    @After
    public void stopServer() {
        server.close();
    }

    /** Starts the server and the game, waits for it to identify and touches the splash away. */
    protected void start() throws IOException {
        server.start();
        phone = new PhoneDevice();
        dv = phone.game().dv;
        waitUntil(() -> dv.slotClient != null && !server.requests().isEmpty() && dv.BalanceTxt != null, 10);
        phone.waitSeconds(0.5);
        phone.tap(512, 340);
        waitFor(GameState.STATE_ENTER_NAME, 2);
        // The name dialog drops in.
        phone.waitSeconds(0.5);
    }

    /** Starts the game and closes the name dialog without a name. */
    protected void startPlaying() throws IOException {
        start();
        tap(ButtonType.GB_SETTINGS_CLOSE);
        waitFor(GameState.STATE_GAME_OVER, 1);
    }

    protected void reels(String... spins) {
        for (String spin : spins) {
            String[] s = spin.split(",");
            int[] symbols = new int[s.length];
            for (int i = 0; i < s.length; i++) symbols[i] = Integer.parseInt(s[i]);
            server.addReels(symbols);
        }
    }

    /** Taps the middle of a button where it stands now. */
    protected void tap(ButtonType type) {
        Actor button = dv.allButtons.get(type);
        Vector2 at = button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
        phone.tap(at.x, at.y);
    }

    protected void spinAndWait(GameState after) {
        GameState before = dv.CurrGameState;
        tap(ButtonType.GB_SPIN);
        waitUntil(() -> dv.CurrGameState != before, 1);
        waitFor(after, 15);
    }

    /** Animations add to the stage only while a frame runs, on the render thread. */
    protected void assertStageStillBetweenFrames(double seconds) throws InterruptedException {
        int actors = dv.getStage().getActors().size;
        Thread.sleep((long) (seconds * 1000));
        assertEquals("actors joined the stage between frames", actors, dv.getStage().getActors().size);
    }

    protected void waitFor(GameState state, double seconds) {
        waitUntil(() -> dv.CurrGameState == state, seconds);
    }

    protected boolean sent(String line) {
        return server.requests().stream().anyMatch(r -> r.contains(line));
    }

    protected void waitUntil(BooleanSupplier condition, double seconds) {
        long end = System.nanoTime() + (long) (seconds * 1e9);
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) fail("not within " + seconds + " s; the game is in " + dv.CurrGameState);
            phone.frame();
        }
    }
}
