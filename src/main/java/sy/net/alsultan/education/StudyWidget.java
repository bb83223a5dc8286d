/*
 * Builds the daily study widget from the data object. It has a countdown line for the nearest exam
 * and a question-of-the-day section. Each part falls back to fixed text when its object is
 * missing. All four texts are computed first and then written into a single RemoteViews, together
 * with the open button link.
 */
package sy.net.alsultan.education;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import org.json.JSONObject;

/**
 * ودجة "يومك في الدراسة": عداد أقرب امتحان + سؤال اليوم.
 */
public class StudyWidget extends BaseWidget {
    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        JSONObject exam = data.optJSONObject("exam");
        String countdown;
        String examLine;
        // There are three cases in order. An exam object gives a days-left countdown and the exam
        // name. With no exam, a year field gives a waiting message. Otherwise a fixed title is
        // shown.
        if (exam != null) {
            countdown = WidgetUtils.formatDaysLeft(WidgetUtils.daysUntil(exam.optLong("ts")));
            examLine = "على امتحان " + exam.optString("name");
        } else if (data.has("year")) {
            countdown = "⏳";
            examLine = "بانتظار برنامج الامتحانات القادم";
        } else {
            countdown = "📚";
            examLine = "أكاديمية الأفق";
        }
        // The q object supplies the subject and text of the question. Without it, the header loses
        // its subject suffix and the text asks the user to open the app.
        JSONObject question = data.optJSONObject("q");
        String questionHeader;
        String questionText;
        if (question != null) {
            questionHeader = "🔥 سؤال اليوم · " + question.optString("subject");
            questionText = question.optString("text");
        } else {
            questionHeader = "🔥 سؤال اليوم";
            questionText = "افتح التطبيق لتحميل سؤال اليوم";
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.studyWidgetLayout);
        views.setTextViewText(ViewIds.studyCountdown, countdown);
        views.setTextViewText(ViewIds.studyExamLine, examLine);
        views.setTextViewText(ViewIds.studyQuestionHeader, questionHeader);
        views.setTextViewText(ViewIds.studyQuestionText, questionText);
        // The open button uses the url field from the data when it is present, or the default
        // daily card page otherwise. Its request code is widget id plus 1000.
        views.setOnClickPendingIntent(ViewIds.studyOpenButton, WidgetUtils.createLaunchIntent(
                context,
                data.optString("url", "https://learning-portal.example/index.php?source=widget#dailyCard"),
                widgetId + 1000
        ));
        manager.updateAppWidget(widgetId, views);
    }
}
