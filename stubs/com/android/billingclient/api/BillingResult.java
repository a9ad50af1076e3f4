// Stand-in for Play Billing's BillingResult (Google Play's billing service is not served here): the response code (0 ok, 1 user cancelled).
package com.android.billingclient.api;

public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
