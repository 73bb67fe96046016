// Stand-in for the tinylog SDK core: a destination of log items.
package com.tencent.tinylogsdk.log;

public interface LogInterface {
    void log(LogItem item);
}
