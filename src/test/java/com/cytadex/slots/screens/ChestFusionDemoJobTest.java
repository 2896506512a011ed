/*
 * Shows ChestFusionDemo on the simulated phone and runs ten seconds of frames. It tracks the
 * lowest y and the x range of the demo's 55 actors. Sprites must drop below 400, stay within x 0
 * to 924, and end fully transparent.
 */
package com.cytadex.slots.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.cytadex.slots.phone.PhoneDevice;

import org.junit.Test;

public class ChestFusionDemoJobTest extends GameOnPhone {

    @Test
    public void fiftyFiveSpritesBounceInTheRoomAndFadeOut() throws Exception {
        phone = new PhoneDevice();
        ChestFusionDemo demo = new ChestFusionDemo(phone.game(), "images/AnimationPictures/allElements.atlas",
                "images/DV_Leaderboard/dv_leader.json");
        phone.game().setScreen(demo);
        assertEquals(55, demo.stage.getActors().size);

        float minY = Float.MAX_VALUE, minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        // Ten seconds in nanoseconds; the frame count depends on machine speed, but the time span
        // is fixed.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            phone.frame();
            // Bounds are taken every frame, since a sprite that crossed a wall and came back would
            // look fine at the end.
            for (Actor sprite : demo.stage.getActors()) {
                minY = Math.min(minY, sprite.getY());
                minX = Math.min(minX, sprite.getX());
                maxX = Math.max(maxX, sprite.getX());
            }
        }
        // Gravity pulls them down from (500, 500); the walls at x 0 and 924 throw them back.
        assertTrue(minY < 400);
        assertTrue(minX + " " + maxX, minX >= 0 && maxX <= 924);
        for (Actor sprite : demo.stage.getActors()) {
            assertEquals(0, sprite.getColor().a, 0);
        }
    }
}
