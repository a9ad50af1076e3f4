/*
 * A drawing callback for a hex board view that is handed a Canvas and paints one layer of the
 * board, picked by the mode fixed at construction. Modes 0 and 2 pass fixed type sets to the
 * view's element-drawing helper, mode 1 paints a tinted fill with an outline for each hexagon, and
 * every other mode paints the laser edges. Each branch reads the view's fields as they stand when
 * invoke runs, then returns Unit.
 */
package app.puzzle.view;

import app.geometry.Hexagon;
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

import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;

/**
 * Draws one layer of a hex board; {@code mode} selects the layer.
 */
public final class HexBoardDrawer extends Lambda implements Function1{

    public final GameHexView view;
    public final int mode;

    public HexBoardDrawer(GameHexView view, int mode) {
        // Arity 1: invoke takes exactly one argument, the Canvas.
        super(1);
        this.view = view;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object p1)
    {
        int i = mode;
        GameHexView gameHexView = view;

        // Any mode other than 0, 1 or 2, such as 3 or -1, falls through to the default laser
        // branch.
        switch (i)
        {
            case 0:
                Canvas canvas = (Canvas) p1;

                Set<String> set = SetsKt.setOf(new String[] {"d", "b"});
                GameHexView.drawElementsOfType(gameHexView, canvas, set);
                return Unit.INSTANCE;
            case 1:
                Canvas canvas2 = (Canvas) p1;

                ArrayList<Hexagon> hexs = gameHexView.elements;
                int size = hexs.size();

                for (int j = 0; j < size; ++j)
                {
                    Hexagon hexagon = hexs.get(j);
                    // Null slots and hexagons typed "e" or "d" get no tinted background.
                    if (hexagon == null
                            || Intrinsics.areEqual(hexagon.type, "e")
                            || Intrinsics.areEqual(hexagon.type, "d"))
                    {
                        continue;
                    }

                    // The view's shared fillPaint is restyled on every pass and ends up as a
                    // STROKE paint in lightColor, so later users of it must set their own style
                    // and colour.
                    Paint paint = gameHexView.fillPaint;
                    paint.setColor(gameHexView.tintColor);
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    paint.setStrokeWidth(gameHexView.dpToPx(1));
                    canvas2.drawPath(hexagon.getPath(), paint);
                    // A second pass over the same path draws the outline over the fill.
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(gameHexView.lightColor);
                    canvas2.drawPath(hexagon.getPath(), paint);
                }
                return Unit.INSTANCE;
            case 2:
                Canvas canvas3 = (Canvas) p1;

                Set<String> set2 = SetsKt.setOf(
                        new String[] {"c", "l", "f", "g", "h", "i", "j", "k"});
                GameHexView.drawElementsOfType(gameHexView, canvas3, set2);
                // The dragged element is drawn after the others so it lands on top.
                gameHexView.drawElement(canvas3, gameHexView.dragElement);
                return Unit.INSTANCE;
            default:
                Canvas canvas4 = (Canvas) p1;

                Paint paint2 = gameHexView.glowPaint;
                if (gameHexView.readOnly)
                {
                    paint2.setColor(gameHexView.mirrorColor);
                } else {
                    paint2.setColor(gameHexView.laserColor);
                }

                LinkedHashSet hexagons = gameHexView.laserEdges;
                GameHexView.drawEdges(gameHexView, canvas4, paint2, hexagons);
                // The same edges are drawn twice: first with the glow paint, whose colour depends
                // on readOnly, then with strokePaint over it.
                GameHexView.drawEdges(gameHexView, canvas4, gameHexView.strokePaint, hexagons);
                return Unit.INSTANCE;
        }
    }
}
