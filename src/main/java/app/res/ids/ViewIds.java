package app.res.ids;

/** View id handles of the home screen widgets. */
public abstract class ViewIds {
    // Study widget: countdown, exam line, daily question and open button.
    public static int studyCountdown = 0x7f0800ef;
    /**
     * Each id below must exist in the layout its widget inflates, or setting it on that layout's
     * RemoteViews has no target.
     */
    public static int studyExamLine = 0x7f0800f3;
    public static int studyQuestionHeader = 0x7f0800f1;
    public static int studyQuestionText = 0x7f0800f0;
    public static int studyOpenButton = 0x7f0800f2;

    // Word widget: header, term, English term, definition and the root that opens the page.
    public static int wordHeader = 0x7f0800f4;
    public static int wordTerm = 0x7f0800f5;
    public static int wordEnglish = 0x7f0800f6;
    public static int wordDefinition = 0x7f0800f7;
    public static int wordRoot = 0x7f0800f8;

    // Mini widget: days left, day label, exam name and open button.
    public static int miniDaysValue = 0x7f080081;
    public static int miniDaysLabel = 0x7f080080;
    public static int miniExamName = 0x7f080083;
    public static int miniOpenButton = 0x7f080082;

    // Quiz widget: header, question, score, four answer buttons, feedback and next control.
    public static int quizHeader = 0x7f08009d;
    public static int quizQuestion = 0x7f0800a3;
    public static int quizScore = 0x7f0800a5;
    public static int quizFeedback = 0x7f08009c;
    public static int quizNextButton = 0x7f08009e;
    /**
     * Row n is option index n-1 in QuizWidget, so it is paired with the label at that index and
     * scored against the question's 'a' value.
     */
    public static int quizOptionRow1 = 0x7f08009f;
    public static int quizOptionRow2 = 0x7f0800a0;
    public static int quizOptionRow3 = 0x7f0800a1;
    public static int quizOptionRow4 = 0x7f0800a2;

    // News widget: up to three news rows.
    public static int newsEmptyText = 0x7f08008b;
    /**
     * Title, body and row of each index belong together; NewsWidget reads them as three parallel
     * arrays.
     */
    public static int newsTitle1 = 0x7f08008d;
    public static int newsBody1 = 0x7f080094;
    public static int newsRow1 = 0x7f080090;
    public static int newsTitle2 = 0x7f08008e;
    public static int newsBody2 = 0x7f080095;
    public static int newsRow2 = 0x7f080091;
    public static int newsTitle3 = 0x7f08008f;
    public static int newsBody3 = 0x7f080096;
    public static int newsRow3 = 0x7f080092;
    public static int newsOpenButton = 0x7f08008c;

    // Shortcuts widget: four quick links.
    public static int shortcutButton1 = 0x7f0800aa;
    public static int shortcutButton2 = 0x7f0800ab;
    public static int shortcutButton3 = 0x7f0800ac;
    public static int shortcutButton4 = 0x7f0800ad;

    // Exams widget: six exam rows, empty text and open button.
    public static int examEmptyText = 0x7f08005d;
    /**
     * Title, date and row of each index belong together; row 1 is the one that gets the highlight
     * background.
     */
    public static int examTitle1 = 0x7f08005f;
    public static int examDate1 = 0x7f080057;
    public static int examRow1 = 0x7f080065;
    public static int examTitle2 = 0x7f080060;
    public static int examDate2 = 0x7f080058;
    public static int examRow2 = 0x7f080066;
    public static int examTitle3 = 0x7f080061;
    public static int examDate3 = 0x7f080059;
    public static int examRow3 = 0x7f080067;
    public static int examTitle4 = 0x7f080062;
    public static int examDate4 = 0x7f08005a;
    public static int examRow4 = 0x7f080068;
    public static int examTitle5 = 0x7f080063;
    public static int examDate5 = 0x7f08005b;
    public static int examRow5 = 0x7f080069;
    public static int examTitle6 = 0x7f080064;
    public static int examDate6 = 0x7f08005c;
    public static int examRow6 = 0x7f08006a;
    public static int examOpenButton = 0x7f08006b;

    // Sultan widget: background, greeting, tip and the root that opens the site.
    public static int sultanBackground = 0x7f0800c2;
    public static int sultanGreeting = 0x7f0800c3;
    public static int sultanTip = 0x7f0800c4;
    public static int sultanRoot = 0x7f0800c5;
}
