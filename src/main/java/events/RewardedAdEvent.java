/*
 * ConfigSource.onUserEarnedReward posts it with true right after setting
 * RewardedAdState.completed.
 */
package events;

/**
 * Posted on the event bus when a rewarded ad ends: rewarded tells whether the reward was earned.
 */
public final class RewardedAdEvent {
    public final boolean rewarded;

    public RewardedAdEvent(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
