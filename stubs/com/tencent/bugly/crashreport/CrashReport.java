// Stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport uploads crash reports to the
// vendor's servers, which can't be reached here): crashes and caught exceptions are written to the
// app's files/crash/ folder instead, then an uncaught crash goes on to the previous handler.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public final class CrashReport {
    private static File folder;

    private CrashReport() {
    }

    /**
     * appId and debug are ignored here.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        folder = new File(context.getFilesDir(), "crash");
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            write("crash", error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void postCatchedException(Throwable error) {
        write("caught", error);
    }

    private static synchronized void write(String kind, Throwable error) {
        if (folder == null || (!folder.isDirectory() && !folder.mkdirs())) {
            return;
        }
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(folder, kind + "-" + System.currentTimeMillis() + ".txt")))) {
            error.printStackTrace(out);
        } catch (Exception e) {
            Log.w("CrashReport", "could not write the report", e);
        }
    }
}
