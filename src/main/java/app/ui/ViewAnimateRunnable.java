/*
 * Runnable whose fields are read according to kind. Kind 0 treats list as a List of views and
 * owner as a GameActivity. It animates the view at index to zero translation while pulsing the
 * view's scale. Any other kind treats list as a ResultSinkHolder and delivers index and owner to
 * its sink.
 */
package app.ui;

import android.view.View;

import app.animation.AnimationSequence;
import app.animation.PropertyAnimatorBuilder;

import com.google.android.gms.internal.ads.ResultSinkHolder;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.pelvevo.lasers.logic.puzzle.ui.activity.GameActivity;

public final class ViewAnimateRunnable implements Runnable {
    public final int kind;
    /**
     * Typed as Object because its class depends on kind. A mismatch fails with ClassCastException
     * when run casts it.
     */
    public final Object list;
    public final int index;
    public final Object owner;

    public ViewAnimateRunnable(Object list, int index, Object owner, int kind) {
        this.kind = kind;
        this.list = list;
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        Object owner = this.owner;
        int index = this.index;
        Object list = this.list;
        switch (kind) {
            case 0: {
                int i = GameActivity.EMPTY;
                List items = (List) list;
                GameActivity activity = (GameActivity) owner;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View[] views = {(View) items.get(index)};
                AnimationSequence sequence = new AnimationSequence();
                PropertyAnimatorBuilder builder = new PropertyAnimatorBuilder(sequence, views);
                sequence.builders.add(builder);
                builder.animateProperty("translationX", 0.0f);
                builder.animateProperty("translationY", 0.0f);
                AnimationSequence moveSequence = builder.sequence;
                moveSequence.duration = 200L;
                // GameActionCallback with action 1 is set as host of the move sequence. That
                // action re-enables the hint button and lets the game view draw again.
                moveSequence.host = new GameActionCallback(activity, 1);
                PropertyAnimatorBuilder builder1 = builder.with((View) items.get(index));
                // The keyframes give a double pulse across 200 ms: up to 1.3, back to 1, up to
                // 1.15, back to 1.
                builder1.animateProperty("scaleX", 1.0f, 1.3f, 1.0f, 1.15f, 1.0f);
                builder1.animateProperty("scaleY", 1.0f, 1.3f, 1.0f, 1.15f, 1.0f);
                AnimationSequence scaleSequence = builder1.sequence;
                scaleSequence.duration = 200L;
                scaleSequence.start();
                return;
            }
            default: {
                ((ResultSinkHolder) list).sink.deliver(index, (Serializable) owner);
            }
        }
    }
}
