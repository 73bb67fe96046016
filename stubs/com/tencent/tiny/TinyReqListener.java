// Stand-in for the tiny channel SDK: the answer to one request.
package com.tencent.tiny;

public interface TinyReqListener {
    void onError(long seq, String cmd, int channelCode, int errorCode, String errorMsg, byte[] reqData, byte[] rspData);

    void onMessage(long seq, String cmd, byte[] reqData, byte[] rspData);
}
