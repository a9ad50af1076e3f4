// Stand-in for Google Mobile Ads' AdRequest (ads are not served here): built from its builder, carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    /** Stand-in for AdRequest.Builder: holds nothing. */
    public static final class Builder {
        public Builder(int kind) {
        }
    }
}
