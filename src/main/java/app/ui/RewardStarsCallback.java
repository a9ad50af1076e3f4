/*
 * Runs as the end step of an animation sequence on the game screen: it reads the activity's
 * binding, clears dimOverlay's tag and schedules one ViewAnimateRunnable per icon. The three
 * reward stars are listed in a fixed order, so count picks how many are animated, always starting
 * from rewardStar1.
 */
package app.ui;

import android.widget.ImageView;

import animation.AnimationCallback;

import databinding.GameBinding;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

/**
 * Clears the icon panel tag, then pulses the first count icons in a staggered run.
 */
public final class RewardStarsCallback implements AnimationCallback {
    public final GameActivity activity;
    public final int count;

    public RewardStarsCallback(GameActivity activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void onAnimationEvent() {
        int i = GameActivity.EMPTY;
        GameActivity activity = this.activity;
        // Fails at once if the callback holds a null activity.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        GameBinding binding = activity.binding;
        if (binding == null) {
            // The call always throws when binding is not set yet, so the screen must have created
            // its binding before this runs; throw null only closes the branch.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.dimOverlay.setTag(null);
        int count = this.count;
        // A count of zero or less animates nothing, but the tag above is still cleared.
        if (count > 0) {
            GameBinding binding1 = activity.binding;
            if (binding1 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ImageView second = binding1.rewardStar2;
            ImageView third = binding1.rewardStar3;
            // This order decides which icons count selects: a count of 1 pulses only rewardStar1.
            List list = CollectionsKt.listOf(new ImageView[]{binding1.rewardStar1, second, third});
            int size = list.size();
            // Animate the first `count` icons one after another, 300 ms apart
            for (int index = 0; index < size; index++) {
                // For example, count 2 posts index 0 at 0 ms and index 1 at 300 ms; a count above
                // the list size animates every entry.
                if (index < count) {
                    GameBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Each runnable receives the whole list and its own index rather than a single
                    // view.
                    ViewAnimateRunnable runnable = new ViewAnimateRunnable(list, index, activity, 0);
                    // Posting on dimOverlay runs each delayed animation through that view's
                    // handler on the UI thread.
                    binding3.dimOverlay.postDelayed(runnable, index * 300L);
                }
            }
        }
    }
}
