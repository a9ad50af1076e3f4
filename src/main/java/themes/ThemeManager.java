/*
 * Applies the chosen light or dark mode app-wide through AppCompatDelegate, and reads the stored
 * choice at most once per process.
 */
package themes;

import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;

import net.pelvevo.lasers.logic.puzzle.App;

/**
 * The theme mode: 0 light, 1 dark, 2 as the system says (the default), in the order of
 * theme_array. darkThemeMode caches the "darkThemeMode" preference.
 */
public final class ThemeManager {
    public static Integer darkThemeMode;

    private static final int[] NIGHT_MODES = {AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.MODE_NIGHT_YES,
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM};

    private ThemeManager() {
    }

    public static void applyTheme() {
        Integer mode = darkThemeMode;
        // Only the first call reads preferences. Code that changes the setting must also update
        // darkThemeMode, or the old mode keeps being applied.
        if (mode == null) {
            mode = PreferenceManager.getDefaultSharedPreferences(App.instance).getInt("darkThemeMode", 2);
            darkThemeMode = mode;
        }
        // The stored value is an index into NIGHT_MODES, so it must be 0, 1 or 2; for example, 1
        // applies MODE_NIGHT_YES.
        AppCompatDelegate.setDefaultNightMode(NIGHT_MODES[mode]);
    }
}
