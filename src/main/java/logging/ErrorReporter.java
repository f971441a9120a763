/*
 * Sends every message to AppLogger under the fixed tag Rescue. The exceptions are logDebug and
 * logTagged, which use the caller's tag. A Throwable passed to error or log always goes through
 * report, which keeps the stack trace. Other objects become text through String.valueOf, so null
 * becomes the text null. The remaining methods only forward to report, error or logDebug.
 */
package logging;

import app.logging.AppLogger;

/** Logs messages and reports caught errors through AppLogger under one tag. */
public final class ErrorReporter {
    public static final String TAG = "Rescue";

    public static void report(Throwable throwable) {
        // The message is the throwable's toString, normally its class name and message, and the
        // throwable itself is passed on for the stack trace.
        AppLogger.errorWithThrowable(TAG, String.valueOf(throwable), throwable);
    }

    /** Errors are reported; anything else is written as an error line. */
    public static void error(Object message) {
        if (message instanceof Throwable) {
            report((Throwable) message);
        } else {
            AppLogger.error(TAG, String.valueOf(message));
        }
    }

    /** Errors are reported; anything else is written as a debug line. */
    public static void log(Object message) {
        if (message instanceof Throwable) {
            report((Throwable) message);
        } else {
            debug(message);
        }
    }

    public static void debug(Object message) {
        AppLogger.debug(TAG, String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        AppLogger.debug(tag, message);
    }

    public static void logTagged(String tag, String message) {
        logDebug(tag, message);
    }

    public static void logError(Object message) {
        error(message);
    }

    public static void logException(Throwable throwable) {
        report(throwable);
    }

    public static void logThrowable(Throwable throwable) {
        report(throwable);
    }
}
