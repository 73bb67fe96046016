package com.tencent.tinylogPb;

/**
 * Upload requests pushed by the log platform.
 */
public interface ITinylogPushCallback {
    void onReceive(PbTinylog.LogPush logPush);

    void onReceiveError(int errCode, String errMsg);
}
