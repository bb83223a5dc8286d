/*
 * Draws a greeting widget whose background, greeting and tip depend on the current hour. When the
 * cached root holds an exam 0 to 14 days away, it swaps the tip for an exam countdown. Tips rotate
 * by day of year and widget id, and a tap anywhere on the widget opens the site through a launch
 * intent.
 */
package sy.net.alsultan.education;

import app.res.ids.BackgroundIds;
import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import java.util.Calendar;

import org.json.JSONObject;

public class SultanWidget extends BaseWidget {

    // نصائح متجددة حسب وقت اليوم
    static final String[] morningTips = {
        "سؤال واحد الآن أفضل من عشرة غداً 💪",
        "ابدأ يومك بـ 25 دقيقة مراجعة… ثم فطورك ☕",
        "صباحك نشاط! حلّ سؤال اليوم قبل أن تفتح أي تطبيق 😉",
        "يوم جديد = فرصة جديدة لتتقدّم خطوة 🚀"
    };

    static final String[] afternoonTips = {
        "استراحة قصيرة؟ راجع 5 مصطلحات فقط 🧠",
        "الذي يراجع قليلاً كل يوم يسبق من يسهر ليلة الامتحان 📚",
        "جرّب اختباراً سريعاً… 3 دقائق فقط ⏱️",
        "أنا هنا إن احتجت شرحاً — اسألني 🤖"
    };

    static final String[] eveningTips = {
        "جلسة تركيز واحدة الليلة تصنع الفرق 🔥",
        "راجع أخطاءك القديمة… هي أقصر طريق للعلامة الكاملة 🎯",
        "ساعة دراسة الآن = راحة بال غداً 😌",
        "أطفئ الإشعارات 25 دقيقة وجرّب 💡"
    };

    static final String[] nightTips = {
        "نم مبكراً — الدماغ يثبّت ما حفظته أثناء النوم 💤",
        "كفى سهراً… غداً نكمل معاً 🌙",
        "النوم الجيد نصف المراجعة 😴"
    };

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int id, JSONObject root) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        int day = now.get(Calendar.DAY_OF_YEAR);

        String[] pool; int bg; String greet;
        // Hours split as 5–11 morning, 12–16 afternoon, 17–22 evening, and 23 plus 0–4 night; each
        // branch sets the tip pool, background and greeting together.
        if (hour >= 5 && hour < 12) { pool = morningTips; bg = BackgroundIds.morning; greet = "صباح الخير ☀️"; }
        else if (hour >= 12 && hour < 17) { pool = afternoonTips; bg = BackgroundIds.afternoon; greet = "نهارك سعيد 🌤️"; }
        else if (hour >= 17 && hour < 23) { pool = eveningTips; bg = BackgroundIds.evening; greet = "مساء الخير 🌙"; }
        else { pool = nightTips; bg = BackgroundIds.night; greet = "تصبح على خير 😴"; }

        // إن بقي على الامتحان 14 يوماً أو أقل يُعرض عد تنازلي بدل النصيحة
        String tip = pool[(day + id) % pool.length];
        // The tip above is picked by day plus id, so widgets placed side by side show different
        // tips and each changes daily: day 100, id 7 in the morning gives 107 % 4 = 3, the last
        // morning tip.
        JSONObject exam = root.optJSONObject("exam");
        if (exam != null) {
            long d = WidgetUtils.daysUntil(exam.optLong("ts"));
            // The countdown replaces the tip only from 5 to 22 o'clock, so the night tip still
            // shows late. It also applies only for 0 to 14 days, and a past exam gives a negative
            // d and is ignored. d 0 reads today, d 1 tomorrow, and larger values use
            // formatDaysLeft.
            if (d >= 0 && d <= 14 && hour < 23 && hour >= 5) {
                tip = (d <= 1)
                    ? "امتحان " + exam.optString("name") + " " + (d == 0 ? "اليوم" : "غداً") + "! راجع الخلاصة ونم جيداً — أنت قدّها 💪"
                    : "باقي " + WidgetUtils.formatDaysLeft(d) + " على " + exam.optString("name") + " — كل يوم مراجعة يقرّبك من العلامة الكاملة 🎯";
                // Three days or fewer switch to the urgent background; 4 to 14 days use the
                // upcoming one.
                bg = (d <= 3) ? BackgroundIds.examUrgent : BackgroundIds.examUpcoming;
            }
        }

        RemoteViews v = new RemoteViews(context.getPackageName(), LayoutIds.sultanWidget);
        v.setImageViewResource(ViewIds.sultanBackground, bg);
        v.setTextViewText(ViewIds.sultanGreeting, greet);
        v.setTextViewText(ViewIds.sultanTip, tip);

        String url = "https://learning.example/index.php?source=widget";
        // The request code 6000 + id keeps one click PendingIntent per widget instance, so
        // updating one widget does not replace another's target.
        v.setOnClickPendingIntent(ViewIds.sultanRoot, WidgetUtils.createLaunchIntent(context, url, 6000 + id));
        manager.updateAppWidget(id, v);
    }
}
