// Stand-in for Play Billing's internal parcel helper class (not served here): only the field read to load it.
package com.google.android.gms.internal.play_billing;

public final class e {
    public static int a;
}
