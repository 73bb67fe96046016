/*
 * Runs a Runnable asynchronously; both pool-backed singletons here implement it.
 */
package com.tencent.edu.okhttp.task;

public interface ITaskManager {
    void execute(Runnable runnable);
}
