/*
 * Opens the launch page with a plain ACTION_VIEW intent and finishes, where the library starts a
 * Trusted Web Activity session.
 */
package base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for the Trusted Web Activity helper library's launcher activity: opens the launch URI
 * in the browser, which hosts the site, and finishes.
 */
public class LauncherActivityBase extends Activity {
    /** The launching intent's data URI, else the DEFAULT_URL that the manifest sets on this activity. */
    protected Uri getLaunchUri() {
        Uri uri = getIntent().getData();
        if (uri != null) return uri;
        try {
            return Uri.parse(getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("android.support.customtabs.trusted.DEFAULT_URL"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Intent.ACTION_VIEW, getLaunchUri()));
        finish();
    }
}
