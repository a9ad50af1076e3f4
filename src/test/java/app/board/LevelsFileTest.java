/*
 * Loads the shipped level list through LevelCatalog and checks each level twice. First come the
 * raw strings: unique id, type, length matching the board, allowed letters, one source, and the
 * same fixed cells and movable pieces in start and win. Then each position is loaded into a board
 * view, whose playable flag must be false for the win position and true for the start. A closing
 * loop checks the tutorial moves against the strings.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.geometry.Hexagon;
import app.geometry.Square;
import app.levels.LevelCatalog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every shipped level, read as the game reads it and judged by the boards' own tracing. */
@RunWith(RobolectricTestRunner.class)
public class LevelsFileTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // LevelCatalog keeps its database and level list in static fields; closing and clearing
        // them keeps the next test from reusing this test's state.
        if (LevelCatalog.database != null) {
            LevelCatalog.database.close();
        }
        LevelCatalog.levels = null;
        LevelCatalog.database = null;
    }

    /**
     * Keeps only the letters found in kinds and sorts them, so positions compare equal when they
     * hold the same pieces in any cells; for example, "fafg" with kinds "fg" gives "ffg".
     */
    static String sorted(String position, String kinds) {
        StringBuilder picked = new StringBuilder();
        for (char c : position.toCharArray()) {
            if (kinds.indexOf(c) >= 0) {
                picked.append(c);
            }
        }
        char[] chars = picked.toString().toCharArray();
        Arrays.sort(chars);
        return new String(chars);
    }

    static String fixed(String position) {
        // Every letter other than b, c, d and e becomes '.', leaving only the cells a move may not
        // change.
        return position.replaceAll("[^bcde]", ".");
    }

    @Test
    public void everyLevelIsWellFormedAndSolvable() {
        List<JsonGame> levels = (List<JsonGame>) LevelCatalog.loadLevels(app);
        // More than 88 means at least one hex level follows the square ones.
        assertTrue(levels.size() > 88);
        Set<String> ids = new HashSet<>();
        GameSquareView square = new GameSquareView(app, null);
        GameHexView hex = new GameHexView(app, null);
        for (int i = 0; i < levels.size(); i++) {
            JsonGame game = levels.get(i);
            String id = game.getObjectId();
            boolean isSquare = i < 88;
            int w = game.getWidth();
            int h = game.getHeight();
            assertTrue("unique id " + id, ids.add(id));
            assertEquals(id, isSquare ? "square" : "hex", game.getType());
            // Hex rows alternate: even rows hold one cell less.
            int cells = isSquare ? w * h : (h + 1) / 2 * (w - 1) + h / 2 * w;
            String started = game.getStartedPosition();
            String win = game.getWinPosition();
            assertEquals(id, cells, started.length());
            assertEquals(id, cells, win.length());
            String pieces = isSquare ? "fghijk" : "fghijkl";
            assertTrue(id, started.matches("[a-e" + pieces + "]*") && win.matches("[a-e" + pieces + "]*"));
            assertEquals(id + " one source", 1, fixed(win).replaceAll("[^b]", "").length());
            assertEquals(id + " fixed cells", fixed(win), fixed(started));
            assertEquals(id + " same pieces", sorted(win, pieces), sorted(started, pieces));
            assertTrue(id, game.getMinMoves() >= 1);
            assertTrue(id, !sorted(win, pieces).isEmpty() && win.indexOf('c') >= 0);

            if (isSquare) {
                // Passing true loads the win position, and a false playable flag then shows that
                // every target is lit.
                square.load(game, null, true);
                square.layout(game, 1080, 1500);
                assertFalse(id + " win lights every target", square.playable);
                Square source = square.sourceSquare;
                // startedSide indexes a cell, which must touch the source on one of its four
                // sides.
                Square first = square.squares.get(game.getStartedSide());
                assertTrue(id + " startedSide is next to the source", first == source.left
                        || first == source.right || first == source.top || first == source.bottom);
                square.load(game, null, false);
                square.layout(game, 1080, 1500);
                assertTrue(id + " started is not solved", square.playable);
            } else {
                hex.load(game, null, true);
                hex.layoutBoard(game, 1080, 1500);
                assertFalse(id + " win lights every target", hex.playable);
                Hexagon source = hex.startElement;
                Object first = hex.elements.get(game.getStartedSide());
                assertTrue(id + " startedSide is next to the source", first == source.getLeft()
                        || first == source.getRight() || first == source.getTopLeft()
                        || first == source.getTopRight() || first == source.getBottomLeft()
                        || first == source.getBottomRight());
                hex.load(game, null, false);
                hex.layoutBoard(game, 1080, 1500);
                assertTrue(id + " started is not solved", hex.playable);
            }
        }
        // The tutorial pointer slides a piece from the first cell to the second.
        int[][] tutorial = {{1, 4, 7}, {15, 17, 8}, {39, 14, 24}, {65, 25, 62}};
        for (int[] t : tutorial) {
            JsonGame game = levels.get(t[0] - 1);
            char piece = game.getStartedPosition().charAt(t[1]);
            assertTrue("level " + t[0], "fghijk".indexOf(piece) >= 0);
            assertEquals("level " + t[0], piece, game.getWinPosition().charAt(t[2]));
            assertEquals("level " + t[0], 'a', game.getStartedPosition().charAt(t[2]));
        }
    }
}
