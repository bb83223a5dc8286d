/*
 * Shared base for the tests. It starts one loopback site per JVM and gives helpers that place and
 * update widgets, tap the launcher or a widget view, and read back the cache and the drawn views.
 * Every helper that hands work to the app ends in settle(), so assertions run only after the
 * background fetch and the redraw have finished. The site and the id counter are static, so they
 * carry over from test to test.
 */
package sy.net.alsultan.education;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import site.WidgetSite;

/** Runs the app as the home screen and the browser would, over the widget.php stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class WidgetHost {
    /**
     * Built by the first test object and then shared by all tests; serve() replaces only its data
     * file.
     */
    static WidgetSite site;
    /**
     * Never reset, so widget ids stay unique across all tests in one JVM.
     */
    static int nextWidgetId = 1;
    final Context context = RuntimeEnvironment.getApplication();
    final AppWidgetManager manager = AppWidgetManager.getInstance(context);

    WidgetHost() {
        try {
            // Without the data property, the default sample file is served.
            if (site == null) site = new WidgetSite(Path.of(System.getProperty("data", "stubs/sample.json")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Has the stand-in serve this document as widget.php. */
    static void serve(String json) throws Exception {
        // Each call writes a new temp file and points the site at it; earlier files stay where
        // they are.
        site.data = Files.writeString(Files.createTempFile("widget", ".json"), json);
    }

    /** Caches the document as a fresh answer, so that an update fetches nothing. */
    void cache(String json) {
        // commit writes synchronously, so the next update reads the new document and its time.
        WidgetUtils.getPrefs(context).edit().putString("json", json).putLong("at", System.currentTimeMillis()).commit();
    }

    String cached() {
        return WidgetUtils.getPrefs(context).getString("json", null);
    }

    /** Places a widget as the home screen does: binds an id, then sends APPWIDGET_UPDATE. */
    int place(Class<?> provider) {
        int id = nextWidgetId++;
        shadowOf(manager).bindAppWidgetId(id, new ComponentName(context, provider));
        update(provider, id);
        return id;
    }

    void update(Class<?> provider, int... ids) {
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(context, provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids));
        // The update runs from a broadcast on other threads, so settle waits for it before any
        // view is read.
        settle();
    }

    /** Taps LauncherActivity's launcher icon. */
    LauncherActivity launch() {
        Intent icon = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, icon).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's background work is done. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
        // Background work is found by the name that unnamed threads get by default, Thread-N, and
        // each such thread may take up to 20 seconds to end. The site's thread is named
        // widget-site, so it is never joined.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            try {
                if (thread.getName().startsWith("Thread-")) thread.join(20000);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // The second idle runs what the finished threads posted back to the main looper, such as
        // the widget redraw.
        shadowOf(Looper.getMainLooper()).idle();
    }

    View view(int widgetId, int viewId) {
        return shadowOf(manager).getViewFor(widgetId).findViewById(viewId);
    }

    String text(int widgetId, int viewId) {
        return ((TextView) view(widgetId, viewId)).getText().toString();
    }

    boolean shown(int widgetId, int viewId) {
        return view(widgetId, viewId).getVisibility() == View.VISIBLE;
    }

    /** Taps a view and gives the page that it opened, or null. */
    String tap(int widgetId, int viewId) {
        view(widgetId, viewId).performClick();
        settle();
        // Started activities queue on the application, so a tap that starts nothing gives null; a
        // start left over from an earlier step would be returned here instead.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    /** Seconds since the epoch, the given number of days from now. */
    static long inDays(int days) {
        // For 2 days this is the current time in seconds plus 172800; the long literal keeps the
        // product from overflowing int.
        return System.currentTimeMillis() / 1000 + days * 86400L;
    }
}
