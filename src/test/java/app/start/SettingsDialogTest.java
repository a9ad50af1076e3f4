/*
 * Robolectric check of the settings dialog opened from the start screen: the sound and music
 * switches, the theme spinner and the credits shown on dismissal. Each control is checked both in
 * the stored preferences and in the live state it drives: EffectHelper's flag and player,
 * ThemeManager and AppCompat's night mode. StartScreenTest.reset runs before and after, so
 * preferences and static state do not leak between tests.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import app.sound.EffectHelper;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import themes.ThemeManager;

/** The settings dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    @Before
    public void setUp() {
        StartScreenTest.reset();
        // Every media source reports a minute-long duration, so the music is still playing while
        // the dialog is checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        StartScreenTest.reset();
    }

    @Test
    public void switchesAndThemeAreStoredAndTakeEffectAndCreditsOpen() {
        StartActivity activity = StartScreenTest.launch();
        assertTrue(EffectHelper.mediaPlayer.isPlaying());
        activity.binding.settingsButton.performClick();
        // The settings dialog is held in purchaseDialog.
        Dialog dialog = activity.purchaseDialog;
        assertTrue(dialog.isShowing());
        Switch sound = dialog.findViewById(R.id.soundSwitch);
        Switch music = dialog.findViewById(R.id.musicSwitch);
        assertTrue(sound.isChecked());
        assertTrue(music.isChecked());

        sound.performClick();
        assertFalse(EffectHelper.soundEnabled);
        // Each switch writes its preference at once; reading with a default of true means a
        // missing key would fail the check.
        assertFalse(StartScreenTest.prefs().getBoolean("soundEnabled", true));
        music.performClick();
        assertFalse(StartScreenTest.prefs().getBoolean("musicEnabled", true));
        assertFalse(EffectHelper.mediaPlayer.isPlaying());
        music.performClick();
        assertTrue(EffectHelper.mediaPlayer.isPlaying());

        Spinner theme = dialog.findViewById(R.id.theme_spinner);
        // The spinner starts at position 2, the same value used as the default when the stored
        // mode is read below.
        assertEquals(2, theme.getSelectedItemPosition());
        assertEquals("Light", theme.getItemAtPosition(0).toString());
        // As on a device, the selection is reported once the spinner is laid out again.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        theme.setSelection(0);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        StartScreenTest.idle();
        assertEquals(Integer.valueOf(0), ThemeManager.darkThemeMode);
        assertEquals(0, StartScreenTest.prefs().getInt("darkThemeMode", 2));
        // Position 0 sets mode 0 both in ThemeManager and in the preference, and the app default
        // becomes MODE_NIGHT_NO.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        dialog.findViewById(R.id.settingsDismissBtn).performClick();
        // Dismissing the settings opens a separate AlertDialog holding the music credits.
        Dialog credits = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, credits);
        assertTrue(credits instanceof AlertDialog);
        TextView message = credits.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("music-credits"));
    }
}
