/*
 * Runs a burst effect: 55 sprites share one play-once animation and start from one point with
 * random direction, speed, spin and frame offset inside a physics room bounded by three reflector
 * segments. Each sprite then fades out on a staggered timer.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.physics.PhysicsRoom;
import com.cytadex.slots.physics.ReflectorObject;
import com.cytadex.slots.screens.scene2d.AnimatedSprite;
import com.cytadex.slots.screens.scene2d.DynamicSprite;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.Locale;
import java.util.Vector;

public class ChestFusionDemo extends AbstractScreen {
    public Vector<AnimatedSprite> AnimatedSprites;
    PhysicsRoom room = new PhysicsRoom();

    public ChestFusionDemo(final Slots game, String atlasName, String themeName) {
        super(game, atlasName, themeName);


        // Frames are named "1" to "19" by getList and play once at 0.05 s each, about 0.95 s in
        // all.
        AnimatedSprite as =  AnimatedSprite.create(screenAtlas,getList("%1d"), 0.050f, Animation.PlayMode.NORMAL);

        // A horizontal segment at y = 50 spans the full width, followed by vertical ones at x = 0
        // (from y = 100) and x = 924.
        room.add(new ReflectorObject(new Vector2(0,50), new Vector2(GAME_VIEWPORT_WIDTH,50)));
        room.add(new ReflectorObject(new Vector2(0,100), new Vector2(0,GAME_VIEWPORT_HEIGHT)));
        room.add(new ReflectorObject(new Vector2(924,0), new Vector2(924,GAME_VIEWPORT_HEIGHT)));

        for(int i=0;i<55;i++) {
            DynamicSprite ds = new DynamicSprite(as, room);
            ds.setRotation(DynamicSprite.randomInt(0,360));
            ds.setSpriteAnimationStateTime(DynamicSprite.randomInt(0, 15));
            ds.setup(new Vector2(500, 500),
                    DynamicSprite.randomPos(5, 25, 5, 175),
                    DynamicSprite.randomInt(-5, 5), DynamicSprite.randomInt(6, 70) / 10000f);

            // Sprite i waits 3 + 0.05i seconds before a 3.75 s fade, so the last one (i = 54)
            // starts fading at 5.7 s and is gone by 9.45 s.
            ds.addAction(Actions.sequence( Actions.delay(3 + i*0.05f),  Actions.fadeOut(3.75f)));
            stage.addActor(ds);
        }




    }

    Array<String> getList(String templ){
        Array<String> symAnim = new Array<String>();
        for (int i = 1; i <= 19; i++) {
            // Locale.US keeps the digits ASCII whatever the device locale.
            symAnim.add(String.format(Locale.US, templ,i));
        }
        return symAnim;
    }
}
