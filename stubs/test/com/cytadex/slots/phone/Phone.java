/*
 * The phone run (the README's start command): starts the game-server stand-in, then the game on
 * the phone stand-in, plays the steps of -Dphone.steps and prints what the screen shows.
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
        GameServer server = new GameServer().configure(System.getProperties()).start();
        try {
            PhoneDevice phone = new PhoneDevice();
            phone.play(System.getProperty("phone.steps", "wait 3"));
            phone.printReport();
        } finally {
            server.close();
        }
    }
}
