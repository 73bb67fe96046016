// Stand-in for the tinylog SDK core: one log call, with its level (android.util.Log's), time and
// thread; toString gives "L/tag: message" and the throwable's stack.
package com.tencent.tinylogsdk.log;

import android.util.Log;

public class LogItem {
    private static final String LEVELS = "??VDIWEA";
    private final int level;
    private final long time = System.currentTimeMillis();
    public final String thread = Thread.currentThread().getName();
    public final String tag;
    public final String msg;
    public final Throwable throwable;

    public LogItem(int level, String tag, String msg, Throwable throwable) {
        this.level = level;
        this.tag = tag;
        this.msg = msg;
        this.throwable = throwable;
    }

    public int logLevel() {
        return level;
    }

    public long time() {
        return time;
    }

    @Override
    public String toString() {
        String text = LEVELS.charAt(Math.max(0, Math.min(level, 7))) + "/" + tag + ": " + msg;
        return throwable == null ? text : text + "\n" + Log.getStackTraceString(throwable);
    }
}
