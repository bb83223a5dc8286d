/*
 * Holds drawable handles in two groups of plain, non-final static ints. The first group has
 * sixteen fields, largeImageA through largeImageP. The second has twenty-six fields, imageA
 * through imageZ. The abstract class has no methods and only serves as a namespace for these
 * values.
 */
package app.res.images;

/** Android resource handles. */
public abstract class ImageIds {
    /**
     * The values run consecutively from largeImageA to largeImageG; from largeImageH onward they
     * rise in uneven steps.
     */
    public static int largeImageA = 0x7f080020;
    public static int largeImageB = 0x7f080021;
    public static int largeImageC = 0x7f080022;
    public static int largeImageD = 0x7f080023;
    public static int largeImageE = 0x7f080024;
    public static int largeImageF = 0x7f080025;
    public static int largeImageG = 0x7f080026;
    public static int largeImageH = 0x7f0800cf;
    public static int largeImageI = 0x7f0800d0;
    public static int largeImageJ = 0x7f0800d1;
    public static int largeImageK = 0x7f0800d2;
    public static int largeImageL = 0x7f0800d3;
    public static int largeImageM = 0x7f0800d6;
    public static int largeImageN = 0x7f0800d7;
    public static int largeImageO = 0x7f0800da;
    public static int largeImageP = 0x7f0800db;

    /**
     * Within imageA to imageZ, each value is exactly one more than the previous, so the letters
     * and the values follow the same order.
     */
    public static int imageA = 0x7f080006;
    public static int imageB = 0x7f080007;
    public static int imageC = 0x7f080008;
    public static int imageD = 0x7f080009;
    public static int imageE = 0x7f08000a;
    public static int imageF = 0x7f08000b;
    public static int imageG = 0x7f08000c;
    public static int imageH = 0x7f08000d;
    public static int imageI = 0x7f08000e;
    public static int imageJ = 0x7f08000f;
    public static int imageK = 0x7f080010;
    public static int imageL = 0x7f080011;
    public static int imageM = 0x7f080012;
    public static int imageN = 0x7f080013;
    public static int imageO = 0x7f080014;
    public static int imageP = 0x7f080015;
    public static int imageQ = 0x7f080016;
    public static int imageR = 0x7f080017;
    public static int imageS = 0x7f080018;
    public static int imageT = 0x7f080019;
    public static int imageU = 0x7f08001a;
    public static int imageV = 0x7f08001b;
    public static int imageW = 0x7f08001c;
    public static int imageX = 0x7f08001d;
    public static int imageY = 0x7f08001e;
    public static int imageZ = 0x7f08001f;
}
