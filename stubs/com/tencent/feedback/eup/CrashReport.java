// Stand-in for the crash report SDK: keeps the device model and user id it is given and, once native
// crash reporting is switched on, writes each uncaught exception's stack trace into the crash folder
// before handing it on to the previous handler.
package com.tencent.feedback.eup;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class CrashReport {
    public static Context context;
    public static String deviceModel = "";
    public static String userId = "";
    public static String crashDir;
    public static boolean logAble;
    private static boolean handlerInstalled;

    public static void initCrashReport(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setDeviceModel(Context ctx, String model) {
        deviceModel = model;
    }

    public static void setUserId(Context ctx, String uin) {
        userId = uin;
    }

    public static void setLogAble(boolean log, boolean verbose) {
        logAble = log;
    }

    public static void initNativeCrashReport(Context ctx, String dir, boolean enable) {
        crashDir = dir;
        if (!enable || handlerInstalled) return;
        handlerInstalled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            File out = new File(crashDir, "crash_" + System.currentTimeMillis() + ".txt");
            try (PrintWriter w = new PrintWriter(new FileWriter(out))) {
                w.println("model=" + deviceModel + " user=" + userId + " thread=" + thread.getName());
                e.printStackTrace(w);
            } catch (Exception ignored) {
            }
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }
}
