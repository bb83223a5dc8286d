/*
 * Draws every requested widget at once from the cached JSON, then refreshes that cache from the
 * network on a background thread and redraws all widget types from it. Subclasses supply only
 * updateWidget, which draws one widget id from a root object.
 */
package sy.net.alsultan.education;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.BroadcastReceiver;
import android.content.Context;

import org.json.JSONObject;

public abstract class BaseWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, AppWidgetManager manager, int[] ids) {
        JSONObject root = WidgetUtils.getCachedJson(context);
        for (int id : ids) {
            updateWidget(context, manager, id, root);
        }
        // goAsync keeps the broadcast alive after onUpdate returns so the thread can finish its
        // work. finish sits in the finally block so it runs even when the fetch fails, leaving no
        // pending broadcast open. The fetch is throttled, so frequent updates mostly just redraw.
        final BroadcastReceiver.PendingResult pr = goAsync();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WidgetUtils.fetchWidgetData(context, false);
                    WidgetUtils.updateAllWidgets(context);
                } catch (Exception e) {
                } finally {
                    pr.finish();
                }
            }
        }).start();
    }

    abstract void updateWidget(Context context, AppWidgetManager manager, int id, JSONObject root);
}
