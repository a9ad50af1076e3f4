/*
 * Maps a game and an earned flag to a drawable resource id.
 */
package game;

import net.pelvevo.lasers.logic.puzzle.R;
import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

/**
 * The star picture of a game's result: child levels have their own, and a star not earned is an
 * empty outline.
 */
public final class GameIcons {

    public static int iconRes(JsonGame game, boolean earned) {
        if (!earned) {
            return R.drawable.game_star_empty;
        }
        // A type other than child, null included, gets the plain star.
        return "child".equals(game.getType()) ? R.drawable.game_star_child : R.drawable.game_star;
    }
}
