// Stand-in for Play Billing's internal future completer (not served here): tag a, future b, cancellation c, and
// d once a result was attempted.
package com.google.android.gms.internal.play_billing;

public final class u2_2 {
    public Object a;
    public w2_2 b;
    public Object c;
    public boolean d;
}
