// Stand-in for the HTTP DNS SDK's log sink interface.
package com.tencent.msdk.dns.base.log;

public interface ILogNode {
    void println(int level, String tag, String msg, Throwable tr);
}
