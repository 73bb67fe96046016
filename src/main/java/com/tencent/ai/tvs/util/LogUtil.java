package com.tencent.ai.tvs.util;

/**
 * Log of the voice libraries, written to the app's log.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        com.tencent.k12gy.common.log.LogUtil.logD(tag, msg);
    }

    public static void e(String tag, String msg) {
        com.tencent.k12gy.common.log.LogUtil.logE(tag, msg);
    }
}
