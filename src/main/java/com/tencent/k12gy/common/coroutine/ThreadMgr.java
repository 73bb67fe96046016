/*
 * Hands out lazily started background threads, each with its own looper and Handler, plus a
 * Handler on the main looper, all behind one process-wide instance. The static post helpers and
 * the execute methods fetch a Handler through its getter, which creates and starts the named
 * thread on first use under double-checked locking, then queue the Runnable there. stopHandler
 * quits the sub, file and log loopers and nulls their handlers, so a later getter call starts a
 * fresh thread under the same name. A nested HandlerThread subclass replaces the standard message
 * loop with one driven through reflection.
 */
package com.tencent.k12gy.common.coroutine;

import android.annotation.TargetApi;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ThreadMgr {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile ThreadMgr instance = null;
    private Handler uiThreadHandler;
    private volatile Handler subThreadHandler;
    private volatile Handler subThreadHandler1;
    private volatile Handler fileThreadHandler;
    private volatile Handler longTaskThreadHandler;
    private HandlerThread subThread;
    private HandlerThread subThread1;
    private HandlerThread fileThread;
    private HandlerThread longTaskThread;
    
    private HandlerThread logThread;
    private Handler logThreadHandler;
    
    /**
     * Set to false by the only constructor and, being final, never changes.
     */
    public final boolean started;

    protected ThreadMgr() {
        started = false;
    }

    /**
     * The first null check skips the lock once the instance exists; the second, under the class
     * lock, stops two racing threads from each building one.
     */
    public static ThreadMgr getInstance() {
        if (instance == null) {
            synchronized (ThreadMgr.class) {
                if (instance == null) {
                    instance = new ThreadMgr();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false when the Runnable cannot be queued, which Handler.post reports when the target
     * looper is exiting.
     */
    public static boolean postToFileThread(Runnable r) {
        return getInstance().getFileThreadHandler().post(r);
    }

    public static boolean postToSubThread(Runnable r) {
        return getInstance().getSubThreadHandler().post(r);
    }

    public static boolean postToUIThread(Runnable r) {
        return getInstance().getUIThreadHandler().post(r);
    }

    /**
     * The delay is in milliseconds, measured by postDelayed against uptime, so time spent in deep
     * sleep does not count.
     */
    public static boolean postToFileThread(Runnable r, long delay) {
        return getInstance().getFileThreadHandler().postDelayed(r, delay);
    }

    public static boolean postToSubThread(Runnable r, long delay) {
        return getInstance().getSubThreadHandler().postDelayed(r, delay);
    }

    public static boolean postToUIThread(Runnable r, long delay) {
        return getInstance().getUIThreadHandler().postDelayed(r, delay);
    }

    public void executeOnSubThread(Runnable run) {
        getSubThreadHandler().post(run);
    }

    public void executeOnSubThread1(Runnable run) {
        getSubThreadHandler1().post(run);
    }

    /**
     * On the main thread the action runs at once, ahead of anything already queued; from any other
     * thread it is posted and runs later.
     */
    public void executeOnUiThread(Runnable action) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            getUIThreadHandler().post(action);
        } else {
            action.run();
        }
    }

    /**
     * HandlerThread.getLooper blocks until the new thread has prepared its looper, so the Handler
     * is ready when this returns. The volatile write comes last, so a caller who sees it non-null
     * also sees the started thread.
     */
    public Handler getFileThreadHandler() {
        if (fileThreadHandler == null) {
            synchronized (this) {
                if (fileThreadHandler == null) {
                    fileThread = new HandlerThread("QQ_FILE_RW");
                    fileThread.start();
                    fileThreadHandler = new Handler(fileThread.getLooper());
                }
            }
        }
        return fileThreadHandler;
    }
    
    /**
     * logThread is set only inside getLogThreadHandler, so calling it here creates both the thread
     * and its Handler on first use.
     */
    public Thread getLogThread() {
        if (logThread == null) {
            getLogThreadHandler();
        }
        return logThread;
    }
    
    public Handler getLogThreadHandler() {
        if (logThreadHandler == null) {
            synchronized (this) {
                if (logThreadHandler == null) {
                    logThread = new HandlerThread("K12LOG_THREAD");
                    logThread.start();
                    logThreadHandler = new Handler(logThread.getLooper());
                }
            }
        }
        return logThreadHandler;
    }

    public Handler getLongTaskThreadHandler() {
        if (longTaskThreadHandler == null) {
            synchronized (this) {
                if (longTaskThreadHandler == null) {
                    longTaskThread = new HandlerThread("QQ_LONG_TASK");
                    longTaskThread.start();
                    longTaskThreadHandler = new Handler(longTaskThread.getLooper());
                }
            }
        }
        return longTaskThreadHandler;
    }

    public Thread getSubThread() {
        if (subThread == null) {
            getSubThreadHandler();
        }
        return subThread;
    }

    public Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            synchronized (this) {
                if (subThreadHandler == null) {
                    subThread = new HandlerThread("QQ_SUB");
                    subThread.start();
                    subThreadHandler = new Handler(subThread.getLooper());
                }
            }
        }
        return subThreadHandler;
    }

    public Handler getSubThreadHandler1() {
        if (subThreadHandler1 == null) {
            synchronized (this) {
                if (subThreadHandler1 == null) {
                    subThread1 = new HandlerThread("QQ_SUB1");
                    subThread1.start();
                    subThreadHandler1 = new Handler(subThread1.getLooper());
                }
            }
        }
        return subThreadHandler1;
    }

    public Looper getSubThreadLooper() {
        return getSubThreadHandler().getLooper();
    }

    public Looper getSubThreadLooper1() {
        return getSubThreadHandler1().getLooper();
    }

    public Handler getUIThreadHandler() {
        if (uiThreadHandler == null) {
            synchronized (this) {
                if (uiThreadHandler == null) {
                    this.uiThreadHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return uiThreadHandler;
    }

    /**
     * Looper.quit drops any messages still queued, including delayed ones, without running them.
     * Clearing each field makes the matching getter build a new thread next time. The main looper
     * is left running; only its Handler reference is dropped and recreated on demand.
     */
    public void stopHandler() {
        if (subThreadHandler != null) {
            subThreadHandler.getLooper().quit();
            subThreadHandler = null;
        }

        if (fileThreadHandler != null) {
            fileThreadHandler.getLooper().quit();
            fileThreadHandler = null;
        }
        
        if (logThreadHandler != null) {
            logThreadHandler.getLooper().quit();
            logThreadHandler = null;
        }

        uiThreadHandler = null;
    }

    /**
     * Runs its own message loop by calling MessageQueue.next() through reflection.
     */
    @TargetApi(11)
    private static class ReflectiveLooperThread extends HandlerThread {

        public ReflectiveLooperThread(String name) {
            super(name);
        }

        /**
         * HandlerThread calls this before entering Looper.loop, so this loop takes over the thread
         * until the queue returns null, which happens after the looper quits. Dispatch follows
         * Handler's order: the message's own Runnable, then the Handler's private mCallback read
         * by reflection, then handleMessage. Any exception, from reflection or from a message, is
         * printed and ends this loop, after which the standard Looper.loop runs.
         */
        @Override
        protected void onLooperPrepared() {
            try {
                Method method = MessageQueue.class.getDeclaredMethod("next");
                method.setAccessible(true);

                MessageQueue messageQueue = Looper.myQueue();

                // Resets the Binder calling identity to this process before dispatching, as
                // Looper.loop does.
                Binder.clearCallingIdentity();
                Binder.clearCallingIdentity();

                Message next;
                Handler target;
                for (; ; ) {
                    next = (Message) method.invoke(messageQueue);
                    if (next == null) {
                        break;
                    }
                    if (next.getCallback() != null) {
                        next.getCallback().run();
                    } else {
                        target = next.getTarget();
                        Field s_callback = Handler.class.getDeclaredField("mCallback");
                        s_callback.setAccessible(true);

                        Handler.Callback callback = (Handler.Callback) s_callback.get(target);

                        if (callback != null) {
                            callback.handleMessage(next);
                        } else {
                            target.handleMessage(next);
                        }
                    }
                    Binder.clearCallingIdentity();
                    // Returns the dispatched message to the global pool; it must not be touched
                    // after this.
                    next.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
