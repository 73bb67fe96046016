// Stand-in for the ARM native player's log sink interface.
package com.tencent.edu.arm.player.log;

public interface IARMLogPrinter {
    int d(String tag, String msg);

    int e(String tag, String msg);

    int i(String tag, String msg);

    int w(String tag, String msg);

    int d(String tag, String msg, Throwable tr);

    int e(String tag, String msg, Throwable tr);

    int i(String tag, String msg, Throwable tr);

    int w(String tag, String msg, Throwable tr);
}
