// Stand-in for UMP's ConsentDebugSettings (the consent service is not served here): carries nothing.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class ConsentDebugSettings {
    /** Stand-in for ConsentDebugSettings.Builder: the debug geography and the test device ids. */
    public static final class Builder {
        public int debugGeography;
        public final List<String> testDeviceIds = new ArrayList<>();

        public Builder(Context context) {
        }

        /**
         * Drops the geography and test ids, which UMP's settings keep.
         */
        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
