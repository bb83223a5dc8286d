/*
 * Runs a multiple-choice quiz inside the widget, keeping per-widget state in shared preferences
 * under four keys. qz_i_ holds the question index, qz_ans_ the chosen option (-1 while
 * unanswered), qz_n_ the number answered and qz_ok_ the number correct. updateWidget draws the
 * question from this state. Tapping an option sends QUIZ_ANSWER, and tapping next sends QUIZ_NEXT.
 * onReceive updates the state for either action and redraws from the cached JSON. Any other
 * broadcast goes to the base class.
 */
package sy.net.alsultan.education;

import app.res.ids.BackgroundIds;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * اختبار سريع داخل الودجة: أربعة خيارات، تصحيح فوري، شرح مختصر، والانتقال للسؤال التالي.
 */
public class QuizWidget extends BaseWidget {
    /**
     * The option ids and the option labels are paired by index, so at most four options are ever
     * shown.
     */
    static final int[] quizOptionIds = {ViewIds.quizOptionRow1, ViewIds.quizOptionRow2, ViewIds.quizOptionRow3, ViewIds.quizOptionRow4};
    static final String[] quizOptionLabels = {"أ", "ب", "ج", "د"};

    /**
     * Returns the question the widget currently points at, or null when the cached quiz array is
     * missing or empty. It uses the same modulo rule as updateWidget.
     */
    static JSONObject currentQuestion(Context context, int widgetId) {
        JSONArray quiz = WidgetUtils.getCachedJson(context).optJSONArray("quiz");
        if (quiz == null || quiz.length() == 0) return null;
        // The stored index only grows, so the modulo wraps it around. For example, index 7 with 5
        // questions selects question 2.
        int index = WidgetUtils.getPrefs(context).getInt("qz_i_" + widgetId, 0) % quiz.length();
        return quiz.optJSONObject(index);
    }

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int widgetId, JSONObject data) {
        SharedPreferences prefs = WidgetUtils.getPrefs(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.quizWidgetLayout);
        JSONArray quiz = data.optJSONArray("quiz");
        int score = prefs.getInt("qz_ok_" + widgetId, 0), played = prefs.getInt("qz_n_" + widgetId, 0);
        // The score is shown as correct over answered only after at least one answer; before that
        // the field is blank.
        views.setTextViewText(ViewIds.quizScore, played > 0 ? "✅ " + score + "/" + played : "");
        views.setOnClickPendingIntent(ViewIds.quizQuestion, WidgetUtils.createLaunchIntent(
                context, "https://learning-portal.example/quiz.php?source=widget", widgetId + 2000));
        // With no questions, the widget shows a prompt to open the app and hides the options, the
        // feedback and the next button, then returns early.
        if (quiz == null || quiz.length() == 0) {
            views.setTextViewText(ViewIds.quizHeader, "🧠 اختبار سريع");
            views.setTextViewText(ViewIds.quizQuestion, "افتح التطبيق مرة واحدة لتحميل الأسئلة");
            for (int id : quizOptionIds) views.setViewVisibility(id, View.GONE);
            views.setViewVisibility(ViewIds.quizFeedback, View.GONE);
            views.setViewVisibility(ViewIds.quizNextButton, View.GONE);
            manager.updateAppWidget(widgetId, views);
            return;
        }
        JSONObject q = quiz.optJSONObject(prefs.getInt("qz_i_" + widgetId, 0) % quiz.length());
        JSONArray options = q.optJSONArray("o");
        // chosen is -1 until QUIZ_ANSWER stores a choice; a is the index of the correct option.
        int chosen = prefs.getInt("qz_ans_" + widgetId, -1), correct = q.optInt("a");
        views.setTextViewText(ViewIds.quizHeader, "🧠 اختبار سريع · " + q.optString("s"));
        views.setTextViewText(ViewIds.quizQuestion, q.optString("q"));
        for (int i = 0; i < quizOptionIds.length; i++) {
            if (options == null || i >= options.length()) {
                views.setViewVisibility(quizOptionIds[i], View.GONE);
                continue;
            }
            views.setViewVisibility(quizOptionIds[i], View.VISIBLE);
            // After an answer, the correct option gets a check mark and a wrongly chosen option
            // gets a cross. All others keep their letter. For example, with correct 2 and chosen
            // 0, option 0 is crossed, option 2 is checked, and options 1 and 3 keep their letters.
            String prefix = chosen < 0 ? quizOptionLabels[i] + ") " : (i == correct ? "✓ " : (i == chosen ? "✗ " : quizOptionLabels[i] + ") "));
            views.setTextViewText(quizOptionIds[i], prefix + options.optString(i));
            // Backgrounds follow the same cases: neutral before an answer, then correct, wrong or
            // other.
            int background = chosen < 0 ? BackgroundIds.quizNeutralBackground : (i == correct ? BackgroundIds.quizCorrectBackground : (i == chosen ? BackgroundIds.quizWrongBackground : BackgroundIds.quizOtherBackground));
            views.setInt(quizOptionIds[i], "setBackgroundResource", background);
            // Options are clickable only while unanswered. Each sends the option index with
            // request code widgetId * 10 + 3000 + i.
            if (chosen < 0) views.setOnClickPendingIntent(quizOptionIds[i], WidgetUtils.createWidgetPendingIntent(
                    context, QuizWidget.class, "sy.net.alsultan.education.QUIZ_ANSWER", widgetId, i, widgetId * 10 + 3000 + i));
        }
        if (chosen >= 0) {
            String explanation = q.optString("e");
            views.setTextViewText(ViewIds.quizFeedback, (chosen == correct ? "🎉 أحسنت! " : "💡 ") + explanation);
            // Feedback is hidden only when the answer is wrong and there is no explanation; a
            // correct answer always shows the praise.
            views.setViewVisibility(ViewIds.quizFeedback, explanation.isEmpty() && chosen != correct ? View.GONE : View.VISIBLE);
            views.setViewVisibility(ViewIds.quizNextButton, View.VISIBLE);
            views.setOnClickPendingIntent(ViewIds.quizNextButton, WidgetUtils.createWidgetPendingIntent(
                    context, QuizWidget.class, "sy.net.alsultan.education.QUIZ_NEXT", widgetId, 0, widgetId + 4000));
        } else {
            views.setViewVisibility(ViewIds.quizFeedback, View.GONE);
            views.setViewVisibility(ViewIds.quizNextButton, View.GONE);
        }
        manager.updateAppWidget(widgetId, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two quiz actions are handled here; every other action goes to the base
        // receiver.
        if (!"sy.net.alsultan.education.QUIZ_ANSWER".equals(action) && !"sy.net.alsultan.education.QUIZ_NEXT".equals(action)) { super.onReceive(context, intent); return; }
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        int chosen = intent.getIntExtra("v", -1);
        // A missing widget id arrives as -1, and the method returns without touching the saved
        // state.
        if (widgetId < 0) return;
        SharedPreferences prefs = WidgetUtils.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // An answer is stored only if none is saved yet, so repeated taps count once. The answered
        // and correct counts change only when a current question exists.
        if ("sy.net.alsultan.education.QUIZ_ANSWER".equals(action) && prefs.getInt("qz_ans_" + widgetId, -1) < 0) {
            editor.putInt("qz_ans_" + widgetId, chosen);
            JSONObject q = currentQuestion(context, widgetId);
            if (q != null) {
                editor.putInt("qz_n_" + widgetId, prefs.getInt("qz_n_" + widgetId, 0) + 1);
                if (q.optInt("a") == chosen) editor.putInt("qz_ok_" + widgetId, prefs.getInt("qz_ok_" + widgetId, 0) + 1);
            }
        } else if ("sy.net.alsultan.education.QUIZ_NEXT".equals(action)) {
            // Moving to the next question raises the index and clears the saved answer, so the
            // options become clickable again.
            editor.putInt("qz_i_" + widgetId, prefs.getInt("qz_i_" + widgetId, 0) + 1).putInt("qz_ans_" + widgetId, -1);
        }
        editor.apply();
        // The editor is applied before the redraw, so updateWidget reads the new values through
        // the same preferences.
        updateWidget(context, AppWidgetManager.getInstance(context), widgetId, WidgetUtils.getCachedJson(context));
    }
}
