// Stand-in for UMP's ConsentRequestParameters (the consent service is not served here): built from its builder.
package com.google.android.ump;

public final class ConsentRequestParameters {
    /**
     * The builder's debug settings are dropped.
     */
    public ConsentRequestParameters(Builder builder) {
    }

    /** Stand-in for ConsentRequestParameters.Builder: holds the debug settings. */
    public static final class Builder {
        public ConsentDebugSettings consentDebugSettings;

        public Builder(int kind) {
        }
    }
}
