/*
 * An Image actor that cycles through texture atlas frames as time passes. create(atlas, names,
 * ...) looks up each named region and passes the found ones to the private constructor, which
 * builds the Animation and a map from each frame region to a ready-made drawable. Each act call
 * advances a clock and swaps in the drawable for the current key frame. The copy constructor and
 * create(AnimatedSprite) share the source's Animation and drawable map, so copies reuse the same
 * frames but each keeps its own clock.
 */
package com.cytadex.slots.screens.scene2d;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class AnimatedSprite extends Image {

    private Animation spriteAnimation;
    private float spriteAnimationStateTime;
    /**
     * Keyed by the exact region objects the Animation returns, so animateSprite can fetch a
     * prebuilt drawable instead of wrapping the region again each frame.
     */
    private Map<TextureRegion, Drawable> spriteAnimationDrawables;

    /**
     * Copies the clock as well, so the copy shows the same frame as the source at the moment it is
     * made.
     */
    public AnimatedSprite(AnimatedSprite animatedSprite) {
        super(animatedSprite.getDrawable());
        spriteAnimation = animatedSprite.spriteAnimation;
        spriteAnimationStateTime = animatedSprite.spriteAnimationStateTime;
        spriteAnimationDrawables = animatedSprite.spriteAnimationDrawables;
    }

    public AnimatedSprite(Drawable drawable) {
        super(drawable);
    }

    private AnimatedSprite(Array<TextureAtlas.AtlasRegion> spriteAnimationFrames, float duration, Animation.PlayMode playMode) {
        // The Image starts on the first frame, so the array must not be empty; if no name given to
        // create matched a region, get(0) throws.
        super(spriteAnimationFrames.get(0));

        spriteAnimation = new Animation(duration, spriteAnimationFrames);
        spriteAnimation.setPlayMode(playMode);
        spriteAnimationDrawables = new HashMap<TextureRegion, Drawable>();
        for (TextureAtlas.AtlasRegion region : spriteAnimationFrames){
            spriteAnimationDrawables.put(region, new TextureRegionDrawable(region));
        }

    }

    /**
     * Names with no matching region are skipped, and the frames keep the order of the remaining
     * names; duration is the time each frame is shown.
     */
    public static AnimatedSprite create(TextureAtlas textureAtlas, Array<String> names, float duration, Animation.PlayMode playMode){
        Array<TextureAtlas.AtlasRegion> regions = new Array<TextureAtlas.AtlasRegion>();
        TextureAtlas.AtlasRegion ar;
        for( String name : names ) {
            ar = textureAtlas.findRegion(name);
            if(ar != null)
                regions.add(ar);
        }
        return new AnimatedSprite(regions, duration, playMode);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Actions run first, then the frame swap uses the same delta.
        animateSprite(delta);
    }

    private void animateSprite(float delta){
        spriteAnimationStateTime += delta;
        // With the looping flag set, the frame index wraps: for 4 frames of 0.1 s at state time
        // 0.45, the index is 4 and wraps to frame 0, and that region's prebuilt drawable is shown.
        setDrawable(spriteAnimationDrawables.get(spriteAnimation.getKeyFrame(spriteAnimationStateTime, true)));
    }

    /**
     * Unlike the copy constructor, the clock restarts at 0, although the copy shows the source's
     * current drawable until its first act.
     */
    public static AnimatedSprite create(AnimatedSprite in){
        AnimatedSprite out = new AnimatedSprite(in.getDrawable());
        out.spriteAnimation = in.getSpriteAnimation();
        out.spriteAnimationStateTime = 0f;
        out.spriteAnimationDrawables = in.spriteAnimationDrawables;
        return out;
    }

    public Animation getSpriteAnimation() {
        return spriteAnimation;
    }

    /**
     * Lets callers offset where in the cycle the sprite resumes.
     */
    public void setSpriteAnimationStateTime(float spriteAnimationStateTime) {
        this.spriteAnimationStateTime = spriteAnimationStateTime;
    }
}
