/*
 * Draws the word-of-the-day widget from the "word" object in the cached root: a header with its
 * "s" value, the term, an optional English line and the definition. Without that object only the
 * click target is set, and it opens the glossary page.
 */
package sy.net.alsultan.education;

import app.res.ids.LayoutIds;
import app.res.ids.ViewIds;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import org.json.JSONObject;

public class WordWidget extends BaseWidget {

    @Override
    void updateWidget(Context context, AppWidgetManager manager, int id, JSONObject root) {
        RemoteViews v = new RemoteViews(context.getPackageName(), LayoutIds.wordWidget);
        JSONObject word = root.optJSONObject("word");
        String url = "https://learning.example/glossary.php?source=widget";

        if (word != null) {
            v.setTextViewText(ViewIds.wordHeader, "📖 كلمة اليوم · " + word.optString("s"));
            v.setTextViewText(ViewIds.wordTerm, word.optString("term"));
            String en = word.optString("en");
            v.setTextViewText(ViewIds.wordEnglish, en);
            // optString gives "" for an absent key, so a missing or empty "en" hides the English
            // line instead of leaving a blank row.
            v.setViewVisibility(ViewIds.wordEnglish, en.isEmpty() ? View.GONE : View.VISIBLE);
            v.setTextViewText(ViewIds.wordDefinition, word.optString("def"));
            // A "u" value from the server replaces the glossary link, and the default stays when
            // it is absent. Request code 5000 + id keeps one click intent per widget.
            url = word.optString("u", url);
        }

        v.setOnClickPendingIntent(ViewIds.wordRoot, WidgetUtils.createLaunchIntent(context, url, 5000 + id));
        manager.updateAppWidget(id, v);
    }
}
