/*
 * Prints what is drawn and checks nothing. Setting the data system property makes the site serve
 * another document.
 */
package sy.net.alsultan.education;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * The start: taps the launcher icon over the widget.php stand-in serving the data file, places one
 * of each widget, and prints the page opened and what each widget shows. It asserts nothing.
 */
public class Start extends WidgetHost {
    @Test
    public void start() {
        System.out.println("LauncherActivity opened " + shadowOf(launch()).getNextStartedActivity().getDataString());
        for (Class<?> widget : WidgetUtils.widgetClasses) {
            System.out.println("== " + widget.getSimpleName());
            print(shadowOf(manager).getViewFor(place(widget)));
        }
    }

    /**
     * Walks the tree depth-first and skips a hidden view together with everything under it.
     * Non-empty text is printed with its line breaks shown as slashes, so each text takes one
     * output line.
     */
    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println("   " + ((TextView) view).getText().toString().replace("\n", " / "));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
