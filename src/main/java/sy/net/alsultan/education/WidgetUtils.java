/*
 * Holds shared helpers for all widget providers. fetchWidgetData is throttled to once per 15
 * minutes and stores a validated JSON response with its save time in private preferences;
 * getCachedJson turns that cache back into a JSONObject. updateAllWidgets redraws every listed
 * provider class from the cache, and further builders create launch and broadcast PendingIntents.
 * The fetch does blocking network I/O, so callers run it on their own threads and call
 * updateAllWidgets afterwards. Date and day-count helpers format exam text.
 */
package sy.net.alsultan.education;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public abstract class WidgetUtils {
    /**
     * updateAllWidgets redraws only the classes listed here after a fetch.
     */
    static final Class[] widgetClasses = {
        StudyWidget.class,
        QuizWidget.class,
        WordWidget.class,
        SultanWidget.class,
        ShortcutsWidget.class,
        MiniWidget.class,
        ExamsWidget.class,
        NewsWidget.class
    };

    static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("study_widget", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "{}" and any parse failure yields an empty object, so callers always
     * get a non-null root.
     */
    static JSONObject getCachedJson(Context context) {
        try {
            return new JSONObject(getPrefs(context).getString("json", "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    static String appendVersionParam(Context context, String url) {
        int hash = url.indexOf('#');
        String base = (hash < 0) ? url : url.substring(0, hash);
        String frag = (hash < 0) ? "" : url.substring(hash);
        // The version goes before any fragment and is joined with & when a query already exists:
        // "a.php?x=1#top" with version 42 becomes "a.php?x=1&av=42#top". If the version lookup
        // fails, av is 0.
        return base + (base.contains("?") ? "&" : "?") + "av=" + getAppVersionCode(context) + frag;
    }

    // يحوّل تاريخاً بصيغة yyyy-MM-dd إلى رقم اليوم واسم الشهر
    static String formatArabicDate(String ymd) {
        try {
            String[] m = {"كانون الثاني","شباط","آذار","نيسان","أيار","حزيران","تموز","آب","أيلول","تشرين الأول","تشرين الثاني","كانون الأول"};
            String[] p = ymd.split("-");
            // The month part picks a name by index, so "03" selects the third entry, and parsing
            // the day drops leading zeros, so "05" becomes 5. A short or non-numeric input falls
            // back to returning ymd unchanged.
            return Integer.parseInt(p[2]) + " " + m[Integer.parseInt(p[1]) - 1];
        } catch (Exception e) {
            return ymd;
        }
    }

    static long daysUntil(long ts) {
        long diff = (ts * 1000L) - System.currentTimeMillis();
        // ts is in seconds, and the difference is rounded up to whole days: 36 hours ahead gives
        // ceil(1.5) = 2. A time less than a day in the past gives the ceiling of a small negative,
        // which becomes 0.
        return (long) Math.ceil(diff / 86400000.0);
    }

    static String formatDaysLeft(long d) {
        // The forms follow Arabic number agreement: a singular word for one, a dual for two, a
        // plural for 3 to 10, and a singular accusative form above 10.
        if (d <= 0) return "اليوم!";
        if (d == 1) return "يوم واحد";
        if (d == 2) return "يومان";
        if (d <= 10) return d + " أيام";
        return d + " يوماً";
    }

    static void fetchWidgetData(Context context, boolean force) {
        SharedPreferences prefs = getPrefs(context);
        long last = prefs.getLong("at", 0);
        // The throttle measures from the last successful save, so a failed fetch is retried on the
        // next call; force bypasses it.
        if (!force && System.currentTimeMillis() - last < 900000) {
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("https://learning.example/widget.php").openConnection();
            conn.setConnectTimeout(8000);
            conn.setReadTimeout(8000);
            conn.setRequestProperty("User-Agent", "LearnWidget/1.2");
            if (conn.getResponseCode() == 200) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                StringBuilder buf = new StringBuilder();
                String line;
                while ((line = br.readLine()) != null) {
                    buf.append(line);
                }
                br.close();
                // Parsing before saving lets only valid JSON into the cache. A bad body throws
                // into the empty catch, and a non-200 reply skips this block; both leave the old
                // cache and timestamp untouched.
                new JSONObject(buf.toString());
                prefs.edit().putString("json", buf.toString()).putLong("at", System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    static PendingIntent createLaunchIntent(Context context, String url, int reqCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appendVersionParam(context, url)), context, LauncherActivity.class);
        // LauncherActivity receives the URL as intent data; NEW_TASK is needed because a widget
        // starts it from outside any activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, reqCode, intent, getPendingIntentFlags());
    }

    static PendingIntent createWidgetPendingIntent(Context context, Class cls, String action, int widgetId, int option, int reqCode) {
        Intent intent = new Intent(context, cls)
            .setAction(action)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
            .putExtra("v", option);
        // The intent targets cls directly and carries the action, the widget id and the option
        // under "v", so the receiving provider can tell which widget and choice a tap came from.
        return PendingIntent.getBroadcast(context, reqCode, intent, getPendingIntentFlags());
    }

    static int getPendingIntentFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    static void updateAllWidgets(Context context) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        JSONObject root = getCachedJson(context);
        for (Class cls : widgetClasses) {
            int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, cls));
            if (ids != null && ids.length != 0) {
                try {
                    // Each class is instantiated by reflection, which needs a no-argument
                    // constructor. The cache is read once for all widgets, and a failure in one
                    // class is swallowed so the remaining classes still redraw.
                    BaseWidget provider = (BaseWidget) cls.newInstance();
                    for (int id : ids) {
                        provider.updateWidget(context, widgetManager, id, root);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Bypasses the throttle and redraws on a plain background thread; unlike onUpdate, it holds no
     * broadcast open while it runs.
     */
    static void forceRefreshAsync(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchWidgetData(context, true);
                    updateAllWidgets(context);
                } catch (Exception e) {
                }
            }
        }).start();
    }
}
