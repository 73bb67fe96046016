/*
 * Process-wide singleton that runs each submitted task at once on a cached thread pool. Idle
 * threads are reused and new ones are created without limit, so tasks never wait in a queue. Every
 * thread carries the same name.
 */
package com.tencent.edu.okhttp.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HighPriorityTaskManager implements ITaskManager {

    private static volatile HighPriorityTaskManager instance = null;

    private ExecutorService executor;

    private HighPriorityTaskManager() {
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "okHttpManager-HighPriorityTask");
            }
        });
    }

    /**
     * Double-checked locking on the volatile field creates the instance only once across threads.
     */
    public static HighPriorityTaskManager getInstance() {
        if (instance == null) {
            synchronized (HighPriorityTaskManager.class) {
                if (instance == null) {
                    instance = new HighPriorityTaskManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

}
