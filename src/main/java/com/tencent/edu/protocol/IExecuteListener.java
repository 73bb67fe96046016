package com.tencent.edu.protocol;

/**
 * How an executor reports one send: the raw reply, or a failure.
 */
public interface IExecuteListener {
    void onReceived(int errorCode, String errorMsg, byte[] rsp);

    void onError(int errorCode, String errorMsg);
}
