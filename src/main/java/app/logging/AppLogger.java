/*
 * Wraps android.util.Log with one process-wide minimum level. Each debug, info, warn or error call
 * first runs the matching isXEnabled check, then shortens the tag with tagOf and writes through
 * the platform logger. The throwable is passed on, and the plain variants pass null. The static
 * level is shared by all callers, so setLevel changes the threshold for every tag at once.
 */
package app.logging;

import android.os.Build;
import android.util.Log;

/** 统一日志类 */
public final class AppLogger {
    /**
     * Lower numbers log more, and at the default DEBUG every check here passes. Example: after
     * setLevel(Log.WARN), debug and info go through only where Log.isLoggable reports the
     * shortened tag loggable at that priority.
     */
    public static int level = Log.DEBUG;

    public static void debug(String tag, String message) {
        debugWithThrowable(tag, message, null);
    }

    public static void debugWithThrowable(String tag, String message, Throwable throwable) {
        if (isDebugEnabled(tag)) {
            Log.d(tagOf(tag), message, throwable);
        }
    }

    public static void error(String tag, String message) {
        errorWithThrowable(tag, message, null);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable) {
        if (isErrorEnabled(tag)) {
            Log.e(tagOf(tag), message, throwable);
        }
    }

    public static void info(String tag, String message) {
        infoWithThrowable(tag, message, null);
    }

    public static void infoWithThrowable(String tag, String message, Throwable throwable) {
        if (isInfoEnabled(tag)) {
            Log.i(tagOf(tag), message, throwable);
        }
    }

    public static boolean isDebugEnabled(String tag) {
        // Either test is enough: the shared level, or a per-tag setting reported by the platform.
        // The tag is shortened first so the name checked is the same as the name written.
        return level <= Log.DEBUG || Log.isLoggable(tagOf(tag), Log.DEBUG);
    }

    public static boolean isErrorEnabled(String tag) {
        return level <= Log.ERROR || Log.isLoggable(tagOf(tag), Log.ERROR);
    }

    public static boolean isInfoEnabled(String tag) {
        return level <= Log.INFO || Log.isLoggable(tagOf(tag), Log.INFO);
    }

    public static boolean isWarnEnabled(String tag) {
        return level <= Log.WARN || Log.isLoggable(tagOf(tag), Log.WARN);
    }

    public static void setLevel(int level) {
        AppLogger.level = level;
    }

    // 旧版本系统上标签最长23个字符
    public static String tagOf(String tag) {
        // Example: on SDK 25 a 30-character tag becomes its first 23 characters; from SDK 26 tags
        // pass unchanged. The tag must not be null.
        return tag.length() < 23 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tag : tag.substring(0, 23);
    }

    public static void warn(String tag, String message) {
        warnWithThrowable(tag, message, null);
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable) {
        if (isWarnEnabled(tag)) {
            Log.w(tagOf(tag), message, throwable);
        }
    }
}
