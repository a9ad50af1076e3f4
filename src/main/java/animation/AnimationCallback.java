/*
 * RewardStarsCallback implements it to start the star pulses after a sequence.
 */
package animation;

/**
 * Called by an animation sequence when it reaches its end.
 */
public interface AnimationCallback {
    void onAnimationEvent();
}
