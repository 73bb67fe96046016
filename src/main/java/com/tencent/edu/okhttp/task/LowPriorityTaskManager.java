/*
 * Process-wide singleton that runs tasks on a fixed pool of 10 threads fed by an unbounded FIFO
 * queue. At most 10 tasks run at once, and further submissions wait in the queue without limit
 * instead of being rejected for capacity, unlike the high-priority manager's cached pool.
 */
package com.tencent.edu.okhttp.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LowPriorityTaskManager implements ITaskManager {

    private static volatile LowPriorityTaskManager instance = null;

    // 核心线程数等于最大线程数，故keepAliveTime无用处
    private static final int CORE_POOL_SIZE = 10;
    private static final int MAX_POOL_SIZE = 10;
    private static final long KEEP_ALIVE_SECONDS = 10L;

    private ExecutorService executor;

    private LowPriorityTaskManager() {
        // 无界队列，核心线程数为MAX_POOL_SIZE，则同时只能有MAX_POOL_SIZE个线程访问网络，其它线程排队(因核心线程池任务阻塞)
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, "okHttpManager-LowPriorityTask");
                    }
                });
    }

    /**
     * Created lazily with double-checked locking; the volatile field makes the constructed
     * executor visible to other threads.
     */
    public static LowPriorityTaskManager getInstance() {
        if (instance == null) {
            synchronized (LowPriorityTaskManager.class) {
                if (instance == null) {
                    instance = new LowPriorityTaskManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void execute(Runnable runnable) {
        // When all 10 threads are busy the runnable waits in the queue, so one slow task delays
        // later ones.
        executor.execute(runnable);
    }

}
