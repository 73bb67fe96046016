/*
 * Takes a tiny channel and a push callback; upload URL requests and log state reports each answer
 * through their own callback.
 */
package com.tencent.tinylogPb;

import com.tencent.tiny.ITinyChannel;

/**
 * Log upload messages over a tiny channel.
 */
public interface ITinylogPb {
    void setTinyChannel(ITinyChannel tinyChannel);

    void setTinylogPushCallback(ITinylogPushCallback pushCallback);

    void reqUploadUrl(PbTinylog.PresignUrlReq presignUrlReq, ITinylogCallback callback);

    void logStateReport(PbTinylog.LogStateReportReq logStateReportReq, ILogStateReportCallback callback);
}
