// Stand-in for the TinyLogin sign-in SDK: the outcome of one sign-in.
package com.tencent.tinylogin;

public interface ITinyLoginCallback {
    void onSuccess(PbTinyLogin.LoginResp rsp);

    void onError(long seq, int channelCode, int errorCode, String errorMsg);
}
