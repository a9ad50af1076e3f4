/*
 * When a track finishes, resets that player to idle and hands the saved context back to
 * EffectHelper.playMusic, the same call made on activity resume.
 */
package app.game;

import android.content.Context;
import android.media.MediaPlayer;

import app.sound.EffectHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {

	public final Context context;

	public SoundCompletionListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		Context context = this.context;
		Intrinsics.checkNotNullParameter(context, "$context");
		mediaPlayer.reset();
		EffectHelper.playMusic(context);
	}
}
