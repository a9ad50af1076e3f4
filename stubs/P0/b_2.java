// Stand-in for Play Billing's BillingClient.Builder (Google Play's billing service is not served here): the purchases listener c, pending-purchase params b; a() says whether alternative billing is asked for (never).
package P0;

import android.content.Context;

public final class b_2 {
    public Object b;
    public Object c;

    public b_2(Context context) {
    }

    public boolean a() {
        return false;
    }
}
