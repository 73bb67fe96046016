/*
 * Static logging front end. Each level method forwards to the installed ILogPrinter when one is
 * set, otherwise to android.util.Log, and returns that call's int. The varargs overloads run
 * String.format first and then delegate to the plain overloads. A bad pattern therefore still
 * logs, with the exception's message in place of the text. The printer is one static field, so a
 * printer installed by any caller changes output for all.
 */
package com.tencent.edu.utils;

import android.util.Log;

/**
 * Log front end of the edu libraries. Output goes to the installed printer if one is set,
 * otherwise to android.util.Log.
 */
public class EduLog {
    public static boolean logEnabled = true;

    /**
     * Null until setLogPrinter is called; setting null again restores android.util.Log output.
     */
    private static ILogPrinter logPrinter;

    public static void setLogPrinter(ILogPrinter printer) {
        logPrinter = printer;
    }

    private static String format(String fmt, Object[] params) {
        try {
            return String.format(fmt, params);
        } catch (Exception e) {
            // A pattern that does not fit its arguments, e.g. "%d" with a String, logs the
            // exception message instead of throwing; String.valueOf turns a null message into
            // "null".
            return String.valueOf(e.getMessage());
        }
    }

    public static int d(String tag, String message) {
        // String.valueOf turns a null message into "null" before it reaches android.util.Log; the
        // printer gets the message unchanged.
        return logPrinter != null ? logPrinter.d(tag, message) : Log.d(tag, String.valueOf(message));
    }

    public static int i(String tag, String message) {
        return logPrinter != null ? logPrinter.i(tag, message) : Log.i(tag, String.valueOf(message));
    }

    public static int w(String tag, String message) {
        return logPrinter != null ? logPrinter.w(tag, message) : Log.w(tag, String.valueOf(message));
    }

    public static int e(String tag, String message) {
        return logPrinter != null ? logPrinter.e(tag, message) : Log.e(tag, String.valueOf(message));
    }

    public static int e(String tag, String message, Throwable throwable) {
        return logPrinter != null ? logPrinter.e(tag, message, throwable) : Log.e(tag, message, throwable);
    }

    public static int d(String tag, String message, Object... params) {
        // Java picks the two-argument overload when no params are given, so d(tag, "100%") is not
        // formatted, while d(tag, "100%", x) is.
        return d(tag, format(message, params));
    }

    public static int i(String tag, String message, Object... params) {
        return i(tag, format(message, params));
    }

    public static int w(String tag, String message, Object... params) {
        return w(tag, format(message, params));
    }

    public static int e(String tag, String message, Object... params) {
        return e(tag, format(message, params));
    }

    /**
     * One error line per frame under tag "dumpStack".
     */
    public static void dumpStack(Throwable e) {
        // Only class and method names are written, one error line per frame, so the exception's
        // message and the line numbers do not appear.
        for (StackTraceElement element : e.getStackTrace()) {
            e("dumpStack", "-------" + element.getClassName() + "." + element.getMethodName() + "()");
        }
    }
}
