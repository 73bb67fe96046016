// Stand-in for the mobile verification SDK: its log.
package com.tencent.oedmobileverifyexample.log;

import android.util.Log;

public final class MVLog {
    private MVLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
