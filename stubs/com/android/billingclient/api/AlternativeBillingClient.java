// Stand-in for Play Billing's alternative-billing client (Google Play's billing service is not served here): behaves as the plain stand-in client.
package com.android.billingclient.api;

import android.content.Context;

import app.game.BillingManager;

public final class AlternativeBillingClient extends BillingClient {
    public AlternativeBillingClient(PendingPurchasesParams pendingPurchases, Context context, BillingManager purchasesListener) {
        super(pendingPurchases, context, purchasesListener);
    }

    public AlternativeBillingClient(PendingPurchasesParams pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
