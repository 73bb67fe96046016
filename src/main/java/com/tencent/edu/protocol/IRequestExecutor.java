package com.tencent.edu.protocol;

/**
 * Sends requests of one protocol and reports each result to the listener.
 */
public interface IRequestExecutor {
    void execute(ICSRequest<?> request, IExecuteListener listener);
}
