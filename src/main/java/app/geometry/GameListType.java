package app.geometry;

import java.util.List;

import d3.a_2;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

/**
 * The subclass records List<? extends JsonGame> as its generic superclass, where reflection can
 * read it at runtime.
 */
public final class GameListType extends a_2<List<? extends JsonGame>> {
}
