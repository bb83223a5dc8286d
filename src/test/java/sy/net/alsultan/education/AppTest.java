/*
 * Checks the app end to end under Robolectric: a launcher tap passes a page to the browser and
 * finishes, the browser can bind the delegation service, and widget updates fill and reuse the
 * cached widget.php document. Each test first has the loopback site serve a document, then places,
 * updates or launches, and reads back the cache and the drawn widget views.
 */
package sy.net.alsultan.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import app.res.ids.ViewIds;

import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends WidgetHost {
    @Test
    public void launcherOpensTheIntentsPageElseTheDefaultPageInPortrait() {
        // Confirms that the manifest's application class is this package's Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Application);
        Intent icon = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LauncherActivity.class.getName(), icon.getComponent().getClassName());
        Uri page = Uri.parse("https://learning-portal.example/quiz.php?source=widget&av=1");
        // A VIEW intent that carries a page must be forwarded with exactly that URI, not the
        // default page, and the activity must finish at once.
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_VIEW, page)).setup().get();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
        assertTrue(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, activity.getRequestedOrientation());
        // A plain icon tap carries no data, so the default page from the activity's metadata is
        // opened.
        assertEquals("https://learning-portal.example/index.php", shadowOf(launch()).getNextStartedActivity().getDataString());
    }

    @Test
    public void delegationServiceIsDeclaredForTheBrowserAndStarts() {
        Intent bind = new Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE").setPackage(context.getPackageName());
        // resolveService gives null when no manifest filter matches this action, and reading
        // serviceInfo then throws before onBind is reached.
        assertEquals(DelegationService.class.getName(), context.getPackageManager().resolveService(bind, 0).serviceInfo.name);
        assertNotNull(Robolectric.buildService(DelegationService.class, bind).create().get().onBind(bind));
    }

    @Test
    public void placingOverAnEmptyCacheFetchesCachesAndRedrawsEveryPlacedWidget() throws Exception {
        String document = "{\"exam\":{\"name\":\"الفيزياء\",\"ts\":" + inDays(5) + "}}";
        serve(document);
        // Id 99 is bound but never updated directly, so its exam name appearing below shows that
        // one fetch redraws every placed widget of every provider.
        shadowOf(manager).bindAppWidgetId(99, new ComponentName(context, MiniWidget.class));
        int id = place(StudyWidget.class);
        // The cache must hold the served text exactly as it was sent.
        assertEquals(document, cached());
        assertEquals("على امتحان الفيزياء", text(id, ViewIds.studyExamLine));
        assertEquals("الفيزياء", text(99, ViewIds.miniExamName));
    }

    @Test
    public void updatesFetchAtMostEveryFifteenMinutesButTheLauncherAlwaysFetches() throws Exception {
        serve("{\"year\":2025}");
        int id = place(StudyWidget.class);
        serve("{\"exam\":{\"name\":\"الكيمياء\",\"ts\":" + inDays(5) + "}}");
        // This update comes within fifteen minutes of the first fetch, so it reuses the cache and
        // must not pick up the newly served chemistry exam.
        update(StudyWidget.class, id);
        assertEquals("{\"year\":2025}", cached());
        // The launcher fetches whatever the cache's age, then redraws the placed widget.
        launch();
        assertEquals("على امتحان الكيمياء", text(id, ViewIds.studyExamLine));
    }

    @Test
    public void anAnswerThatIsNotOkOrNotJsonLeavesTheCache() throws Exception {
        serve("{\"year\":2025}");
        launch();
        // A path that does not exist makes the site answer 404, so this fetch fails and the
        // earlier document must survive.
        site.data = Path.of("stubs/missing.json");
        launch();
        assertEquals("{\"year\":2025}", cached());
        // An OK answer whose body is not JSON must also be dropped.
        serve("<html>not json</html>");
        launch();
        assertEquals("{\"year\":2025}", cached());
    }
}
