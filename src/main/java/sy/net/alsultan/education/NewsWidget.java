/*
 * Shows up to three news items from the news array, each as a row with a kind label, a text body
 * and its own link. When the array is missing or empty, all three rows are hidden and the empty
 * text appears instead. A fixed news page is wired to the open button.
 */
package sy.net.alsultan.education;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsWidget extends BaseWidget {
    /**
     * The three id arrays are read in step by index, so they must keep the same length and order.
     */
    static final int[] newsRowIds = {ViewIds.newsRow1, ViewIds.newsRow2, ViewIds.newsRow3};
    static final int[] newsTitleIds = {ViewIds.newsTitle1, ViewIds.newsTitle2, ViewIds.newsTitle3};
    static final int[] newsBodyIds = {ViewIds.newsBody1, ViewIds.newsBody2, ViewIds.newsBody3};

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.newsWidgetLayout);
        JSONArray news = data.optJSONArray("news");
        int count = news == null ? 0 : news.length();
        // Items beyond the third are ignored. With two items, rows 1 and 2 are filled, row 3 is
        // hidden and the empty text is hidden.
        for (int i = 0; i < newsRowIds.length; i++) {
            if (i >= count) {
                views.setViewVisibility(newsRowIds[i], View.GONE);
                continue;
            }
            JSONObject item = news.optJSONObject(i);
            views.setViewVisibility(newsRowIds[i], View.VISIBLE);
            // If the k field equals the Arabic word for news, the title gets the newspaper prefix.
            // Any other kind value is shown after a page prefix.
            views.setTextViewText(newsTitleIds[i], "خبر".equals(item.optString("k")) ? "📰 خبر" : "📄 " + item.optString("k"));
            views.setTextViewText(newsBodyIds[i], item.optString("t"));
            // Each row opens its own u link. The request code is widgetId * 10 + 10000 + i, so
            // widget 5 gives row codes 10050 to 10052.
            views.setOnClickPendingIntent(newsRowIds[i], WidgetUtils.createLaunchIntent(
                    context, item.optString("u"), widgetId * 10 + 10000 + i));
        }
        views.setViewVisibility(ViewIds.newsEmptyText, count == 0 ? View.VISIBLE : View.GONE);
        views.setOnClickPendingIntent(ViewIds.newsOpenButton, WidgetUtils.createLaunchIntent(
                context, "https://learning-portal.example/news.php?source=widget", widgetId + 11000));
        manager.updateAppWidget(widgetId, views);
    }
}
