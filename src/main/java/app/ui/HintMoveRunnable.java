/*
 * Plays the hint animation for one move on the game board. run maps both cell indexes to screen
 * points through the game view and places the hint pointer, fully transparent, at the start point.
 * It then chains a 200 ms linear fade-in, a 1000 ms decelerating move to the end point and a 200
 * ms linear fade-out. When the fade-out ends, GameActionCallback with action 0 hides the pointer
 * again.
 */
package app.ui;

import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.animation.AnimationSequence;
import app.animation.PropertyAnimatorBuilder;

import databinding.GameBinding;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

public final class HintMoveRunnable implements Runnable {
    public final GameActivity activity;
    /**
     * Board index of the move's start, turned into coordinates by getGameView().pointAt.
     */
    public final int fromIndex;
    public final int toIndex;

    public HintMoveRunnable(GameActivity activity, int fromIndex, int toIndex) {
        this.activity = activity;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final void run() {
        int i = GameActivity.EMPTY;
        GameActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        PointF from = activity.getGameView().pointAt(fromIndex);
        PointF to = activity.getGameView().pointAt(toIndex);
        // pointAt can return null. If either end has no point, nothing is shown or animated.
        if (from != null && to != null) {
            GameBinding binding = activity.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // The binding is re-read and re-checked before every use. Each throw null is
                // unreachable because the call before it always throws.
                throw null;
            }
            // Alpha is set to 0 before the pointer is made visible, so the pointer does not show
            // at full opacity before the fade-in starts.
            binding.hintPointer.setAlpha(0.0f);
            GameBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding1.hintPointer.setVisibility(0);
            GameBinding binding3 = activity.binding;
            if (binding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            float x = from.x;
            // The starting translation matches the first values of the move step below, so the
            // move has no jump at its beginning.
            binding3.hintPointer.setTranslationX(x);
            GameBinding binding4 = activity.binding;
            if (binding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            binding4.hintPointer.setTranslationY(from.y);
            GameBinding binding5 = activity.binding;
            if (binding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Fade in, move between the two points, then fade out
            View[] views = {binding5.hintPointer};
            AnimationSequence sequence = new AnimationSequence();
            PropertyAnimatorBuilder builder = new PropertyAnimatorBuilder(sequence, views);
            // The first builder is registered on the sequence before its steps are configured.
            // Each later step comes from calling with() on the previous builder.
            sequence.builders.add(builder);
            LinearInterpolator interpolator = new LinearInterpolator();
            AnimationSequence fadeInSequence = builder.sequence;
            fadeInSequence.interpolator = interpolator;
            // Alpha rises from 0 to 1 over the 200 ms set on this builder's sequence.
            builder.animateProperty("alpha", 0.0f, 1.0f);
            fadeInSequence.duration = 200L;
            GameBinding binding7 = activity.binding;
            if (binding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            PropertyAnimatorBuilder builder1 = builder.with(binding7.hintPointer);
            DecelerateInterpolator interpolator1 = new DecelerateInterpolator();
            AnimationSequence moveSequence = builder1.sequence;
            moveSequence.interpolator = interpolator1;
            moveSequence.duration = 1000L;
            // Both axes animate together over 1000 ms. For example, going from (0, 0) to (120, 40)
            // slides the pointer 120 px right and 40 px down. repeatCount is set on this move step
            // only.
            moveSequence.repeatCount = 2;
            builder1.animateProperty("translationX", from.x, to.x);
            builder1.animateProperty("translationY", from.y, to.y);
            GameBinding binding9 = activity.binding;
            if (binding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            PropertyAnimatorBuilder builder2 = builder1.with(binding9.hintPointer);
            LinearInterpolator interpolator2 = new LinearInterpolator();
            AnimationSequence fadeOutSequence = builder2.sequence;
            fadeOutSequence.interpolator = interpolator2;
            builder2.animateProperty("alpha", 1.0f, 0.0f);
            fadeOutSequence.duration = 200L;
            // nextStep is attached to the final fade-out, so the pointer is hidden only after its
            // alpha has reached 0.
            fadeOutSequence.nextStep = new GameActionCallback(activity, 0);
            fadeOutSequence.start();
        }
    }
}
