package app.res.compat;

/** Android resource handle. */
public abstract class MetricIds {
    /**
     * Not final, so every use reads the current value at run time rather than a constant copied in
     * when compiling.
     */
    public static int gutterDimen = 0x7f070060;
}
