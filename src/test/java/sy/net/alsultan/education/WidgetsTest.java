/*
 * Checks what each home-screen widget draws from a cached document and which page each tap opens.
 * Every test fills the cache with cache(), so placing and updating draw without a fetch. The tests
 * then read text, visibility and the background resource through the WidgetHost helpers. The
 * time-of-day test moves the JVM's default time zone, and restoreZone puts it back after each
 * test.
 */
package sy.net.alsultan.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import app.res.ids.BackgroundIds;
import app.res.ids.ViewIds;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;

public class WidgetsTest extends WidgetHost {
    /**
     * Captured when the test object is made, before any test changes the default.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    int background(int widgetId, int viewId) {
        // Backgrounds are compared by the resource id their drawable was inflated from, because
        // drawables have no equality.
        return shadowOf(view(widgetId, viewId).getBackground()).getCreatedFromResId();
    }

    @Test
    public void studyWidgetShowsTheExamCountdownAndQuestionElseItsFallbacks() {
        // exam.ts is in epoch seconds; q holds the daily question's subject and text.
        cache("{\"exam\":{\"name\":\"الرياضيات\",\"ts\":" + inDays(5) + "},\"q\":{\"subject\":\"كيمياء\",\"text\":\"ما رمز الماء؟\"}}");
        int id = place(StudyWidget.class);
        // Five days ahead gives the full days-left phrase that formatDaysLeft builds, which
        // arabicDayLabelsAndDates checks for more counts.
        assertEquals("5 أيام", text(id, ViewIds.studyCountdown));
        assertEquals("على امتحان الرياضيات", text(id, ViewIds.studyExamLine));
        assertEquals("🔥 سؤال اليوم · كيمياء", text(id, ViewIds.studyQuestionHeader));
        assertEquals("ما رمز الماء؟", text(id, ViewIds.studyQuestionText));
        // The open button adds the widget source and av query and the dailyCard fragment.
        assertEquals("https://learning-portal.example/index.php?source=widget&av=1#dailyCard", tap(id, ViewIds.studyOpenButton));
        // A document with only a year gives the waiting exam line and the open-the-app question
        // text.
        cache("{\"year\":2025}");
        update(StudyWidget.class, id);
        assertEquals("بانتظار برنامج الامتحانات القادم", text(id, ViewIds.studyExamLine));
        assertEquals("افتح التطبيق لتحميل سؤال اليوم", text(id, ViewIds.studyQuestionText));
        // An empty document falls back further, to an emoji countdown and the academy name.
        cache("{}");
        update(StudyWidget.class, id);
        assertEquals("📚", text(id, ViewIds.studyCountdown));
        assertEquals("أكاديمية الأفق", text(id, ViewIds.studyExamLine));
    }

    @Test
    public void miniWidgetShowsDaysLeftAndTheExamElseItsFallbacks() {
        cache("{\"exam\":{\"name\":\"اللغة العربية\",\"ts\":" + inDays(12) + "}}");
        int id = place(MiniWidget.class);
        assertEquals("12", text(id, ViewIds.miniDaysValue));
        assertEquals("يوماً", text(id, ViewIds.miniDaysLabel));
        assertEquals("اللغة العربية", text(id, ViewIds.miniExamName));
        assertEquals("https://learning-portal.example/timer.php?source=widget&av=1", tap(id, ViewIds.miniOpenButton));
        // With no exam, the days label becomes the "soon" word and the name becomes the generic
        // exams title.
        cache("{}");
        update(MiniWidget.class, id);
        assertEquals("قريباً", text(id, ViewIds.miniDaysLabel));
        assertEquals("الامتحانات", text(id, ViewIds.miniExamName));
    }

    @Test
    public void arabicDayLabelsAndDates() {
        // Each count sits at a boundary of the Arabic number forms: a past date shows the today
        // label, 1 is singular, 2 is dual, 3 to 10 take the plural and 11 or more the singular
        // accusative.
        int[] days = {-3, 1, 2, 3, 10, 11};
        String[] miniLabels = {"اليوم!", "يوم", "يومان", "أيام", "أيام", "يوماً"};
        String[] daysLeft = {"اليوم!", "يوم واحد", "يومان", "3 أيام", "10 أيام", "11 يوماً"};
        for (int i = 0; i < days.length; i++) {
            cache("{\"exam\":{\"name\":\"x\",\"ts\":" + inDays(days[i]) + "}}");
            int id = place(MiniWidget.class);
            // The value is clamped at zero, so an exam 3 days past shows 0, not -3.
            assertEquals(String.valueOf(Math.max(0, days[i])), text(id, ViewIds.miniDaysValue));
            assertEquals(miniLabels[i], text(id, ViewIds.miniDaysLabel));
            // formatDaysLeft is called directly because the mini widget shows the number and its
            // label in separate views.
            assertEquals(daysLeft[i], WidgetUtils.formatDaysLeft(WidgetUtils.daysUntil(inDays(days[i]))));
        }
        // Year-month-day strings turn into the day without a leading zero plus the Levantine month
        // name, so 2027-01-09 gives 9 and January.
        assertEquals("9 كانون الثاني", WidgetUtils.formatArabicDate("2027-01-09"));
        assertEquals("31 كانون الأول", WidgetUtils.formatArabicDate("2027-12-31"));
        // A string that is not a date is passed through unchanged.
        assertEquals("قريباً", WidgetUtils.formatArabicDate("قريباً"));
    }

    @Test
    public void quizScoresOnlyTheFirstTapThenMovesToTheNextQuestion() {
        // Each item has a subject s, a question q, options o, the index a of the right option and
        // an optional explanation e; the second item has no e.
        cache("{\"quiz\":[{\"s\":\"فيزياء\",\"q\":\"وحدة القوة؟\",\"o\":[\"جول\",\"نيوتن\",\"واط\"],\"a\":1,\"e\":\"القوة بالنيوتن\"},"
                + "{\"s\":\"كيمياء\",\"q\":\"رمز الماء؟\",\"o\":[\"H2O\",\"CO2\"],\"a\":0}]}");
        int id = place(QuizWidget.class);
        assertEquals("🧠 اختبار سريع · فيزياء", text(id, ViewIds.quizHeader));
        assertEquals("وحدة القوة؟", text(id, ViewIds.quizQuestion));
        assertEquals("أ) جول", text(id, ViewIds.quizOptionRow1));
        // Before any answer, rows are neutral, rows beyond the three options are hidden, there is
        // no next button and the score is empty.
        assertEquals(BackgroundIds.quizNeutralBackground, background(id, ViewIds.quizOptionRow1));
        assertFalse(shown(id, ViewIds.quizOptionRow4));
        assertFalse(shown(id, ViewIds.quizNextButton));
        assertEquals("", text(id, ViewIds.quizScore));

        tap(id, ViewIds.quizOptionRow1);
        // This hand-sent answer with v=1 would pick the right option, but the 0/1 score below
        // shows that only the earlier tap on row 1 counted.
        context.sendBroadcast(new Intent("sy.net.alsultan.education.QUIZ_ANSWER").setClass(context, QuizWidget.class)
                .putExtra("appWidgetId", id).putExtra("v", 1));
        settle();
        // The chosen wrong row gets a cross, the right row a tick, and the untouched row keeps its
        // letter with the other background.
        assertEquals("✗ جول", text(id, ViewIds.quizOptionRow1));
        assertEquals("✓ نيوتن", text(id, ViewIds.quizOptionRow2));
        assertEquals("ج) واط", text(id, ViewIds.quizOptionRow3));
        assertEquals(BackgroundIds.quizWrongBackground, background(id, ViewIds.quizOptionRow1));
        assertEquals(BackgroundIds.quizCorrectBackground, background(id, ViewIds.quizOptionRow2));
        assertEquals(BackgroundIds.quizOtherBackground, background(id, ViewIds.quizOptionRow3));
        assertEquals("💡 القوة بالنيوتن", text(id, ViewIds.quizFeedback));
        assertEquals("✅ 0/1", text(id, ViewIds.quizScore));

        // Next moves to item two, drops the marks and the feedback, and keeps the score.
        tap(id, ViewIds.quizNextButton);
        assertEquals("🧠 اختبار سريع · كيمياء", text(id, ViewIds.quizHeader));
        assertEquals("أ) H2O", text(id, ViewIds.quizOptionRow1));
        assertFalse(shown(id, ViewIds.quizOptionRow3));
        assertFalse(shown(id, ViewIds.quizFeedback));
        // Row 1 is right here, and with no e the feedback is the praise alone, trailing space
        // included; the score becomes 1/2.
        tap(id, ViewIds.quizOptionRow1);
        assertEquals("🎉 أحسنت! ", text(id, ViewIds.quizFeedback));
        assertTrue(shown(id, ViewIds.quizFeedback));
        assertEquals("✅ 1/2", text(id, ViewIds.quizScore));

        // An empty document hides the options and asks for one launch to load the questions.
        cache("{}");
        update(QuizWidget.class, id);
        assertEquals("افتح التطبيق مرة واحدة لتحميل الأسئلة", text(id, ViewIds.quizQuestion));
        assertFalse(shown(id, ViewIds.quizOptionRow1));
    }

    @Test
    public void newsWidgetShowsUpToThreeRowsEachOpeningItsPageElseTheEmptyText() {
        // Four items are cached so that the fourth can be seen to be dropped; each title is k with
        // an emoji chosen by k's value, and u is the page that its row opens.
        StringBuilder news = new StringBuilder("{\"news\":[{\"k\":\"خبر\",\"t\":\"بدء التسجيل\",\"u\":\"https://learning-portal.example/n.php?id=1\"}");
        for (int i = 2; i <= 4; i++) news.append(",{\"k\":\"مقال\",\"t\":\"مقال ").append(i).append("\",\"u\":\"https://learning-portal.example/n.php?id=").append(i).append("\"}");
        cache(news.append("]}").toString());
        int id = place(NewsWidget.class);
        assertEquals("📰 خبر", text(id, ViewIds.newsTitle1));
        assertEquals("بدء التسجيل", text(id, ViewIds.newsBody1));
        assertEquals("📄 مقال", text(id, ViewIds.newsTitle3));
        assertEquals("مقال 3", text(id, ViewIds.newsBody3));
        assertFalse(shown(id, ViewIds.newsEmptyText));
        // A row opens its own u with av=1 added after &, since u already holds a query.
        assertEquals("https://learning-portal.example/n.php?id=2&av=1", tap(id, ViewIds.newsRow2));
        assertEquals("https://learning-portal.example/news.php?source=widget&av=1", tap(id, ViewIds.newsOpenButton));
        // A single item leaves row 1 shown and hides the others.
        cache("{\"news\":[{\"k\":\"خبر\",\"t\":\"وحيد\",\"u\":\"https://learning-portal.example/n.php\"}]}");
        update(NewsWidget.class, id);
        assertTrue(shown(id, ViewIds.newsRow1));
        assertFalse(shown(id, ViewIds.newsRow2));
        // An empty document hides the rows and shows the empty text.
        cache("{}");
        update(NewsWidget.class, id);
        assertTrue(shown(id, ViewIds.newsEmptyText));
        assertFalse(shown(id, ViewIds.newsRow1));
    }

    @Test
    public void shortcutsOpenTheLibraryQuizSearchAndAskPages() {
        // An empty document is enough because the buttons' pages do not depend on it.
        cache("{}");
        int id = place(ShortcutsWidget.class);
        assertEquals("https://learning-portal.example/index.php?source=widget&av=1#library", tap(id, ViewIds.shortcutButton1));
        assertEquals("https://learning-portal.example/quiz.php?source=widget&av=1", tap(id, ViewIds.shortcutButton2));
        assertEquals("https://learning-portal.example/search.php?source=widget&av=1", tap(id, ViewIds.shortcutButton3));
        assertEquals("https://learning-portal.example/ask.php?source=widget&av=1", tap(id, ViewIds.shortcutButton4));
    }

    @Test
    public void examTableShowsSixExamsFirstHighlightedElseWaitsForNextYear() {
        StringBuilder exams = new StringBuilder("{\"exams\":[");
        // Seven exams, the i-th one i+2 days ahead and dated 2027-06-0i; only six rows exist, so
        // the seventh is dropped.
        for (int i = 1; i <= 7; i++) exams.append(i > 1 ? "," : "").append("{\"name\":\"مادة ").append(i).append("\",\"date\":\"2027-06-0").append(i).append("\",\"ts\":").append(inDays(i + 2)).append("}");
        cache(exams.append("]}").toString());
        int id = place(ExamsWidget.class);
        assertEquals("🔥 مادة 1", text(id, ViewIds.examTitle1));
        // The first exam is 3 days ahead, so its row reads 1 June, 3 days.
        assertEquals("1 حزيران · 3 أيام", text(id, ViewIds.examDate1));
        assertEquals("مادة 6", text(id, ViewIds.examTitle6));
        assertEquals(BackgroundIds.examHighlightBackground, background(id, ViewIds.examRow1));
        assertEquals(BackgroundIds.examRowBackground, background(id, ViewIds.examRow2));
        assertFalse(shown(id, ViewIds.examEmptyText));
        assertEquals("https://learning-portal.example/timer.php?source=widget&av=1", tap(id, ViewIds.examOpenButton));
        // An empty list with year 2025 makes the empty text wait for 2026, year plus one.
        cache("{\"exams\":[],\"year\":2025}");
        update(ExamsWidget.class, id);
        assertEquals("⏳ بانتظار برنامج امتحانات 2026\nسيظهر هنا فور صدوره", text(id, ViewIds.examEmptyText));
        assertFalse(shown(id, ViewIds.examRow1));
        // Without a year, the text waits for next year instead.
        cache("{}");
        update(ExamsWidget.class, id);
        assertEquals("⏳ بانتظار برنامج امتحانات العام القادم\nسيظهر هنا فور صدوره", text(id, ViewIds.examEmptyText));
    }

    /** Places the tips widget at the given local hour. */
    int sultanAt(int hour, String json) {
        // Finds the whole-hour offset that makes the local hour equal hour: with UTC at 20 and
        // hour 8, (8-20)%24 is -12, adding 24 and taking mod 24 gives 12, so the zone is GMT+12.
        // Offsets above 14 become negative, which keeps every offset between -9 and +14. Minutes
        // are not touched, so only the hour is matched.
        int offset = ((hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) % 24 + 24) % 24;
        // %+d always writes the sign, giving ids such as GMT+12 or GMT-3.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 14 ? offset - 24 : offset)));
        cache(json);
        return place(SultanWidget.class);
    }

