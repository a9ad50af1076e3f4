// Stand-in for Play Billing's AcknowledgePurchaseParams (Google Play's billing service is not served here): the purchase token.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String purchaseToken;
}
