package app.puzzle.view;

import app.actions.DrawAction;
import app.drawing.DrawFunctionBase;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public final class DrawingView extends View {

    public final DrawFunctionBase drawer;

    public DrawingView(Context context, DrawAction drawer) {
        super(context);

        // The drawer must also be a DrawFunctionBase, otherwise this cast throws.
        this.drawer = (DrawFunctionBase) drawer;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        // All custom drawing is delegated to the drawer after the default View drawing.
        super.onDraw(canvas);
        ((DrawAction) drawer).invoke(canvas);
    }
}
