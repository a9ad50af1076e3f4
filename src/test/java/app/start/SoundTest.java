/*
 * Robolectric checks of EffectHelper's background music and sound effects. Every media source is
 * given a one-second length and every MediaPlayer created is collected, so a test can see which
 * sounds were started and when a track ends. Music is followed through its completion and through
 * the start screen's lifecycle; effects are followed through the soundEnabled flag and its stored
 * preference.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaPlayer;
import android.os.Looper;

import app.game.SoundEffect;
import app.sound.EffectHelper;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Sound effects and background music. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    /**
     * Filled by the create listener set in setUp; it starts empty for each test instance.
     */
    private final List<MediaPlayer> created = new ArrayList<>();

    @Before
    public void setUp() {
        StartScreenTest.reset();
        // Every sound lasts one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Each player is recorded as it is made, including those created inside EffectHelper.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(player));
    }

    @After
    public void tearDown() {
        StartScreenTest.reset();
    }

    @Test
    public void musicFollowsTheAppAndLoops() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        MediaPlayer music = EffectHelper.mediaPlayer;
        assertTrue(music.isPlaying());
        assertEquals(R.raw.music, shadowOf(music).getSourceResId());

        // Idling past the one-second length lets the track finish, and a new, playing player
        // replaces it, which is how the music loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNotSame(music, EffectHelper.mediaPlayer);
        assertTrue(EffectHelper.mediaPlayer.isPlaying());

        // The music stops with the screen and resumes with it.
        start.pause().stop();
        assertFalse(EffectHelper.mediaPlayer.isPlaying());
        start.start().resume();
        assertTrue(EffectHelper.mediaPlayer.isPlaying());
    }

    @Test
    public void eachEffectPlaysItsSoundOnlyWhileSoundIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        for (SoundEffect effect : SoundEffect.values()) {
            // Effects are played in the enum's declared order, each making one new player.
            EffectHelper.play(app, effect);
        }
        List<Integer> sounds = new ArrayList<>();
        for (MediaPlayer player : created) {
            sounds.add(shadowOf(player).getSourceResId());
            assertTrue(player.isPlaying());
        }
        assertEquals(Arrays.asList(R.raw.finish, R.raw.laser, R.raw.star_sound, R.raw.win, R.raw.swipe), sounds);

        // The switch's stored value is read when the cache is empty.
        StartScreenTest.prefs().edit().putBoolean("soundEnabled", false).commit();
        // With the cache cleared, the false preference stops WIN before any player is created.
        EffectHelper.soundEnabled = null;
        created.clear();
        EffectHelper.play(app, SoundEffect.WIN);
        assertTrue(created.isEmpty());
    }
}
