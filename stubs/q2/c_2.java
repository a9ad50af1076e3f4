// Stand-in for a small Google value used twice (Google Play services are not served here): Play Billing's PendingPurchasesParams and the "rewarded ad loaded" event posted on the event bus.
package q2;

public final class c_2 {
    public c_2(int kind) {
    }
}
