package com.tencent.edu.arm.armhttpdnslib.log;

import android.util.Log;

/**
 * Logging of the HTTP DNS library, to the Android log. Messages with arguments are formatted with
 * String.format.
 */
public class ARMLog {
    public static void d(String tag, String fmt, Object... args) {
        Log.d(tag, format(fmt, args));
    }

    public static void i(String tag, String fmt, Object... args) {
        Log.i(tag, format(fmt, args));
    }

    public static void e(String tag, String fmt, Object... args) {
        Log.e(tag, format(fmt, args));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }
}
