package events;

/**
 * Posted on the event bus when a rewarded ad load has ended, whether an ad was loaded or not.
 */
public final class RewardedAdLoadEvent {
}
