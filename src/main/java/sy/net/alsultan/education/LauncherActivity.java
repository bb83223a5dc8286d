/*
 * Launcher activity that delegates to LauncherActivityBase. On creation it also starts an
 * asynchronous widget data refresh. It then locks the orientation to user portrait on releases
 * newer than O, and leaves it unspecified on O and earlier.
 */
package sy.net.alsultan.education;

import base.LauncherActivityBase;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * Main launcher activity.
 */
public class LauncherActivity extends LauncherActivityBase {
    @Override protected Uri getLaunchUri() { return super.getLaunchUri(); }
    @Override protected void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); WidgetUtils.forceRefreshAsync(getApplicationContext()); if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT); } else { setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED); } }
}
