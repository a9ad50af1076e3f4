/*
 * Each instance registers itself on its anchor as the long-click and hover listener. Hover enter
 * schedules the instance through setPending, and run fires after the long-press timeout unless a
 * hover exit or a later setPending cancels it. show replaces whatever Toast is visible, so the two
 * static fields hold the app-wide waiting and showing tooltip.
 */
package tooltips;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

/**
 * A view's tooltip below API 26 (no View.setTooltipText there): a long click shows the text at
 * once, and resting the pointer on the view shows it after the long-press delay. At most one
 * tooltip waits (pendingTooltip) and one shows (activeTooltip) at a time.
 */
public final class LongClickTooltip implements View.OnLongClickListener, View.OnHoverListener, Runnable {
    public static LongClickTooltip pendingTooltip;
    public static LongClickTooltip activeTooltip;
    public final View anchor;
    private final CharSequence text;
    private Toast toast;

    public LongClickTooltip(View anchor, CharSequence text) {
        this.anchor = anchor;
        this.text = text;
        anchor.setOnLongClickListener(this);
        anchor.setOnHoverListener(this);
    }

    /** Makes tooltip the one waiting to show; the one waiting before stops waiting. */
    public static void setPending(LongClickTooltip tooltip) {
        if (pendingTooltip != null) {
            // Dropping the earlier delayed run means only the most recently hovered view can pop
            // up.
            pendingTooltip.anchor.removeCallbacks(pendingTooltip);
        }
        pendingTooltip = tooltip;
        if (tooltip != null) {
            tooltip.anchor.postDelayed(tooltip, ViewConfiguration.getLongPressTimeout());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        show();
        // Returning true consumes the long click.
        return true;
    }

    @Override
    public boolean onHover(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
            setPending(this);
        } else if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
            // The waiting slot is cleared only if it holds this tooltip, so leaving one view does
            // not cancel another view's wait.
            if (pendingTooltip == this) {
                setPending(null);
            }
            hide();
        }
        // Returning false leaves the hover event unconsumed, so the view's own hover handling
        // still runs.
        return false;
    }

    @Override
    public void run() {
        // This tooltip has stopped waiting, so a later setPending must not try to cancel it.
        pendingTooltip = null;
        show();
    }

    private void show() {
        if (activeTooltip != null) {
            activeTooltip.hide();
        }
        toast = Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT);
        toast.show();
        activeTooltip = this;
    }

    public void hide() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (activeTooltip == this) {
            activeTooltip = null;
        }
    }
}
