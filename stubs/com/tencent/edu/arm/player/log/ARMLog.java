// Stand-in for the ARM native player's logger: formats the message (String.format when arguments
// are given) and hands it to the printer set, else to the Android log.
package com.tencent.edu.arm.player.log;

import android.util.Log;

public class ARMLog {
    private static volatile IARMLogPrinter printer;

    public static void setLogPrinter(IARMLogPrinter logPrinter) {
        printer = logPrinter;
    }

    public static void d(String tag, String fmt, Object... args) {
        String msg = format(fmt, args);
        if (printer != null) {
            printer.d(tag, msg);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String fmt, Object... args) {
        String msg = format(fmt, args);
        if (printer != null) {
            printer.i(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String fmt, Object... args) {
        String msg = format(fmt, args);
        if (printer != null) {
            printer.w(tag, msg);
        } else {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String fmt, Object... args) {
        String msg = format(fmt, args);
        if (printer != null) {
            printer.e(tag, msg);
        } else {
            Log.e(tag, msg);
        }
    }

    private static String format(String fmt, Object... args) {
        return args == null || args.length == 0 ? fmt : String.format(fmt, args);
    }
}
