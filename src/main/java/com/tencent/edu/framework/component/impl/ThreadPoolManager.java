package com.tencent.edu.framework.component.impl;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Background threads of the edu libraries.
 */
public class ThreadPoolManager {
    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();
    private Handler subThreadHandler;

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * Handler of one worker thread, started on first use.
     */
    public synchronized Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            HandlerThread thread = new HandlerThread("edu_sub_thread");
            thread.start();
            subThreadHandler = new Handler(thread.getLooper());
        }
        return subThreadHandler;
    }
}
