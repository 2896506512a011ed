/*
 * Loads, plays and releases the game's sound effects, each named by a DivingVacationSound whose
 * file path points into internal assets. Sounds are loaded on first use by getSoundFromCache, or
 * all at once by LoadSounds, into an LRUCache sized to the number of enum values. When the cache
 * removes an entry, it calls notifyEntryRemoved, which disposes that Sound. play and loop check
 * the enabled flag and use the current volume, while stop does not check the flag. dispose stops
 * and frees every sound still cached.
 */
package com.cytadex.slots.services;

import com.cytadex.slots.Slots;
import com.cytadex.slots.utils.LRUCache;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;

/**
 * Sound manager used for encapsulating management of sounds and global
 * mutualisation in a single location.
 */
public class SoundManager implements LRUCache.CacheEntryRemovedListener<SoundManager.DivingVacationSound, Sound>, Disposable {

    public enum DivingVacationSound {

        SoundIntro("sounds/1 Intro jingle.mp3"),
        SoundButton("sounds/2 button.mp3"),
        SoundSpin("sounds/4 spin.mp3"),
        SoundStop1("sounds/5 stop (1).mp3"),
        SoundStop2("sounds/5 stop (2).mp3"),
        SoundStop3("sounds/5 stop (3).mp3"),
        SoundStop4("sounds/5 stop (4).mp3"),
        SoundStop5("sounds/5 stop (5).mp3"),
        SoundWinLine1("sounds/6 Win (01).mp3"),
        SoundWinLine2("sounds/6 Win (02).mp3"),
        SoundWinLine3("sounds/6 Win (03).mp3"),
        SoundWinLine4("sounds/6 Win (04).mp3"),
        SoundWinLine5("sounds/6 Win (05).mp3"),
        SoundWinLine6("sounds/6 Win (06).mp3"),
        SoundWinLine7("sounds/6 Win (07).mp3"),
        SoundWinLine8("sounds/6 Win (08).mp3"),
        SoundWinLine9("sounds/6 Win (09).mp3"),
        SoundWinLine10("sounds/6 Win (10).mp3"),
        SoundWinLine11("sounds/6 Win (11).mp3"),
        SoundGamble("sounds/7 ticking.mp3"),
        SoundWinCoins("sounds/8 Wining coins.mp3"),
        SoundDoubleStart("sounds/9 double game start.mp3"),
        SoundDoubleCard("sounds/10 card.mp3"),
        SoundDoubleWin("sounds/11 card wining.mp3"),
        SoundDoubleLose("sounds/12 card lose.mp3"),
        SoundPayTable("sounds/13 help page.mp3"),
        SoundFreeGameStart("sounds/14 FreeGame start ( jingle).mp3"),
        SoundFreeGameEnd("sounds/15 FreeGame end ( jingle).mp3"),
        SoundBigWinNewLevel("sounds/16 tadaaaaam.mp3");
        
        /**
         * A path relative to the internal assets root, as passed to Gdx.files.internal.
         */
        private final String fileName;

        private DivingVacationSound(String fileName) {
            this.fileName = fileName;
        }

        public String getFileName() {
            return fileName;
        }
    }

    private float volume =1.0f;
    private boolean enabled = true;
    /**
     * The capacity equals the enum size, 29 entries.
     */
    private final LRUCache<DivingVacationSound, Sound> soundCache = new LRUCache<DivingVacationSound, Sound>(
            DivingVacationSound.values().length);

    public SoundManager() {
        // The listener is registered before anything is added, so each removed sound gets
        // disposed.
        soundCache.setEntryRemovedListener(this);
        // Runs the default volume through the same [0,1] check that callers face.
        setVolume(volume);
        setEnabled(true);
    }

    /**
     * Grab the sound from cache. If the sound is not store in cache, it is
     * loaded from the filesystem and add to the cache.
     *
     * @param sound
     *            Enum of the sound to load.
     * @return the Sound file to use.
     */
    public Sound getSoundFromCache(final DivingVacationSound sound) {
        Sound soundToPlay = soundCache.get(sound);
        // On a miss, the file is read and decoded during this call and then cached for later
        // calls.
        if (soundToPlay == null) {
            FileHandle soundFile = Gdx.files.internal(sound.getFileName());
            soundToPlay = Gdx.audio.newSound(soundFile);
            soundCache.add(sound, soundToPlay);
        }
        return soundToPlay;
    }

