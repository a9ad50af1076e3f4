// Stand-in for Play Billing's internal safe future (not served here): wraps the future a completer resolves.
package com.google.android.gms.internal.play_billing;

public final class w2_2 {
    public final v2_2 s;

    public w2_2(v2_2 s) {
        this.s = s;
    }
}
