/*
 * Handle for a started request that lets callers cancel it and check whether it was cancelled.
 */
package com.tencent.edu.http;

public interface Request {

    /**
     * 取消请求任务。
     */
    void cancel();

    /**
     * 是否任务是取消了
     */
    boolean isCanceled();
}
