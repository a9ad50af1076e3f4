// Stand-in for Google Mobile Ads' full-screen ad activity (ads are not served here): never started; named so the lifecycle tracker can skip it.
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
