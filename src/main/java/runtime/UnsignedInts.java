/*
 * Returns its argument unchanged; 0xFFFFFFFF stays -1.
 */
package runtime;

/**
 * An unsigned int is held in a plain int with the same bits.
 */
public final class UnsignedInts {
    public static int of(int value) {
        return value;
    }
}
