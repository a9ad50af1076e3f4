/*
 * Stores the dark-theme mode picked in a spinner and applies it. The current mode is cached in
 * ThemeManager.darkThemeMode and loaded on first use from the default SharedPreferences. When the
 * new position differs, it is cached, persisted and applied. A position equal to the current mode
 * does nothing.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.App;

import themes.ThemeManager;

public final class ThemeSpinnerListener implements AdapterView.OnItemSelectedListener {

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(view, "view");
        Integer integer = ThemeManager.darkThemeMode;
        // If no mode has been saved yet, the cache starts at 2.
        if (integer == null) {
            App app = App.instance;
            integer = PreferenceManager.getDefaultSharedPreferences(app)
                    .getInt("darkThemeMode", 2);
            ThemeManager.darkThemeMode = integer;
        }
        // The Integer is unboxed, so this compares values. A spinner also fires this callback for
        // its initial selection, and that call returns here when it matches the saved mode.
        if (integer == position) {
            return;
        }
        // The spinner position is used directly as the mode number, so the order of the spinner
        // entries must match the mode values.
        ThemeManager.darkThemeMode = position;

        App app = App.instance;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        settings.edit().putInt("darkThemeMode", position).apply();
        ThemeManager.applyTheme();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
    }
}
