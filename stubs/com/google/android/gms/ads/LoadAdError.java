// Stand-in for Google Mobile Ads' LoadAdError (ads are not served here): the stand-in's loads never fail.
package com.google.android.gms.ads;

public final class LoadAdError {
}
