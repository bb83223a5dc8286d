/*
 * Holds the layout handles that the widget classes pass to RemoteViews. Each of the six fields
 * ending in WidgetLayout is inflated by exactly one of the widget providers.
 */
package app.res.ids;

/** Layout handles of the home screen widgets. */
public abstract class LayoutIds {
    public static int studyWidgetLayout = 0x7f0b0030;
    public static int miniWidgetLayout = 0x7f0b002c;
    public static int quizWidgetLayout = 0x7f0b002e;
    public static int newsWidgetLayout = 0x7f0b002d;
    public static int shortcutsWidgetLayout = 0x7f0b002f;
    public static int examsWidgetLayout = 0x7f0b002b;

    public static int sultanWidget = 0x7f0b0031;
    public static int wordWidget = 0x7f0b0032;
}
