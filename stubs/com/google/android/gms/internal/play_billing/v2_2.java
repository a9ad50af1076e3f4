// Stand-in for Play Billing's internal future that a completer resolves (not served here).
package com.google.android.gms.internal.play_billing;

public final class v2_2 extends t2_2 {
}
