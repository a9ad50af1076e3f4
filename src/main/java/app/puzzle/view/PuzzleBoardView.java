package app.puzzle.view;

import app.ui.GameActionRunner;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import net.pelvevo.lasers.logic.puzzle.model.JsonGame;

/**
 * The basic class that implements a view of the game board.
 */
public abstract class PuzzleBoardView extends FrameLayout {

    abstract public String getState();

    public PuzzleBoardView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    abstract public void load(JsonGame jsonGame, String state, boolean readOnly);

    abstract public void addListener(GameActionRunner listener);

    abstract public void reset();

    abstract public void removeListener(GameActionRunner listener);

    abstract public boolean getBlockDraw();

    public abstract void clearSelection();

    abstract public PointF pointAt(int position);

    abstract public void setBlockDraw(boolean value);

    /**
     * Calls {@link #load}; mask bit 2 replaces the state with null and
     * mask bit 4 replaces readOnly with false.
     */
    public static void loadOrDefault(
            PuzzleBoardView view,
            JsonGame game,
            String state,
            boolean readOnly,
            int mask)
    {
        // Bits other than 2 and 4 are ignored. Example: mask 6 loads with a null state and
        // readOnly false, while mask 0 passes both arguments through unchanged.
        if ((mask & 2) != 0) {
            state = null;
        }
        if ((mask & 4) != 0) {
            readOnly = false;
        }
        view.load(game, state, readOnly);
    }
}
