// Stand-in for the QAPM SDK's logger: writes to logcat.
package com.tencent.qapmsdk.common.logger;

import android.util.Log;

public class Logger {

    public static void i(String tag, String... messages) {
        Log.i(tag, String.join("", messages));
    }

    public static void exception(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
