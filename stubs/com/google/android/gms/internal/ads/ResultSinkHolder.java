// Stand-in for a Mobile Ads internal holder of a result callback.
package com.google.android.gms.internal.ads;

import results.ResultSink;

public final class ResultSinkHolder {
    public ResultSink sink;
}
