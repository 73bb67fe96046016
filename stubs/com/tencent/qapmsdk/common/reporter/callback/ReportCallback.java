// Stand-in for the QAPM SDK: result of one report upload.
package com.tencent.qapmsdk.common.reporter.callback;

public interface ReportCallback {
    void onSuccess(int responseCode, int dbId);

    void onFailure(int errorCode, String errorMsg, int dbId);
}
