/*
 * Typed outcome of a CS request: the parsed reply with an error code, or a failure.
 */
package com.tencent.edu.protocol;

public interface ICSRequestListener<T> {
    void onReceived(int errorCode, String errorMsg, T rsp);

    void onError(int errorCode, String errorMsg);
}
