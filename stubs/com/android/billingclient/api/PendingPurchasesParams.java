// Stand-in for Play Billing's PendingPurchasesParams (Google Play's billing service is not served here): carries nothing.
package com.android.billingclient.api;

public final class PendingPurchasesParams {
}
