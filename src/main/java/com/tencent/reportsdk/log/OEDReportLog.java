package com.tencent.reportsdk.log;

import com.tencent.edu.utils.EduLog;

/**
 * Log of the report SDK, written through EduLog.
 */
public class OEDReportLog {

    public static void d(String tag, String format, Object... args) {
        EduLog.d(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        EduLog.i(tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        EduLog.e(tag, format, args);
    }

    /**
     * Full text of a reported entry.
     */
    public static void detail(String tag, String message) {
        EduLog.d(tag, message);
    }
}
