// Stand-in for a Mobile Ads internal holder of a result callback.
package com.google.android.gms.internal.ads;

public final class Dn {
    public Object t;
}
