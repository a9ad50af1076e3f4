/*
 * Callback bound to a GameActivity that finishes hint animations and receives the review-flow
 * task. As an animation callback, action 0 hides the hint pointer. Any other action re-enables the
 * hint button, hides and untags the hint view, and lets the game view draw again. As a completion
 * callback, it stores the review info only when the task succeeded.
 */
package app.ui;

import android.view.View;

import animation.AnimationCallback;

import databinding.GameBinding;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

import review.ReviewFlowInfo;

import tasks.OnCompleteCallback;
import tasks.PendingTask;

public final class GameActionCallback implements AnimationCallback, OnCompleteCallback {
    /**
     * 0 selects hiding the pointer, and any other value takes the default branch. HintMoveRunnable
     * passes 0 and ViewAnimateRunnable passes 1.
     */
    public final int action;
    public final GameActivity activity;

    public GameActionCallback(GameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onAnimationEvent() {
        GameActivity activity = this.activity;
        switch (action) {
            case 0: {
                int i = GameActivity.EMPTY;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                GameBinding binding = activity.binding;
                if (binding == null) {
                    // throwUninitializedPropertyAccessException always throws when the binding was
                    // never set, so the throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.hintPointer.setVisibility(View.GONE);
                return;
            }
            default: {
                int i = GameActivity.EMPTY;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                GameBinding binding = activity.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                binding.hintButton.setEnabled(true);
                activity.getHintView().setVisibility(View.GONE);
                activity.getHintView().setTag(null);
                // Drawing in the game view is unblocked only at this point, after the hint view
                // has been hidden and its tag cleared.
                activity.getGameView().setBlockDraw(false);
            }
        }
    }

    @Override
    public void onComplete(PendingTask task) {
        int i = GameActivity.EMPTY;
        GameActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(task, "request");
        if (task.isSuccessful()) {
            // A failed task leaves reviewHelper at its previous value.
            activity.reviewHelper = (ReviewFlowInfo) task.getResult();
        }
    }
}
