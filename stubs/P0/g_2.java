// Stand-in for Play Billing's BillingResult (Google Play's billing service is not served here): response code a (0 ok, 1 user cancelled).
package P0;

public final class g_2 {
    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
