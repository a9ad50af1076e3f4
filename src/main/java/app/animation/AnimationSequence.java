/*
 * Plays chained groups of property animations one group at a time. start gathers the animators of
 * every builder into one AnimatorSet that plays them together with this sequence's timing and
 * repeat settings. A kind 0 SwitchAnimatorListener then runs nextStep and starts the sequence in
 * next when the set ends. parent links back toward the first sequence and next forward to the
 * following one.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;

import animation.AnimationCallback;

import app.ui.GameActionCallback;

public final class AnimationSequence {
    public AnimationCallback nextStep;
    public AnimationSequence parent;
    public AnimationSequence next;
    public final ArrayList builders = new ArrayList();
    /**
     * Milliseconds, set on the AnimatorSet, so it replaces each animator's own duration; with the
     * default every step lasts 3 s.
     */
    public long duration = 3000;
    public long startDelay = 0;
    public Interpolator interpolator = null;
    public AnimatorSet animatorSet;
    /**
     * 0 plays each animator once; a count of n plays it n + 1 times.
     */
    public int repeatCount = 0;
    /**
     * Each repeat plays again from the start rather than reversing.
     */
    public final int repeatMode = ValueAnimator.RESTART;
    public GameActionCallback host;

    public final void cancel() {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Cancels the later sequences recursively and drops the link, so a later end of this set
        // has nothing left to start.
        AnimationSequence animationSequence = this.next;
        if (animationSequence != null) {
            animationSequence.cancel();
            this.next = null;
        }
    }

    public final void start() {
        // A chained sequence always starts from the first one in the chain
        AnimationSequence animationSequence = this.parent;
        if (animationSequence != null) {
            animationSequence.start();
            return;
        }
        ArrayList arrayList = new ArrayList();
        Iterator it = this.builders.iterator();
        while (it.hasNext()) {
            arrayList.addAll(((PropertyAnimatorBuilder) it.next()).animators);
        }
        Iterator it2 = this.builders.iterator();
        while (it2.hasNext()) {
            ((PropertyAnimatorBuilder) it2.next()).getClass();
        }
        Iterator it3 = arrayList.iterator();
        while (it3.hasNext()) {
            Animator animator = (Animator) it3.next();
            // ObjectAnimators made by animateProperty pass this check and take the shared repeat
            // settings.
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(this.repeatCount);
                valueAnimator.setRepeatMode(this.repeatMode);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(arrayList);
        animatorSet.setDuration(this.duration);
        animatorSet.setStartDelay(this.startDelay);
        Interpolator interpolator = this.interpolator;
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        animatorSet.addListener(new SwitchAnimatorListener(this, 0));
        // Kept so cancel can stop the running set.
        this.animatorSet = animatorSet;
        animatorSet.start();
    }
}
