// Stand-in for the tinylog SDK core: receives the SDK's own errors.
package com.tencent.tinylogsdk.uploader;

public interface ExceptionReporter {
    void reporter(int code, Throwable throwable);
}
