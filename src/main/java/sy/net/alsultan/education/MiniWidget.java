/*
 * Shows the number of days until the exam object in the data, with a matching day label and the
 * exam name. When there is no exam, it shows a fixed waiting placeholder. The open button always
 * launches the timer page, with request code widget id plus 8000.
 */
package sy.net.alsultan.education;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import org.json.JSONObject;

/**
 * ودجة صغيرة للعداد الأقرب مع اسم الامتحان وفتح صفحة العداد.
 */
public class MiniWidget extends BaseWidget {
    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.miniWidgetLayout);
        JSONObject exam = data.optJSONObject("exam");
        if (exam != null) {
            // The count is clamped at zero, so an exam whose timestamp has already passed shows 0
            // and the today label.
            long days = Math.max(0, WidgetUtils.daysUntil(exam.optLong("ts")));
            views.setTextViewText(ViewIds.miniDaysValue, String.valueOf(days));
            // The label follows Arabic counting forms. A count of 0 gets the today label, 1 the
            // singular, 2 the dual, 3 to 10 the plural, and 11 or more the accusative singular.
            // For example, 7 days gives the plural form.
            views.setTextViewText(ViewIds.miniDaysLabel, days == 0 ? "اليوم!" : days == 1 ? "يوم" : days == 2 ? "يومان" : days <= 10 ? "أيام" : "يوماً");
            views.setTextViewText(ViewIds.miniExamName, exam.optString("name"));
        } else {
            views.setTextViewText(ViewIds.miniDaysValue, "⏳");
            views.setTextViewText(ViewIds.miniDaysLabel, "قريباً");
            views.setTextViewText(ViewIds.miniExamName, "الامتحانات");
        }
        views.setOnClickPendingIntent(ViewIds.miniOpenButton, WidgetUtils.createLaunchIntent(
                context, "https://learning-portal.example/timer.php?source=widget", widgetId + 8000));
        manager.updateAppWidget(widgetId, views);
    }
}
