/*
 * Wraps a ThreadPoolExecutor that is built lazily on the first execute and built again after a
 * shutdown, so one EduExecutor stays usable across shutdowns. Shared instances with fixed sizes
 * live in a nested holder class, while newSinglePool makes a new, unshared one on each call. Every
 * public instance method is synchronized, so creating the pool, submitting, cancelling and
 * shutting down never interleave.
 */
package com.tencent.edu.utils.task;

import com.tencent.edu.utils.EduLog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 封装Task提交,简化管理;
 */
public class EduExecutor implements Executor {

    /**
     * Null until the first execute; cancel, contains and shutdown then act as if nothing is
     * queued.
     */
    private ThreadPoolExecutor threadPool;
    private int corePoolSize;
    private int maxPoolSize;
    private long keepAliveTime;

    private EduExecutor(int coreSize, int maxSize, long keepAliveTime) {
        this.corePoolSize = coreSize;
        this.maxPoolSize = maxSize;
        this.keepAliveTime = keepAliveTime;
    }

    private void createThreadPool() {
        // Keep-alive is in milliseconds, so idle threads above the core end after 5 ms. Because
        // the LinkedBlockingQueue is unbounded, tasks wait in it once the core threads are busy,
        // and ThreadPoolExecutor adds threads beyond the core only when the queue is full.
        threadPool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    public static EduExecutor getDownloadPool() {
        return Pools.downloadPool;
    }

    public static EduExecutor getLongPool() {
        return Pools.longPool;
    }

    public static EduExecutor getShortPool() {
        return Pools.shortPool;
    }

    public static EduExecutor getSinglePool() {
        return Pools.singlePool;
    }

    public static EduExecutor newSinglePool() {
        return new EduExecutor(1, 1, 5);
    }

    public static EduExecutor getImageDownloadPool() {
        return Pools.imageDownloadPool;
    }

    /**
     * 从线程池中取消一个任务
     */
    public synchronized void cancel(Runnable runnable) {
        // Returns early when there is no pool or it has fully terminated. Otherwise it removes
        // only tasks still waiting in the queue, matched by equals, and running tasks go on.
        if (threadPool == null || (threadPool.isShutdown() && !threadPool.isTerminating())) {
            return;
        }
        threadPool.getQueue().remove(runnable);
    }

    public synchronized boolean contains(Runnable runnable) {
        if (threadPool == null || (threadPool.isShutdown() && !threadPool.isTerminating())) {
            return false;
        }
        return threadPool.getQueue().contains(runnable);
    }

    @Override
    public synchronized void execute(Runnable command) {
        if (command == null) {
            if (EduLog.logEnabled) {
                EduLog.e("tencentedu", "execute Runnable is null");
            }
            return;
        }
        if (threadPool == null || threadPool.isShutdown() || threadPool.isTerminated() || threadPool.isTerminating()) {
            createThreadPool();
        }
        threadPool.execute(command);
    }

    /**
     * 立即停止线程池
     */
    public synchronized void shutdown() {
        if (threadPool == null || (threadPool.isShutdown() && !threadPool.isTerminating())) {
            return;
        }
        // Interrupts running tasks and drops queued ones without keeping them; the next execute
        // builds a fresh pool.
        threadPool.shutdownNow();
    }

    /**
     * Holder class: its fields are created when a getter first touches Pools, not when EduExecutor
     * loads.
     */
    private static class Pools {
        static EduExecutor downloadPool = new EduExecutor(2, 3, 5);
        static EduExecutor longPool = new EduExecutor(6, 7, 5);
        static EduExecutor shortPool = new EduExecutor(3, 4, 5);
        static EduExecutor imageDownloadPool = new EduExecutor(3, 4, 5);
        static EduExecutor singlePool = new EduExecutor(1, 1, 5);
    }
}
