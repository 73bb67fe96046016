/*
 * Delivers an asynchronous outcome, either onSucc with the response data or onError with an error
 * code and message.
 */
package com.tencent.k12gy.module.user.setting.cancelaccount;

public interface Callback<T> {
    void onSucc(T data);
    void onError(int errCode, String errMsg);
}
