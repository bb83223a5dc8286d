/*
 * Holds two string resource handles, a title and a subtitle, as static ints.
 */
package app.res.compat;

/** Android resource handles. */
public abstract class TextIds {
    public static int titleString = 0x7f0e0038;

    public static int subtitleString = 0x7f0e0039;
}
