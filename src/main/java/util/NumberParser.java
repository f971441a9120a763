/*
 * Trims the text and parses it with Double.valueOf or Integer.valueOf. On null or a
 * NumberFormatException it returns the given default. parseDouble uses a default of 0.0.
 */
package util;

/** Reads numbers typed into form fields; blank or malformed text gives the default. */
public final class NumberParser {

    public static Double parseDoubleOrDefault(String text, Double defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Double.valueOf also accepts forms such as 1e3, giving 1000.0; an empty trimmed
            // string throws, so it yields the default.
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static double parseDouble(String text) {
        return parseDoubleOrDefault(text, 0.0);
    }

    public static Integer parseIntOrDefault(String text, Integer defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Text such as 1.5 is not an int, so it yields the default.
            return Integer.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
