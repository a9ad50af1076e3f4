/*
 * For each name in MODES, doInBackground loads that board's levels from LevelCatalog and builds
 * the star text. onPostExecute then writes the three texts, in the same order, to coinText1 to
 * coinText3 on the main thread.
 */
package ui;

import android.os.AsyncTask;

import app.levels.LevelCatalog;

import java.util.List;

import net.pelvevo.lasers.logic.puzzle.ui.activity.StartActivity;

/**
 * Counts the stars won per mode (square, hex, child) off the main thread and shows them on the
 * start screen as "stars/max", max being three per level.
 */
public final class RefreshTask extends AsyncTask<Void, Void, String[]> {
    private static final String[] MODES = {"square", "hex", "child"};
    private final StartActivity activity;
    /** The caller's tag for this task; the start screen passes 0. */
    public final int kind;

    public RefreshTask(StartActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    protected String[] doInBackground(Void... params) {
        String[] texts = new String[MODES.length];
        for (int i = 0; i < MODES.length; i++) {
            List games = LevelCatalog.getGamesForBoard(activity, MODES[i]);
            // For example, 30 levels with 41 stars won gives "41/90".
            texts[i] = LevelCatalog.getTotalStars(games) + "/" + games.size() * 3;
        }
        return texts;
    }

    @Override
    protected void onPostExecute(String[] texts) {
        // The activity may have finished or dropped its binding while the counting ran, so the
        // result is discarded instead of being written to dead views.
        if (activity.binding == null || activity.isFinishing()) {
            return;
        }
        activity.binding.coinText1.setText(texts[0]);
        activity.binding.coinText2.setText(texts[1]);
        activity.binding.coinText3.setText(texts[2]);
    }
}
