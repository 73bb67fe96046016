// Stand-in for the cloud player adapter SDK's play-info callback.
package com.tencent.txcplayeradapter;

public interface ITXCRequestVideoInfoCallback {
    void onSuccess();

    void onError(int code, String msg);
}
