/*
 * Holds eighteen drawable handles, iconA through iconR, as public static ints. They are not final,
 * so any code can reassign them. The class is abstract and declares no methods, so it serves only
 * as a namespace for the values. Each value is higher than the one declared before it.
 */
package app.res.icons;

/** Android resource handles. */
public abstract class IconIds {
    public static int iconA = 0x7f080027;

    public static int iconB = 0x7f080028;

    public static int iconC = 0x7f080029;

    public static int iconD = 0x7f08002c;

    public static int iconE = 0x7f08002d;

    public static int iconF = 0x7f08002f;

    public static int iconG = 0x7f080046;

    public static int iconH = 0x7f08004c;

    public static int iconI = 0x7f08004d;

    public static int iconJ = 0x7f08004f;

    public static int iconK = 0x7f080070;

    public static int iconL = 0x7f08007e;

    public static int iconM = 0x7f0800be;

    public static int iconN = 0x7f0800c6;

    public static int iconO = 0x7f0800c8;

    public static int iconP = 0x7f0800cc;

    public static int iconQ = 0x7f0800e1;

    public static int iconR = 0x7f0800e5;
}
