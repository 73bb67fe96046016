/*
 * Static logging front for the HTTP code. Each level method sends its text to an installed
 * IHttpLogPrinter when one is set, and otherwise to android.util.Log, returning that sink's int
 * result. The printer is a single global field, so setLogPrinter affects every caller at once. The
 * varargs overloads first build the text with String.format.
 */
package com.tencent.edu.http.log;

import android.annotation.SuppressLint;
import android.util.Log;

public class HttpLog {
    public static boolean enabled = false;

    private static IHttpLogPrinter logPrinter;

    /**
     * If the pattern and arguments don't match, the exception's message becomes the log text
     * instead of the call throwing. For example, a %d pattern given a String logs the conversion
     * error's message. A null exception message becomes the text null through String.valueOf.
     */
    private static String format(String fmt, Object[] params) {
        String log;
        try {
            log = String.format(fmt, params);
        } catch (Exception e) {
            log = String.valueOf(e.getMessage());
        }
        return log;
    }

    public static int d(String tag, String message) {
        return logPrinter != null ? logPrinter.d(tag, toLogMessage(message))
                : Log.d(tag, toLogMessage(message));
    }

    /**
     * Logs one error line per stack frame under tag dumpStack, with only the class and method
     * names; a trace with no frames logs nothing.
     */
    public static void dumpStack(Throwable e) {
        StackTraceElement[] stackElements = e.getStackTrace();
        for (StackTraceElement stackElement : stackElements) {
            String methodName = stackElement.getClassName() + "." + stackElement.getMethodName() + "()";
            e("dumpStack", "-------" + methodName);
        }
    }

    public static int e(String tag, String message) {
        return logPrinter != null ? logPrinter.e(tag, toLogMessage(message))
                : Log.e(tag, toLogMessage(message));
    }

    public static int i(String tag, String message) {
        return logPrinter != null ? logPrinter.i(tag, toLogMessage(message))
                : Log.i(tag, toLogMessage(message));
    }

    /**
     * Passing null sends all later calls back to android.util.Log.
     */
    public static void setLogPrinter(IHttpLogPrinter logPrinter) {
        HttpLog.logPrinter = logPrinter;
    }

    public static int w(String tag, String message) {
        return logPrinter != null ? logPrinter.w(tag, toLogMessage(message))
                : Log.w(tag, toLogMessage(message));
    }

    /**
     * Returns the message unchanged. Every level method passes its text through here, so a change
     * here affects all of them.
     */
    @SuppressLint("DefaultLocale")
    private static String toLogMessage(String message) {
        return message;
    }

    public static int d(String tag, String message, Throwable throwable) {
        return logPrinter != null ? logPrinter.d(tag, toLogMessage(message), throwable)
                : Log.d(tag, toLogMessage(message), throwable);
    }

    public static int e(String tag, String message, Throwable throwable) {
        return logPrinter != null ? logPrinter.e(tag, toLogMessage(message), throwable)
                : Log.e(tag, toLogMessage(message), throwable);
    }

    public static int i(String tag, String message, Throwable throwable) {
        return logPrinter != null ? logPrinter.i(tag, toLogMessage(message), throwable)
                : Log.i(tag, toLogMessage(message), throwable);
    }

    public static int w(String tag, String message, Throwable throwable) {
        return logPrinter != null ? logPrinter.w(tag, toLogMessage(message), throwable)
                : Log.w(tag, toLogMessage(message), throwable);
    }

    /**
     * A call with only a tag and a message picks the two-argument overload, and one ending in a
     * Throwable picks the Throwable overload, because Java prefers matches without varargs. A % in
     * a plain message is therefore never formatted.
     */
    public static int d(String tag, String message, Object... params) {
        String log = format(message, params);
        return logPrinter != null ? logPrinter.d(tag, toLogMessage(log))
                : Log.d(tag, toLogMessage(log));
    }

    public static int e(String tag, String message, Object... params) {
        String log = format(message, params);
        return logPrinter != null ? logPrinter.e(tag, toLogMessage(log))
                : Log.e(tag, toLogMessage(log));
    }

    public static int i(String tag, String message, Object... params) {
        String log = format(message, params);
        return logPrinter != null ? logPrinter.i(tag, toLogMessage(log))
                : Log.i(tag, toLogMessage(log));
    }

    public static int w(String tag, String message, Object... params) {
        String log = format(message, params);
        return logPrinter != null ? logPrinter.w(tag, toLogMessage(log))
                : Log.w(tag, toLogMessage(log));
    }
}
