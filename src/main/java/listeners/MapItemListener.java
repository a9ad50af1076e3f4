/*
 * Holds the map's activity and starts GameActivity from it for each tapped game, so the level
 * opens on top of the map; kind is stored but not read when opening.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

/** Opens the level tapped on the map in GameActivity (the game goes in extra "game_params"). */
public final class MapItemListener {
    public final Activity activity;
    /** The caller's tag for this listener; the map passes 2 for its level taps. */
    public final int kind;

    public MapItemListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onGameClicked(JsonGame game) {
        Intent intent = new Intent(activity, GameActivity.class);
        // GameActivity must read the game back under this same key.
        intent.putExtra("game_params", game);
        activity.startActivity(intent);
    }
}
