/*
 * A drawing callback for a square board view that receives a Canvas and paints one layer, chosen
 * by the mode fixed at construction. Modes 0 and 2 hand fixed type sets to the view's drawSquares
 * helper, mode 1 paints each square's rectangle as a tinted fill with an outline, and every other
 * mode draws the laser segments in two passes. All state comes from the view's fields as they are
 * when invoke runs.
 */
package app.puzzle.view;

import app.geometry.Square;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

/**
 * Draws one layer of a square board; {@code mode} selects the layer.
 */
public final class SquareBoardDrawer extends Lambda implements Function1 {

    public final GameSquareView view;
    public final int mode;

    public SquareBoardDrawer(GameSquareView view, int mode) {
        // Declares arity 1; the single argument must be a Canvas, or the casts in invoke throw
        // ClassCastException.
        super(1);
        this.view = view;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object p1)
    {
        int i = this.mode;
        GameSquareView gameSquareView = view;

        // Only 0, 1 and 2 have their own cases; any other mode value ends in the segment branch.
        switch (i) {
            case 0:
                Canvas canvas = (Canvas) p1;

                Set<String> set = SetsKt.setOf(new String[] {"d", "b"});
                GameSquareView.drawSquares(gameSquareView, canvas, set);
                return Unit.INSTANCE;
            case 1:
                Canvas canvas2 = (Canvas) p1;

                ArrayList<Square> squares = gameSquareView.squares;
                int size = squares.size();

                for (int j = 0; j < size; ++j) {
                    Square square = squares.get(j);

                    // Null squares and squares typed "e" or "d" get no tinted rectangle.
                    if (square == null
                            || Intrinsics.areEqual(square.type, "e")
                            || Intrinsics.areEqual(square.type, "d")) {
                        continue;
                    }

                    // linePaint belongs to the view and is reused here: after this loop it stays
                    // in STROKE style with shadowColor, and its stroke width is set to one dp
                    // again for each square.
                    Paint paint = gameSquareView.linePaint;
                    paint.setColor(gameSquareView.tintColor);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(gameSquareView.dpToPx(1));
                    canvas2.drawRect(square.getRect(), paint);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(gameSquareView.shadowColor);
                    canvas2.drawRect(square.getRect(), paint);
                }
                return Unit.INSTANCE;
            case 2:
                Canvas canvas3 = (Canvas) p1;

                Set<String> set2 = SetsKt.setOf(
                        new String[] {"c", "j", "f", "g", "h", "i", "k"});
                GameSquareView.drawSquares(gameSquareView, canvas3, set2);
                // The dragged square is drawn last so it is painted over the placed ones.
                gameSquareView.drawSquare(canvas3, gameSquareView.dragSquare);
                return Unit.INSTANCE;

            default:
                Canvas canvas4 = (Canvas) p1;

                Paint paint2 = gameSquareView.glowPaint;
                // showSolution switches the glow colour from laserColor to mirrorColor; the same
                // segment set is then drawn again with strokePaint, so the stroke sits over the
                // glow.
                if (gameSquareView.showSolution) {
                    paint2.setColor(gameSquareView.mirrorColor);
                } else {
                    paint2.setColor(gameSquareView.laserColor);
                }

                LinkedHashSet squares2 = gameSquareView.laserSegments;
                GameSquareView.drawSegments(gameSquareView, canvas4, paint2, squares2);
                GameSquareView.drawSegments(gameSquareView,
                        canvas4,
                        gameSquareView.strokePaint,
                        squares2);
                return Unit.INSTANCE;
        }
    }
}
