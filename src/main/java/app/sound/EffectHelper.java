/*
 * Both methods read their on/off flag lazily from the default shared preferences on first use and
 * keep it in a static field, then create players from raw resources. Each effect gets a throwaway
 * player, so several can overlap, while the music always goes through the single shared
 * mediaPlayer.
 */
package app.sound;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import app.game.SoundCompletionListener;
import app.game.SoundEffect;

import net.pelvevo.lasers.logic.puzzle.R;

/**
 * Plays the sound effects and the background music. soundEnabled and musicEnabled cache the
 * "soundEnabled" and "musicEnabled" preferences (both default to on); mediaPlayer is the music
 * player.
 */
public final class EffectHelper {
    public static Boolean soundEnabled;
    public static Boolean musicEnabled;
    public static MediaPlayer mediaPlayer;

    private EffectHelper() {
    }

    public static void play(Context context, SoundEffect effect) {
        // Once cached, the preference is not read again, so a settings change must update
        // soundEnabled itself to take effect.
        Boolean enabled = soundEnabled;
        if (enabled == null) {
            enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("soundEnabled", true);
            soundEnabled = enabled;
        }
        if (!enabled) {
            return;
        }
        int sound;
        switch (effect) {
            case FINISH:
                sound = R.raw.finish;
                break;
            case LASER:
                sound = R.raw.laser;
                break;
            case STAR_SOUND:
                sound = R.raw.star_sound;
                break;
            case WIN:
                sound = R.raw.win;
                break;
            // Every effect without its own case plays the swipe sound.
            default:
                sound = R.raw.swipe;
                break;
        }
        // create returns null when the sound cannot be prepared.
        MediaPlayer player = MediaPlayer.create(context, sound);
        if (player != null) {
            // Each player frees itself when its sound ends, since no field keeps a reference to
            // it.
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }

    /**
     * Starts the music unless it is off or already playing. A player that is not playing is
     * released and replaced by a new one; SoundCompletionListener calls this again at the end, so
     * the music loops.
     */
    public static void playMusic(Context context) {
        // Cached the same way as soundEnabled; setting musicEnabled to false does not stop music
        // that is already playing.
        Boolean enabled = musicEnabled;
        if (enabled == null) {
            enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("musicEnabled", true);
            musicEnabled = enabled;
        }
        if (!enabled || (mediaPlayer != null && mediaPlayer.isPlaying())) {
            return;
        }
        // Releasing the old, stopped player before replacing it frees its resources; mediaPlayer
        // ends up null if create fails, and the next call simply tries again.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.music);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new SoundCompletionListener(context));
            mediaPlayer.start();
        }
    }
}
