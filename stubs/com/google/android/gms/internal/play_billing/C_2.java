// Stand-in for Play Billing's internal immutable list (Google Play's billing service is not served here): t() copies a list into an unmodifiable one.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class C_2 {
    private C_2() {
    }

    public static List t(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
