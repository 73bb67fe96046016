package com.tencent.tinylogPb;

/**
 * Result of a presigned upload URL request.
 */
public interface ITinylogCallback {
    void onSuccess(PbTinylog.PresignUrlRsp rsp);

    void onError(int errCode, String errMsg);
}
