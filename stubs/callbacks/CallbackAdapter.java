// Stand-in for Play Billing's BillingFlowParams.SubscriptionUpdateParams (Google Play's billing service is not served here): no subscription is replaced.
package callbacks;

public final class CallbackAdapter {
    public CallbackAdapter(int kind) {
    }

    /** Also stands in for Play services' call runner: kind 11 runs target's AppSet id call (no host here). */
    public Object target;

    public CallbackAdapter(Object target, int kind) {
        this.target = target;
    }
}