    /**
     * Load all the sounds this Sound Manager will be dealing with.
     */
    public void LoadSounds() {

        for (DivingVacationSound sound : DivingVacationSound.values()) {
            // Already cached sounds are skipped, so calling this after some sounds have played
            // does not load them a second time.
            if (soundCache.get(sound) == null ) {
                FileHandle soundFile = Gdx.files.internal(sound.getFileName());
                soundCache.add(sound, Gdx.audio.newSound(soundFile));
            }
        }
    }

    /**
     * Play a sound of this manager.
     *
     * @param sound
     *            the sound we want to play.
     */
    public void play(final DivingVacationSound sound) {
        if (enabled) {
            final Sound soundToPlay = getSoundFromCache(sound);
            // Logs every play request that passes the enabled check.
            Gdx.app.log(Slots.LOG, "Playing sound: " + sound.name());
            if( soundToPlay != null ){
                soundToPlay.play(volume);
            }

        }
    }

    /**
     * Set the volume for this SoundManager. This should be in the range: [0,1].
     *
     * @param volume
     *            valid value for volume are: [0,1]
     */
    public void setVolume(final float volume) {
        Gdx.app.log(Slots.LOG, "Adjusting sound volume to: " + volume);
        // Both bounds are inclusive, so 0 and 1 are accepted.
        if (volume < 0 || volume > 1) {
            throw new IllegalArgumentException(
                    "The volume must be inside the range: [0,1]");
        }
        this.volume = volume;
    }

    /**
     * Allows the sound manager to be enabled or disabled.
     *
     * @param enabled
     */
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Called by the cache when an element is removed from the cache.
     *
     * @param key
     *            the key that was removed.
     * @param value
     *            the value
     */
    @Override
    public void notifyEntryRemoved(final DivingVacationSound key,
                                   final Sound value) {
        Gdx.app.log(Slots.LOG, "Disposing sound: " + key.name());
        // A Sound holds audio resources, so it is released as soon as the cache drops it.
        value.dispose();
    }

    public void stop(final DivingVacationSound sound) {
        // If the sound was never cached, it is loaded just to be stopped, even while the manager
        // is disabled.
        final Sound soundToPlay = getSoundFromCache(sound);
        if( soundToPlay != null ){
            soundToPlay.stop();
        }

    }

    public void loop(final DivingVacationSound sound) {
        if (enabled) {
            final Sound soundToPlay = getSoundFromCache(sound);
            if( soundToPlay != null ){
                // Repeats at the current volume until stop is called for the same sound.
                soundToPlay.loop(volume);
            }
        }
    }
    @Override
    public void dispose() {
        Gdx.app.log(Slots.LOG, "Disposing sound manager");

        // Each sound is stopped before it is disposed, so none is still playing when freed.
        for (final Sound sound : soundCache.retrieveAll()) {
            sound.stop();
            sound.dispose();
        }
    }

    public void PlayWinLineSound(int CurrWinLine)
    {
        // Any index outside 0–10, such as 11 or -1, falls back to SoundWinLine5.
        DivingVacationSound dvdSound = DivingVacationSound.SoundWinLine5;
        // Indices are zero-based: index n plays SoundWinLine(n+1), so 3 plays SoundWinLine4.
        switch(CurrWinLine)
        {
            case 0:
            {
                dvdSound = DivingVacationSound.SoundWinLine1;
                break;
            }
            case 1:
            {
                dvdSound = DivingVacationSound.SoundWinLine2;
                break;
            }
            case 2:
            {
                dvdSound = DivingVacationSound.SoundWinLine3;
                break;
            }
            case 3:
            {
                dvdSound = DivingVacationSound.SoundWinLine4;
                break;
            }
            case 4:
            {
                dvdSound = DivingVacationSound.SoundWinLine5;
                break;
            }
            case 5:
            {
                dvdSound = DivingVacationSound.SoundWinLine6;
                break;
            }
            case 6:
            {
                dvdSound = DivingVacationSound.SoundWinLine7;
                break;
            }
            case 7:
            {
                dvdSound = DivingVacationSound.SoundWinLine8;
                break;
            }
            case 8:
            {
                dvdSound = DivingVacationSound.SoundWinLine9;
                break;
            }
            case 9:
            {
                dvdSound = DivingVacationSound.SoundWinLine10;
                break;
            }
            case 10:
            {
                dvdSound = DivingVacationSound.SoundWinLine11;
                break;
            }
        }
        // Goes through play, so nothing sounds while the manager is disabled.
        play(dvdSound);
    }
}
