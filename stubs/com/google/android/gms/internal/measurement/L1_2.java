// Stand-in for Play Core's ReviewManager: holds the review service client and the main-thread handler.
package com.google.android.gms.internal.measurement;

import android.os.Handler;
import android.os.Looper;

public final class L1_2 {
    public final Object s_3;
    public final Handler t = new Handler(Looper.getMainLooper());

    public L1_2(Object service) {
        this.s_3 = service;
    }
}
