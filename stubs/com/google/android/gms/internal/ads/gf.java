// Stand-in for UMP's ConsentDebugSettings (the consent service is not served here): carries nothing.
package com.google.android.gms.internal.ads;

public final class gf {
}
