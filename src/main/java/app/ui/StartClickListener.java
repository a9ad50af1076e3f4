/*
 * Single click handler for the start screen, with the action field choosing the behaviour. Actions
 * 0 to 2 open the level map for one board type, and 3 and 4 handle the cross-promotion view.
 * Action 5 shares the app link, 6 opens the rating page, 7 shows the remove-ads dialog, and any
 * other value opens the settings dialog. Settings read sound, music and theme values through
 * static caches that load from shared preferences only while null, so the caches and the stored
 * preferences must be kept in step.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import app.sound.EffectHelper;

import databinding.StartBinding;

import app.ui2.PurchaseDialog;
import app.ui2.SettingsToggleListener;
import app.ui2.ThemeSpinnerListener;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.levels.LevelCatalog;

import net.pelvevo.lasers.logic.puzzle.App;
import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.ui.activity.MapActivity;
import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

import themes.ThemeManager;

public final class StartClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Values 0 to 7 each have their own branch, and any other value opens
     * settings.
     */
    public final int action;
    public final StartActivity activity;

    public StartClickListener(StartActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StartActivity activity = this.activity;
        switch (action) {
            case 0: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, MapActivity.class);
                // map_type tells MapActivity which board to show: square here, hex for action 1
                // and child for action 2.
                intent.putExtra("map_type", "square");
                activity.startActivity(intent);
                return;
            }
            case 1: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, MapActivity.class);
                intent.putExtra("map_type", "hex");
                activity.startActivity(intent);
                return;
            }
            case 2: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, MapActivity.class);
                intent.putExtra("map_type", "child");
                activity.startActivity(intent);
                return;
            }
            case 3: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Both the static flag and the stored preference are set, so the cached value and
                // storage agree.
                LevelCatalog.isCrossPromoAdsClicked = Boolean.TRUE;
                App app = App.instance;
                // apply writes the preference to storage asynchronously. In the meantime, the
                // static flag set above already holds the new value.
                PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isCrossPromoAdsClicked", true).apply();
                // Open the Play Store app directly when it is installed, else the store web page
                launch: {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=org.example.crosspromo&referrer=utm_source%3Dlaser"));
                        // Lists the activities that can handle the market: URI and searches them
                        // for the Play Store package.
                        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
                        Intrinsics.checkNotNullExpressionValue(list, "queryIntentActivities(...)");
                        Iterator<ResolveInfo> iterator = list.iterator();
                        ResolveInfo info;
                        do {
                            // The loop ends in one of two ways: it finds the Play Store entry, or
                            // the list runs out and the store web page is opened before leaving
                            // the labeled block.
                            if (!iterator.hasNext()) {
                                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=org.example.crosspromo&referrer=utm_source%3Dlaser")));
                                break launch;
                            }
                            info = iterator.next();
                        } while (!Intrinsics.areEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending"));
                        ActivityInfo activityInfo = info.activityInfo;
                        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                        // The intent is pinned to the Play Store component found above, with three
                        // launch flags added, so no app chooser is offered.
                        intent.addFlags(268435456);
                        intent.addFlags(2097152);
                        intent.addFlags(67108864);
                        intent.setComponent(name);
                        activity.startActivity(intent);
                    } catch (SecurityException e) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=org.example.crosspromo&referrer=utm_source%3Dlaser")));
                    }
                }

                StartBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Runs after every path through the block above, including both web-page
                // fallbacks.
                binding.crossPromoView.setVisibility(8);
                return;
            }
            case 4: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Records the click the same way as action 3 but opens nothing. Only the promo
                // view's visibility changes.
                LevelCatalog.isCrossPromoAdsClicked = Boolean.TRUE;
                App app = App.instance;
                PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isCrossPromoAdsClicked", true).apply();
                StartBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.crossPromoView.setVisibility(8);
                return;
            }
            case 5: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The shared text is the store details URL for this app's own package, with a
                // share referrer appended.
                intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&referrer=utm_source%3Dshare");
                intent.setType("text/plain");
                // Passing null as the chooser title leaves the title to the system.
                activity.startActivity(Intent.createChooser(intent, null));
                return;
            }
            case 6: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Same Play Store lookup as action 3, but for this app's own package and with a
                // rate_us referrer.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + activity.getPackageName() + "&referrer=utm_source%3Drate_us"));
                List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, 0);
                Intrinsics.checkNotNullExpressionValue(list, "queryIntentActivities(...)");
                for (ResolveInfo info : list) {
                    if (!Intrinsics.areEqual(info.activityInfo.applicationInfo.packageName, "com.android.vending")) {
                        continue;
                    }
                    ActivityInfo activityInfo = info.activityInfo;
                    ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName, activityInfo.name);
                    intent.addFlags(268435456);
                    intent.addFlags(2097152);
                    intent.addFlags(67108864);
                    intent.setComponent(name);
                    activity.startActivity(intent);
                    return;
                }
                // Reached only when no resolver belongs to the Play Store package, including when
                // the list is empty.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName() + "&referrer=utm_source%3Drate_us")));
                return;
            }
            case 7: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showRemoveAdsDialog("Map");
                return;
            }
            default: {
                int defaultIndex = StartActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Builds the settings dialog with the same window styling as the remove-ads dialog
                // in BaseActivity.
                PurchaseDialog dialog = new PurchaseDialog(activity, 0);
                dialog.setContentView(R.layout.dialog_settings);
                Window window = dialog.getWindow();
                WindowManager.LayoutParams attributes;
                if (window != null) {
                    attributes = window.getAttributes();
                } else {
                    attributes = null;
                }
                if (attributes != null) {
                    attributes.dimAmount = 0.7f;
                }
                Window window1 = dialog.getWindow();
                if (window1 != null) {
                    window1.setBackgroundDrawable(new ColorDrawable(0));
                }
                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.addFlags(2);
                }
                dialog.setCancelable(true);
                View view1 = dialog.findViewById(R.id.settingsDismissBtn);
                if (view1 != null) {
                    view1.setOnClickListener(new ActionClickListener(activity, 3));
                }
                Switch soundSwitch = (Switch) dialog.findViewById(R.id.soundSwitch);
                if (soundSwitch != null) {
                    // EffectHelper.soundEnabled is loaded from preferences, defaulting to true,
                    // only while the cache is null. After that, the switch shows the cached value.
                    Boolean soundEnabled = EffectHelper.soundEnabled;
                    if (soundEnabled == null) {
                        soundEnabled = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("soundEnabled", true);
                        EffectHelper.soundEnabled = soundEnabled;
                    }
                    // The checked state is set before the listener below is attached, so this
                    // initial value is not reported to SettingsToggleListener.
                    soundSwitch.setChecked(soundEnabled);
                }
                if (soundSwitch != null) {
                    soundSwitch.setOnCheckedChangeListener(new SettingsToggleListener(activity, 0));
                }
                // Music follows the same cache-then-preference rule with a default of true. Its
                // switch gets SettingsToggleListener with action 1.
                Switch musicSwitch = (Switch) dialog.findViewById(R.id.musicSwitch);
                if (musicSwitch != null) {
                    Boolean musicEnabled = EffectHelper.musicEnabled;
                    if (musicEnabled == null) {
                        musicEnabled = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("musicEnabled", true);
                        EffectHelper.musicEnabled = musicEnabled;
                    }
                    musicSwitch.setChecked(musicEnabled);
                }
                if (musicSwitch != null) {
                    musicSwitch.setOnCheckedChangeListener(new SettingsToggleListener(activity, 1));
                }
                Spinner spinner = (Spinner) dialog.findViewById(R.id.theme_spinner);
                // The spinner's choices come from the theme_array resource, shown with the
                // platform's simple spinner layouts.
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(activity, R.array.theme_array, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                if (spinner != null) {
                    spinner.setAdapter(adapter);
                }
                if (spinner != null) {
                    Integer darkThemeMode = ThemeManager.darkThemeMode;
                    if (darkThemeMode == null) {
                        App app = App.instance;
                        // The stored theme mode is used directly as the spinner position, so it
                        // must be a valid index into theme_array. It defaults to 2 when nothing is
                        // stored.
                        darkThemeMode = PreferenceManager.getDefaultSharedPreferences(app).getInt("darkThemeMode", 2);
                        ThemeManager.darkThemeMode = darkThemeMode;
                    }
                    spinner.setSelection(darkThemeMode.intValue());
                }
                if (spinner != null) {
                    spinner.setOnItemSelectedListener(new ThemeSpinnerListener());
                }
                // The dialog is kept on the activity in purchaseDialog before it is shown.
                activity.purchaseDialog = dialog;
                dialog.show();
            }
        }
    }
}
