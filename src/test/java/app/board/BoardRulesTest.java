/*
 * Builds small boards from position strings, where 'a' is an empty cell, 'b' the source and 'c' a
 * target. It compares the cells a view marks as lit with cells worked out from rule tables. The
 * piece tests put one piece in a middle cell, the source on the neighbour the beam comes from and
 * targets on every other neighbour, so the lit targets show where the piece sent the beam. The
 * touch tests drive onTouchEvent, then check the state string, the lit cells and that a solved
 * board stops taking moves.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import app.geometry.Hexagon;
import app.geometry.Square;

import graph.HexEdge;

import java.util.Set;
import java.util.TreeSet;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The beam rules of both boards, solved detection and moving a piece by touch. */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Started and win positions are both the given string. side is the cell the source shines
     * into: 4 and 10 for the middle cells below.
     */
    static JsonGame game(String type, int width, int height, int side, String position) {
        return new JsonGame(type + "_test", position, position, type, side, 1, width, height, 0, 0, 1);
    }

    static char[] empty(int cells) {
        char[] cells2 = new char[cells];
        java.util.Arrays.fill(cells2, 'a');
        return cells2;
    }

    GameSquareView square(int width, int height, int side, String position) {
        GameSquareView view = new GameSquareView(context, null);
        JsonGame game = game("square", width, height, side, position);
        view.load(game, null, false);
        view.layout(game, 900, 1000);
        return view;
    }

    GameHexView hex(int width, int height, int side, String position) {
        GameHexView view = new GameHexView(context, null);
        JsonGame game = game("hex", width, height, side, position);
        view.load(game, null, false);
        view.layoutBoard(game, 900, 1000);
        return view;
    }

    /**
     * Maps each lit cell back to its index, so sets of indices can be compared; TreeSet keeps them
     * ordered in failure messages.
     */
    static Set<Integer> lit(GameSquareView view) {
        Set<Integer> lit = new TreeSet<>();
        for (Square square : view.litSquares) {
            lit.add(view.squares.indexOf(square));
        }
        return lit;
    }

    static Set<Integer> lit(GameHexView view) {
        Set<Integer> lit = new TreeSet<>();
        for (Object cell : view.litElements) {
            lit.add(view.elements.indexOf(cell));
        }
        return lit;
    }

    // Square board 3x3, the piece in the middle (4). Directions R, L, D, U; the cell a beam
    // leaving the middle that way crosses, and the source cell for a beam entering that way.
    static final String SQUARE_DIRS = "RLDU";
    /**
     * Indices run row by row, so the middle cell 4 has 5 to its right, 3 to its left, 7 below and
     * 1 above. A beam moving right arrives from the left, which gives source 3 for R, 5 for L, 1
     * for D and 7 for U.
     */
    static final int[] SQUARE_EXIT = {5, 3, 7, 1};
    static final int[] SQUARE_SOURCE = {3, 5, 1, 7};
    // For each piece, the directions the beam leaves in when it enters moving R, L, D, U.
    static final String[][] SQUARE_RULES = {
            {"a", "R", "L", "D", "U"},
            {"c", "R", "L", "D", "U"},
            {"e", "R", "L", "D", "U"},
            {"d", "", "", "", ""},
            {"f", "U", "D", "L", "R"},
            {"g", "D", "U", "R", "L"},
            {"h", "UR", "DL", "LD", "RU"},
            {"i", "DR", "UL", "RD", "LU"},
            {"k", "DU", "DU", "LR", "LR"},
            {"j", "", "", "", ""},
    };

    @Test
    public void squareBeamFollowsEachPiece() {
        for (String[] rule : SQUARE_RULES) {
            for (int in = 0; in < 4; in++) {
                char[] cells = empty(9);
                cells[4] = rule[0].charAt(0);
                Set<Integer> expected = new TreeSet<>();
                for (int out = 0; out < 4; out++) {
                    // The source neighbour gets no target, because it receives 'b' after this
                    // loop.
                    if (SQUARE_EXIT[out] != SQUARE_SOURCE[in]) {
                        cells[SQUARE_EXIT[out]] = 'c';
                    }
                    // Each exit direction listed in the rule makes that neighbour's target
                    // expected to light; for example, "i" entered moving R lists D and R, so 7 and
                    // 5 light.
                    if (rule[in + 1].indexOf(SQUARE_DIRS.charAt(out)) >= 0) {
                        expected.add(SQUARE_EXIT[out]);
                    }
                }
                cells[SQUARE_SOURCE[in]] = 'b';
                GameSquareView view = square(3, 3, 4, new String(cells));
                // A 'c' in the middle is itself a target on the beam's path, so cell 4 lights as
                // well.
                if (rule[0].equals("c")) {
                    expected.add(4);
                }
                assertEquals(rule[0] + " entered moving " + SQUARE_DIRS.charAt(in), expected, lit(view));
            }
        }
    }

    // Hex board 5x5 (rows of 4, 5, 4, 5, 4 cells); cell 10 has six neighbours. Directions 0..5 are
    // right, top-right, top-left, left, bottom-left, bottom-right.
    static final int[] HEX_NEIGHBOUR = {11, 6, 5, 9, 14, 15};
    /**
     * Each row is a piece letter followed by its exit directions, as digits, for a beam entering
     * moving 0 to 5; for example, "f" entered moving right leaves top-right.
     */
    static final String[][] HEX_RULES = {
            {"a", "0", "1", "2", "3", "4", "5"},
            {"e", "0", "1", "2", "3", "4", "5"},
            {"d", "", "", "", "", "", ""},
            {"f", "1", "0", "", "4", "3", ""},
            {"g", "5", "", "3", "2", "", "0"},
            {"h", "", "2", "1", "", "5", "4"},
            {"i", "01", "01", "2", "34", "34", "5"},
            {"j", "05", "1", "23", "23", "4", "05"},
            {"k", "0", "12", "12", "3", "45", "45"},
            {"l", "", "", "", "", "", ""},
    };

    @Test
    public void hexBeamFollowsEachPiece() {
        for (String[] rule : HEX_RULES) {
            for (int in = 0; in < 6; in++) {
                char[] cells = empty(22);
                cells[10] = rule[0].charAt(0);
                // A beam moving in direction in arrives from the opposite neighbour, three steps
                // round; for example, in 0 (right) comes from HEX_NEIGHBOUR[3], cell 9.
                int source = HEX_NEIGHBOUR[(in + 3) % 6];
                Set<Integer> expected = new TreeSet<>();
                for (int out = 0; out < 6; out++) {
                    if (HEX_NEIGHBOUR[out] != source) {
                        cells[HEX_NEIGHBOUR[out]] = 'c';
                    }
                    // '0' + out is an int character code, which indexOf matches as a character, so
                    // out 4 looks for '4'.
                    if (rule[in + 1].indexOf('0' + out) >= 0) {
                        expected.add(HEX_NEIGHBOUR[out]);
                    }
                }
                cells[source] = 'b';
                GameHexView view = hex(5, 5, 10, new String(cells));
                assertEquals(rule[0] + " entered moving " + in, expected, lit(view));
            }
        }
    }

    @Test
    public void portalsWorkOnlyAsAPair() {
        // The beam entering portal 1 leaves portal 12 (square) or 10 (hex) in the same direction.
        assertEquals(Set.of(13), lit(square(5, 3, 1, "bjcaaaaaaaaajca")));
        // On the hex board the pair sits at 1 and 10, so the beam reaches target 11 but never
        // target 2 just after portal 1.
        assertEquals(Set.of(11), lit(hex(5, 5, 1, "blcaaaaaaalcaaaaaaaaaa")));
        // A lone portal stops the beam, and so do three.
        assertEquals(Set.of(), lit(square(5, 3, 1, "bjcaaaaaaaaaaca")));
        // Here portals sit at 1, 10 and 15, and with three of them no target lights.
        assertEquals(Set.of(), lit(hex(5, 5, 1, "blcaaaaaaalcaaalaaaaaa")));
    }

    @Test
    public void hexBeamLeavingTheLastRowRunsToTheBottomEdge() {
        // Width 5, height 4: rows of 4, 5, 4, 5 cells. Source 9 shines down-right through 14.
        char[] cells = empty(18);
        cells[9] = 'b';
        GameHexView view = hex(5, 4, 14, new String(cells));
        HexEdge last = null;
        for (Object edge : view.laserEdges) {
            last = (HexEdge) edge;
        }
        Hexagon end = (Hexagon) last.getTo();
        // The beam ends on an element of type "-" whose centre lies on the bottom of the 1000-high
        // layout, beyond cell 14.
        assertEquals("-", end.type);
        assertEquals(1000f, end.centerY, 0.01f);
    }

    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0L, 0L, action, x, y, 0);
    }

    @Test
    public void draggingASquarePieceOntoAnEmptyCellRetracesAndSolves() {
        // Source 6 shines right into 7; the mirror belongs on 7 to light target 3.
        GameSquareView view = square(4, 5, 7, "aaacfabaaaaaaaaaaaaa");
        // The mirror starts on cell 4, off the beam's path, so nothing is lit yet.
        assertTrue(view.playable);
        assertEquals(Set.of(), lit(view));
        // With width 4, cell 3 sits straight above 7, and an 'f' entered moving right leaves
        // upward, so moving the piece to 7 should light 3.
        Square from = view.squares.get(4);
        Square to = view.squares.get(7);

        // The press lands 3 and 2 pixels off the centre, so any point inside the cell picks the
        // piece up.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, from.centerX + 3, from.centerY + 2));
        assertEquals("a", from.type);
        assertEquals("f", view.dragSquare.type);
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, to.centerX + 3, to.centerY + 2));
        // The dragged piece snaps to the centre of the cell under the pointer, not to the raw
        // touch point.
        assertEquals(to.centerX, view.dragSquare.centerX, 0.01f);
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, to.centerX + 3, to.centerY + 2));

        assertEquals("f", to.type);
        assertNull(view.dragSquare);
        assertEquals("aaacaabfaaaaaaaaaaaa", view.getState());
        assertEquals(Set.of(3), lit(view));
        assertFalse("a solved board takes no more moves", view.playable);
        // Pressing on the solved board leaves the placed piece where it is.
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, to.centerX, to.centerY));
        assertEquals("f", to.type);
        // A size change lays the board out anew and keeps the arrangement.
        view.dispatchDraw(new Canvas(Bitmap.createBitmap(800, 900, Bitmap.Config.ARGB_8888)));
        assertEquals("aaacaabfaaaaaaaaaaaa", view.getState());
        assertFalse(view.playable);
    }

    @Test
    public void draggingAHexPieceOntoAnEmptyCellRetracesAndSolves() {
        // Source 9 shines right into 10; a mirror there turns the beam up-right onto target 6.
        char[] cells = empty(22);
        cells[9] = 'b';
        cells[6] = 'c';
        // 6 is the top-right neighbour of 10, and an 'f' entered moving right leaves top-right, so
        // the piece belongs on 10; it starts on 20.
        cells[20] = 'f';
        GameHexView view = hex(5, 5, 10, new String(cells));
        assertTrue(view.playable);
        Hexagon from = (Hexagon) view.elements.get(20);
        Hexagon to = (Hexagon) view.elements.get(10);

        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, from.centerX, from.centerY - 4));
        assertEquals("a", from.type);
        assertNotNull(view.dragElement);
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, to.centerX, to.centerY - 4));
        // A cancelled gesture drops the piece as ACTION_UP does.
        view.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, to.centerX, to.centerY - 4));

        // The piece landed on 10 even though no ACTION_UP was sent.
        assertEquals("f", to.type);
        cells[20] = 'a';
        cells[10] = 'f';
        assertEquals(new String(cells), view.getState());
        assertEquals(Set.of(6), lit(view));
        assertFalse(view.playable);
    }
}
