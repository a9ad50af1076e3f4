// Stand-in for Play Billing's AcknowledgePurchaseParams (Google Play's billing service is not served here): the purchase token r.
package P0;

public final class a_2 {
    public String r;
}