    int sultanBackground(int id) {
        // The time-of-day picture is the ImageView's drawable, not its background.
        return shadowOf(((ImageView) view(id, ViewIds.sultanBackground)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tipsFollowTheTimeOfDayAndCountDownToAnExamTwoWeeksAway() {
        // Hours 8, 14, 20 and 2 fall in the morning, afternoon, evening and night bands. The tip
        // is only checked to be one of its band's tips.
        int[] hours = {8, 14, 20, 2};
        String[] greetings = {"صباح الخير ☀️", "نهارك سعيد 🌤️", "مساء الخير 🌙", "تصبح على خير 😴"};
        int[] backgrounds = {BackgroundIds.morning, BackgroundIds.afternoon, BackgroundIds.evening, BackgroundIds.night};
        String[][] tips = {SultanWidget.morningTips, SultanWidget.afternoonTips, SultanWidget.eveningTips, SultanWidget.nightTips};
        for (int i = 0; i < hours.length; i++) {
            int id = sultanAt(hours[i], "{}");
            assertEquals(greetings[i], text(id, ViewIds.sultanGreeting));
            assertEquals(backgrounds[i], sultanBackground(id));
            assertTrue(Arrays.asList(tips[i]).contains(text(id, ViewIds.sultanTip)));
        }
        // At 10 with an exam 3 days ahead, the tip turns into a countdown that names the exam, and
        // the picture turns into the urgent one.
        int id = sultanAt(10, "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(3) + "}}");
        assertEquals("باقي 3 أيام على الفيزياء — كل يوم مراجعة يقرّبك من العلامة الكاملة 🎯", text(id, ViewIds.sultanTip));
        assertEquals(BackgroundIds.examUrgent, sultanBackground(id));
        // An exam 1 day ahead gives the tomorrow tip instead.
        id = sultanAt(10, "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(1) + "}}");
        assertEquals("امتحان الفيزياء غداً! راجع الخلاصة ونم جيداً — أنت قدّها 💪", text(id, ViewIds.sultanTip));
        // An exam 14 days ahead still gets the upcoming picture, while 15 days falls back to the
        // morning picture, so the exam window ends at two weeks.
        assertEquals(BackgroundIds.examUpcoming, sultanBackground(sultanAt(10, "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(14) + "}}")));
        assertEquals(BackgroundIds.morning, sultanBackground(sultanAt(10, "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(15) + "}}")));
        // At 23, in the night band, the night tips take the place of the exam countdown.
        id = sultanAt(23, "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(3) + "}}");
        assertTrue(Arrays.asList(SultanWidget.nightTips).contains(text(id, ViewIds.sultanTip)));
        assertEquals("https://learning.example/index.php?source=widget&av=1", tap(id, ViewIds.sultanRoot));
    }

    @Test
    public void wordOfTheDayShowsItsTermAndOpensItsPage() {
        // s is the subject in the header, term and en are the word in Arabic and English, def is
        // its meaning and u is the page that the widget opens.
        cache("{\"word\":{\"s\":\"أحياء\",\"term\":\"الخلية\",\"en\":\"Cell\",\"def\":\"وحدة بناء الكائن الحي\",\"u\":\"https://learning.example/glossary.php?w=5\"}}");
        int id = place(WordWidget.class);
        assertEquals("📖 كلمة اليوم · أحياء", text(id, ViewIds.wordHeader));
        assertEquals("الخلية", text(id, ViewIds.wordTerm));
        assertEquals("Cell", text(id, ViewIds.wordEnglish));
        assertEquals("وحدة بناء الكائن الحي", text(id, ViewIds.wordDefinition));
        assertEquals("https://learning.example/glossary.php?w=5&av=1", tap(id, ViewIds.wordRoot));
        // An empty en hides the English line, and the update must also cope with s, def and u
        // being absent.
        cache("{\"word\":{\"term\":\"الذرة\",\"en\":\"\"}}");
        update(WordWidget.class, id);
        assertFalse(shown(id, ViewIds.wordEnglish));
    }
}
