/*
 * Wrapped as a Runnable so it can be posted; each run sets the decor view's system UI flags
 * afresh.
 */
package helpers;

import android.app.Activity;
import android.view.View;

/**
 * Hides the system bars (status and navigation) so the game fills the screen; a swipe shows them
 * for a moment.
 */
public final class HideControlsRunnable implements Runnable {
    public final Activity activity;

    public HideControlsRunnable(Activity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The LAYOUT flags size the content as if the bars were gone, so it does not shift when
        // they hide or show.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
