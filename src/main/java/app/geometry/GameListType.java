/*
 * Captures the generic type List<? extends JsonGame> for Gson, so a JSON array can be read into a
 * list of games.
 */
package app.geometry;

import java.util.List;

import com.google.gson.reflect.TypeToken;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

public final class GameListType extends TypeToken<List<? extends JsonGame>> {
}
