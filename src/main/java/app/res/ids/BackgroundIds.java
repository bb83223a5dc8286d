package app.res.ids;

/** Drawable handles used as backgrounds of the quiz options and the exam rows. */
public abstract class BackgroundIds {
    /**
     * QuizWidget picks one of the four quiz backgrounds per option. ExamsWidget uses the highlight
     * background only for the first row.
     */
    public static int quizWrongBackground = 0x7f07006e;
    public static int quizNeutralBackground = 0x7f07006f;
    public static int quizOtherBackground = 0x7f070070;
    public static int quizCorrectBackground = 0x7f070071;
    public static int examRowBackground = 0x7f070072;
    public static int examHighlightBackground = 0x7f070073;

    // Sultan widget: time-of-day backgrounds, and the urgent and upcoming exam backgrounds.
    public static int morning = 0x7f07007d;
    public static int afternoon = 0x7f07007e;
    public static int evening = 0x7f07007f;
    public static int night = 0x7f070080;
    public static int examUrgent = 0x7f070081;
    public static int examUpcoming = 0x7f070082;
}
