/*
 * A View that does no drawing of its own: each onDraw passes its Canvas to the function given at
 * construction, so callers plug in their own drawing logic.
 */
package app.puzzle.view;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class DrawingView extends View {

    public final Lambda drawer;

    public DrawingView(Context context, Function1 drawer) {
        super(context);

        // The drawer must also be a Lambda, otherwise this cast throws.
        this.drawer = (Lambda) drawer;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        ((Function1) drawer).invoke(canvas);
    }
}
