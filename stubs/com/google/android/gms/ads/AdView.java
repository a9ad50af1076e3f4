// Stand-in for Google Mobile Ads' banner view (not served here): shows nothing, loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    public String adUnitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /**
     * The request is ignored, unlike Mobile Ads, which fetches and shows a banner.
     */
    public void loadAd(AdRequest request) {
    }

    /** Destroy, pause and resume: nothing is loaded, so there is nothing to release, stop or restart. */
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
