/*
 * Fills the exams widget from the exams array of the data object it receives, showing at most six
 * rows. When the array is missing or empty, it shows a waiting message and hides every row.
 * Otherwise it shows one row per exam, up to six. Each row gets a title and a date line, and the
 * first row is marked and highlighted. The open button is always wired to a fixed timer page, and
 * the finished views are pushed to the manager.
 */
package sy.net.alsultan.education;

import app.res.ids.BackgroundIds;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ودجة جدول الامتحانات: تعرض حتى ستة امتحانات، ويبرز الامتحان الأول منها.
 */
public class ExamsWidget extends BaseWidget {
    static final int[] examRowIds = {ViewIds.examRow1, ViewIds.examRow2, ViewIds.examRow3, ViewIds.examRow4, ViewIds.examRow5, ViewIds.examRow6};
    static final int[] examTitleIds = {ViewIds.examTitle1, ViewIds.examTitle2, ViewIds.examTitle3, ViewIds.examTitle4, ViewIds.examTitle5, ViewIds.examTitle6};
    static final int[] examDateIds = {ViewIds.examDate1, ViewIds.examDate2, ViewIds.examDate3, ViewIds.examDate4, ViewIds.examDate5, ViewIds.examDate6};

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.examsWidgetLayout);
        JSONArray exams = data.optJSONArray("exams");
        int count = exams == null ? 0 : exams.length();
        views.setViewVisibility(ViewIds.examEmptyText, count == 0 ? View.VISIBLE : View.GONE);
        // When the year field is above zero, the message names the following year: a year of N
        // shows N + 1. A year that is missing or zero falls back to a generic next-year phrase.
        if (count == 0) views.setTextViewText(ViewIds.examEmptyText, "⏳ بانتظار برنامج امتحانات " + (data.optInt("year", 0) > 0 ? (data.optInt("year") + 1) : "العام القادم") + "\nسيظهر هنا فور صدوره");
        for (int i = 0; i < examRowIds.length; i++) {
            // Rows past the exam count are hidden. Entries beyond the sixth are never read,
            // because the loop is bounded by the six row ids.
            if (i >= count) {
                views.setViewVisibility(examRowIds[i], View.GONE);
                continue;
            }
            JSONObject exam = exams.optJSONObject(i);
            views.setViewVisibility(examRowIds[i], View.VISIBLE);
            views.setTextViewText(examTitleIds[i], (i == 0 ? "🔥 " : "") + exam.optString("name"));
            // The date line joins the formatted date text and the days-left label, computed from
            // the ts timestamp, with a middle dot.
            views.setTextViewText(examDateIds[i], WidgetUtils.formatArabicDate(exam.optString("date")) + " · " + WidgetUtils.formatDaysLeft(WidgetUtils.daysUntil(exam.optLong("ts"))));
            views.setInt(examRowIds[i], "setBackgroundResource", i == 0 ? BackgroundIds.examHighlightBackground : BackgroundIds.examRowBackground);
        }
        // The request code is the widget id plus 9000. For example, widget 5 gets 9005.
        views.setOnClickPendingIntent(ViewIds.examOpenButton, WidgetUtils.createLaunchIntent(
                context, "https://learning-portal.example/timer.php?source=widget", widgetId + 9000));
        manager.updateAppWidget(widgetId, views);
    }
}
