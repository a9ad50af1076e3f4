/*
 * Handles two settings switches, chosen by kind. Kind 0 stores the soundEnabled preference and
 * copies the value into EffectHelper.soundEnabled. Any other kind stores musicEnabled, copies it
 * into EffectHelper.musicEnabled, and then starts music or stops the current player. The stored
 * preference and the static flag are updated together, so both hold the same value after each
 * toggle.
 */
package app.ui2;

import android.content.Context;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.CompoundButton;

import app.sound.EffectHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final Context context;
    public final int kind;

    public SettingsToggleListener(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so this callback does not block on storage.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("soundEnabled", isChecked).apply();
                EffectHelper.soundEnabled = isChecked;
                return;
            }
            default: {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "$context");
                PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("musicEnabled", isChecked).apply();
                EffectHelper.musicEnabled = isChecked;
                if (isChecked) {
                    // Called only when the switch turns on. Turning it off never calls playMusic.
                    EffectHelper.playMusic(context);
                } else {
                    // Only a non-null player is touched. After this block, mediaPlayer is never
                    // left referring to a released instance.
                    MediaPlayer player = EffectHelper.mediaPlayer;
                    if (player != null) {
                        // A playing player is released and replaced; an idle one is only reset.
                        if (player.isPlaying()) {
                            player.stop();
                            player.release();
                            // The replacement is a fresh player, stored below in place of the
                            // released one.
                            player = new MediaPlayer();
                        } else {
                            player.reset();
                        }
                        EffectHelper.mediaPlayer = player;
                    }
                }
                return;
            }
        }
    }
}
