/*
 * Forwards the ARM player's log calls to EduLog at the matching level and always reports 0.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import android.util.Log;

import com.tencent.edu.arm.player.log.IARMLogPrinter;
import com.tencent.edu.utils.EduLog;

/**
 * Routes the ARM player's logs into EduLog.
 */
class EduARMLogPrinter implements IARMLogPrinter {
    @Override
    public int d(String tag, String msg) {
        // The message goes through a fixed %s format, so percent signs in it are not read as
        // format specifiers.
        EduLog.d(tag, "%s", msg);
        return 0;
    }

    @Override
    public int e(String tag, String msg) {
        EduLog.e(tag, "%s", msg);
        return 0;
    }

    @Override
    public int i(String tag, String msg) {
        EduLog.i(tag, "%s", msg);
        return 0;
    }

    @Override
    public int w(String tag, String msg) {
        EduLog.w(tag, "%s", msg);
        return 0;
    }

    @Override
    public int d(String tag, String msg, Throwable tr) {
        // The stack trace is appended to the message as text.
        EduLog.d(tag, "%s\n%s", msg, Log.getStackTraceString(tr));
        return 0;
    }

    @Override
    public int e(String tag, String msg, Throwable tr) {
        // The throwable is passed to EduLog's own overload, and the message is used as its format
        // text.
        EduLog.e(tag, msg, tr);
        return 0;
    }

    @Override
    public int i(String tag, String msg, Throwable tr) {
        EduLog.i(tag, "%s\n%s", msg, Log.getStackTraceString(tr));
        return 0;
    }

    @Override
    public int w(String tag, String msg, Throwable tr) {
        EduLog.w(tag, "%s\n%s", msg, Log.getStackTraceString(tr));
        return 0;
    }
}
