/*
 * The phone run (the README's start command): starts the game-server stand-in, then the game on
 * the phone stand-in, plays the steps of -Dphone.steps and prints what the screen shows. With
 * -Dserver.delay=S the server starts listening only S seconds after the game.
 */
package com.cytadex.slots.phone;

import com.cytadex.slots.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Phone {

    @Test
    public void run() throws Exception {
        GameServer server = new GameServer().configure(System.getProperties());
        long delay = (long) (Double.parseDouble(System.getProperty("server.delay", "0")) * 1000);
        Thread starting = new Thread(() -> {
            try {
                Thread.sleep(delay);
                server.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        starting.start();
        if (delay == 0) starting.join();
        try {
            PhoneDevice phone = new PhoneDevice();
            phone.play(System.getProperty("phone.steps", "wait 3"));
            phone.printReport();
        } finally {
            server.close();
        }
    }
}
