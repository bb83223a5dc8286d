/*
 * Wires four buttons to fixed pages on the learning portal: a library section, the quiz, search
 * and ask. The data object is not read, so the widget looks the same on every update.
 */
package sy.net.alsultan.education;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import org.json.JSONObject;

public class ShortcutsWidget extends BaseWidget {
    static final int[] shortcutButtonIds = {ViewIds.shortcutButton1, ViewIds.shortcutButton2, ViewIds.shortcutButton3, ViewIds.shortcutButton4};
    /**
     * The paths pair by index with the button ids, so this array must have at least four entries.
     */
    static final String[] shortcutUrlPaths = {
            "/index.php?source=widget#library",
            "/quiz.php?source=widget",
            "/search.php?source=widget",
            "/ask.php?source=widget"
    };

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.shortcutsWidgetLayout);
        for (int i = 0; i < shortcutButtonIds.length; i++) {
            // The request code is widgetId * 10 + 7000 + i. For example, widget 12 gets codes 7120
            // to 7123, one for each button.
            views.setOnClickPendingIntent(shortcutButtonIds[i], WidgetUtils.createLaunchIntent(
                    context,
                    "https://learning-portal.example" + shortcutUrlPaths[i],
                    widgetId * 10 + 7000 + i
            ));
        }
        manager.updateAppWidget(widgetId, views);
    }
}
