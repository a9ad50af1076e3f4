/*
 * Serves three animation listeners in one class, chosen by kind. Kind 0 drives an
 * AnimationSequence: on start it plays a sound through the sequence's host, and on end it runs
 * nextStep and starts the next sequence. Kind 1 and any other kind redraw the overlay layer of a
 * GameHexView or a GameSquareView on start, cancel and end, so the overlay is drawn again when the
 * animation begins and when it stops.
 */
package app.animation;

import android.animation.Animator;
import android.view.View;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

import animation.AnimationCallback;

import app.game.SoundEffect;
import app.ui.GameActionCallback;
import app.sound.EffectHelper;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchAnimatorListener implements Animator.AnimatorListener {
	public final int kind;
	/**
	 * Must match kind: an AnimationSequence for 0, a GameHexView for 1, a GameSquareView for any
	 * other value, or the casts throw ClassCastException.
	 */
	public final Object target;

	public SwitchAnimatorListener(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	private final void clearAnimation(Animator animator) {
	}

	private final void resetAnimation(Animator animator) {
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		switch (kind) {
			case 0: {
				// Kind 0 acts only in onAnimationEnd, which Android also calls after a cancel.
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameHexView gameHexView = (GameHexView) target;
				View view = gameHexView.overlayLayer;
				// The overlay may be absent, and then nothing is redrawn.
				if (view != null) {
					view.invalidate();
				}
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameSquareView gameSquareView = (GameSquareView) target;
				View view2 = gameSquareView.overlayLayer;
				if (view2 != null) {
					view2.invalidate();
				}
				return;
			}
		}
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		switch (kind) {
			case 0: {
				AnimationSequence animationSequence = (AnimationSequence) target;
				AnimationCallback endListener = animationSequence.nextStep;
				// nextStep runs before the next sequence is started.
				if (endListener != null) {
					endListener.onAnimationEvent();
				}
				AnimationSequence animationSequence2 = animationSequence.next;
				if (animationSequence2 != null) {
					// Clearing parent first is needed: start on a sequence that has a parent
					// restarts the first one in the chain instead, which would replay the step
					// that just ended.
					animationSequence2.parent = null;
					animationSequence2.start();
				}
				return;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameHexView gameHexView = (GameHexView) target;
				View view = gameHexView.overlayLayer;
				if (view != null) {
					view.invalidate();
				}
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameSquareView gameSquareView = (GameSquareView) target;
				View view2 = gameSquareView.overlayLayer;
				if (view2 != null) {
					view2.invalidate();
				}
				return;
			}
		}
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		// Repeats need no action for any kind; kind 1 and the other kinds only check the argument
		// for null.
		switch (kind) {
			case 0: {
				break;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(animator, "animation");
				break;
			}
			default: {
				Intrinsics.checkNotNullParameter(animator, "animation");
				return;
			}
		}
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		switch (kind) {
			case 0: {
				AnimationSequence animationSequence = (AnimationSequence) target;
				GameActionCallback gameActionCallback = animationSequence.host;
				// With no host the step starts silently.
				if (gameActionCallback != null) {
					int i = GameActivity.EMPTY;
					GameActivity gameActivity = gameActionCallback.activity;
					// Fails if the host's activity is null.
					Intrinsics.checkNotNullParameter(gameActivity, "this$0");
					EffectHelper.play(gameActivity, SoundEffect.STAR_SOUND);
				}
				return;
			}
			case 1: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameHexView gameHexView = (GameHexView) target;
				View view = gameHexView.overlayLayer;
				if (view != null) {
					view.invalidate();
				}
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter(animation, "animation");
				GameSquareView gameSquareView = (GameSquareView) target;
				View view2 = gameSquareView.overlayLayer;
				if (view2 != null) {
					view2.invalidate();
				}
				return;
			}
		}
	}
}
