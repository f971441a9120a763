/*
 * Plain int codes rather than an enum, so any int compiles where a type is expected.
 */
package app.res;

/** Toast styles handed to ToastHelper; 0 is the plain toast. */
public final class ToastTypes {
    public static final int error = 1;
    public static final int info = 2;
    public static final int success = 3;
    public static final int warning = 4;
}
