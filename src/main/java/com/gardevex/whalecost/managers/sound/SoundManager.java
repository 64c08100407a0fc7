/*
 * Plays short interface sound effects through one shared SoundPool, controlled by a persisted mute
 * switch. The lazily created singleton loads all eight effect resources once and keeps the ids the
 * pool returns in fields. It then reads the "silent" preference. playSound maps each Sound value
 * to its stored id and returns early while muted. setSilent and toggleSilent change the flag and
 * the preference together.
 */
package com.gardevex.whalecost.managers.sound;

import android.media.AudioManager;
import android.media.SoundPool;

import app.core.AppRuntime;

import com.gardevex.whalecost.R;

public class SoundManager {

    private static SoundManager soundManager;

    private boolean silent;

    /**
     * Created with a maximum of one stream, so at most one effect sounds at a time.
     */
    private SoundPool soundPool;

    private int clickSoundId;

    private int poppingSoundId;

    private int successSoundId;

    private int errorSoundId;

    private int tabSoundId;

    private int clearSoundId;

    private int doneSoundId;

    private int calculateSoundId;


    private SoundManager() {
        init();
    }

    private void init() {
        prepareSounds();

        // Null means the preference was never written; setSilent(false) then stores the default so
        // later launches find a value.
        Boolean preference = (Boolean) AppRuntime.getPreference("silent", Boolean.class);
        if (preference == null) {
            setSilent(false);
        } else {
            silent = preference.booleanValue();
        }
    }

    private void prepareSounds() {
        // SoundPool loads samples asynchronously, so a playSound call soon after construction may
        // reach a sample that is not ready yet.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        clickSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_click, 1);

        poppingSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_popping, 1);

        successSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_success, 1);

        errorSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_error, 1);

        tabSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_tab, 1);

        clearSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_clear, 1);

        doneSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_done, 1);

        calculateSoundId = soundPool.load(AppRuntime.appContext, R.raw.sound_calculate, 1);
    }

    public static synchronized SoundManager sharedManager() {
        if (soundManager == null) {
            soundManager = new SoundManager();
        }

        return soundManager;
    }

    public boolean isSilent() {
        return silent;
    }


    public void playSound(Sound sound) {
        // Checked first, so a muted app never touches the pool.
        if (silent) {
            return;
        }

        int soundId;
        switch (sound) {
            case Click:
                soundId = clickSoundId;
                break;
            case Popping:
                soundId = poppingSoundId;
                break;
            case Success:
                soundId = successSoundId;
                break;
            case Error:
                soundId = errorSoundId;
                break;
            case Tab:
                soundId = tabSoundId;
                break;
            case Clear:
                soundId = clearSoundId;
                break;
            case Done:
                soundId = doneSoundId;
                break;
            case Calculate:
                soundId = calculateSoundId;
                break;
            default:
                soundId = 0;
                break;
        }

        // Arguments: full left and right volume, priority 1, loop 0 (play once), rate 1 (normal
        // speed).
        soundPool.play(soundId, 1, 1, 1, 0, 1);
    }


    public void setSilent(boolean silent) {
        this.silent = silent;
        AppRuntime.putPreference("silent", silent);
    }

    /**
     * Flips the flag and persists it through setSilent in one step.
     */
    public void toggleSilent() {
        setSilent(!silent);
    }


    public enum Sound {
        Tab, Popping, Success, Error, Click, Clear, Done, Calculate
    }

}
