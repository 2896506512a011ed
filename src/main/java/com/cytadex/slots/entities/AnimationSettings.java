/*
 * Holds what is needed to build a frame animation: the atlas region names, the duration of each
 * frame and the play mode. All three are set once in the constructor and only read afterwards. The
 * array reference is stored as given, so later changes the caller makes to it show through.
 */
package com.cytadex.slots.entities;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.utils.Array;

public class AnimationSettings {
    private Array<String> fileNames;
    private float frameDuration;
    private Animation.PlayMode playMode;

    public AnimationSettings(Array<String> fileNames, float frameDuration, Animation.PlayMode playMode) {
        this.fileNames = fileNames;
        this.frameDuration = frameDuration;
        this.playMode = playMode;
    }

    public Array<String> getFileNames() {
        return fileNames;
    }

    public float getFrameDuration() {
        return frameDuration;
    }

    public Animation.PlayMode getPlayMode() {
        return playMode;
    }

}
