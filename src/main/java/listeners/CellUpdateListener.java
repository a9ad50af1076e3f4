/*
 * Attached to a ValueAnimator, it runs on every frame, pushes the current value into the held
 * cell's state and then invalidates only the view's overlayLayer, not the whole board.
 */
package listeners;

import android.animation.ValueAnimator;

import app.geometry.Hexagon;
import app.geometry.Square;

import net.pelvevo.lasers.logic.puzzle.ui.view.GameHexView;
import net.pelvevo.lasers.logic.puzzle.ui.view.GameSquareView;

/**
 * Copies a target cell's animated light level into its state and redraws the layer that draws it.
 * Kind 1 takes a Hexagon on a GameHexView, any other kind a Square on a GameSquareView.
 */
public final class CellUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object cell;
    public final Object view;
    public final int kind;

    public CellUpdateListener(Object cell, Object view, int kind) {
        this.cell = cell;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ValueAnimator.ofInt does; float values
        // throw ClassCastException.
        int value = (Integer) animation.getAnimatedValue();
        // cell and view must match kind; a Hexagon passed with any other kind throws
        // ClassCastException.
        if (kind == 1) {
            ((Hexagon) cell).state = value;
            ((GameHexView) view).overlayLayer.invalidate();
        } else {
            ((Square) cell).state = value;
            ((GameSquareView) view).overlayLayer.invalidate();
        }
    }
}
