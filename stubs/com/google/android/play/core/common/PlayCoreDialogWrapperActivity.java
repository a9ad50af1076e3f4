// Stand-in for Play Core's dialog wrapper activity, which shows the Play Store review dialog (absent here).
package com.google.android.play.core.common;

import android.app.Activity;

public class PlayCoreDialogWrapperActivity extends Activity {
}
