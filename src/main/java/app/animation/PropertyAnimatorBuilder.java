/*
 * Collects one ObjectAnimator per view for each property call, filling the animators list that
 * AnimationSequence.start plays; with begins the next step of the chain.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;

public final class PropertyAnimatorBuilder {
    public final AnimationSequence sequence;
    public final View[] views;
    public final ArrayList animators = new ArrayList();

    public PropertyAnimatorBuilder(AnimationSequence sequence, View... views) {
        this.sequence = sequence;
        this.views = views;
    }

    /**
     * Two views with "alpha", 0f, 1f add two animators, one per view, each running from 0 to 1.
     */
    public final void animateProperty(String propertyName, float... values) {
        for (View view : views) {
            animators.add(ObjectAnimator.ofFloat(view, propertyName, values));
        }
    }

    // Chains a new sequence that starts after the current one ends
    public final PropertyAnimatorBuilder with(View... views) {
        AnimationSequence animationSequence = sequence;
        animationSequence.getClass();
        AnimationSequence animationSequence2 = new AnimationSequence();
        // Overwrites any earlier next, so a second call to with on the same sequence drops the
        // first chained step.
        animationSequence.next = animationSequence2;
        animationSequence2.parent = animationSequence;
        PropertyAnimatorBuilder propertyAnimatorBuilder = new PropertyAnimatorBuilder(animationSequence2, views);
        animationSequence2.builders.add(propertyAnimatorBuilder);
        return propertyAnimatorBuilder;
    }
}
