/*
 * Outcome of a log state report: success, or an error code and message.
 */
package com.tencent.tinylogPb;

public interface ILogStateReportCallback {
    void onSuccess();

    void onError(int errCode, String errMsg);
}
