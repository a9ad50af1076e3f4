// Stand-in for Google Mobile Ads' banner size: a banner height in dp for a given width.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    /** The standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    public final int height;
    /** Marks an adaptive (anchored) size. */
    public boolean anchoredAdaptive;

    /**
     * The width is dropped, unlike Mobile Ads' AdSize, which keeps it for getWidth.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }

    /** The height in pixels. */
    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
