/*
 * Counts the resumed activities that are not ads, calling EffectHelper.playMusic on every such
 * resume. When one of them stops while none remains resumed, it resets or replaces the shared
 * EffectHelper.mediaPlayer. AdActivity is ignored in pause, resume and stop, so showing an ad
 * neither changes the count nor touches the player.
 */
package app.game;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.sound.EffectHelper;

import com.google.android.gms.ads.AdActivity;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.App;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

	public static AppLifecycleTracker instance = null;

	/**
	 * Raised in onActivityResumed and lowered in onActivityPaused, so it counts resumed activities
	 * rather than started ones.
	 */
	public int startedActivityCount = 0;

	@Override
	public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityDestroyed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityPaused(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (activity instanceof AdActivity) {
			return;
		}
		startedActivityCount--;
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (activity instanceof AdActivity) {
			return;
		}
		startedActivityCount++;
		App app = App.instance;
		EffectHelper.playMusic(app);
	}

	@Override
	public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(outState, "outState");
	}

	@Override
	public final void onActivityStarted(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
	}

	@Override
	public final void onActivityStopped(Activity activity) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (activity instanceof AdActivity) {
			return;
		}
		// When moving between activities, Android pauses the old one (1 to 0) and resumes the new
		// one (0 to 1) before the old one stops, so this check sees 1 and leaves the player alone.
		if (startedActivityCount <= 0) {
			MediaPlayer mediaPlayer = EffectHelper.mediaPlayer;
			if (mediaPlayer != null) {
				// A playing player is stopped, released and replaced by a new MediaPlayer, while
				// an idle one is only reset. Either way EffectHelper.mediaPlayer ends up holding a
				// player in the idle state.
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mediaPlayer.release();
					mediaPlayer = new MediaPlayer();
				} else {
					mediaPlayer.reset();
				}
				EffectHelper.mediaPlayer = mediaPlayer;
			}
		}
	}
}
