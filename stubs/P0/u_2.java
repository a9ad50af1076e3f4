// Stand-in for Play Billing's alternative-billing client (Google Play's billing service is not served here): behaves as the plain stand-in client.
package P0;

import android.content.Context;

import app.game.BillingManager;

public final class u_2 extends c_2 {
    public u_2(q2.c_2 pendingPurchases, Context context, BillingManager purchasesListener) {
        super(pendingPurchases, context, purchasesListener);
    }

    public u_2(q2.c_2 pendingPurchases, Context context) {
        super(pendingPurchases, context);
    }
}
