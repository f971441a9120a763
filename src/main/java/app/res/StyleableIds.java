/*
 * Holds fixed integer arrays, each under its own name, and one id field set to zero. All are
 * public static fields that any code can read or reassign, and nothing in the class computes or
 * checks their values.
 */
package app.res;

public final class StyleableIds {
    public static int[] textAttrs = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] toolbarAttrs = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130969181, 2130969190, 2130969191, 2130969192, 2130970061};
    public static int[] shapeAttrs = new int[]{2130969877};
    public static int[] checkAttrs = new int[]{16843173, 16844052};
    public static int defaultId = 0;
    public static int[] cardAttrs = new int[]{2130969183, 2130969184, 2130969185, 2130969186, 2130969187, 2130969188, 2130969189};
    public static int[] itemAttrs = new int[]{16843173, 16843551, 16844359, 2130968630, 2130969367};
}
