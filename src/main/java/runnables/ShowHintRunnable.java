/*
 * A Runnable holding one GameActivity; running it calls that activity's showHintAnimation, so the
 * hint animation plays whenever the runnable is posted and run.
 */
package runnables;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

/**
 * Posted after a rewarded ad paid out: shows the hint the ad was watched for.
 */
public final class ShowHintRunnable implements Runnable {
    public final GameActivity activity;

    public ShowHintRunnable(GameActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHintAnimation();
    }
}
