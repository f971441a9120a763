/*
 * Thin wrappers over int[] with no conversion, so a stored 0xFFFFFFFF reads back as -1; reading it
 * as unsigned needs Integer.toUnsignedLong.
 */
package runtime;

/**
 * An unsigned int array is held in a plain int array with the same bits.
 */
public final class UnsignedIntArrays {
    public static int[] create(int size) {
        return new int[size];
    }

    public static int size(int[] array) {
        return array.length;
    }

    public static int get(int[] array, int index) {
        return array[index];
    }

    public static void set(int[] array, int index, int value) {
        array[index] = value;
    }
}
