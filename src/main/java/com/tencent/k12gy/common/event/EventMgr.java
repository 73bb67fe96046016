/*
 * Keeps, for each event name, a list of observers and delivers each notification to every observer
 * registered at that moment, always posting the callback to the UI thread rather than calling it
 * inline. addEventObserver and delEventObserver edit the live list. notify and notifyAsyn clone
 * that list first and then dispatch through ThreadMgr, by executeOnUiThread or by a post to the UI
 * handler. getInstance gives a lazily created shared instance, but the public constructor also
 * allows separate instances with their own maps. release drops the map, so it must be the last
 * call made on an instance.
 */
package com.tencent.k12gy.common.event;

import android.os.Looper;

import com.tencent.k12gy.build.BuildDef;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class EventMgr {
    private static final String TAG = "EventMgr";

    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * double-checked locking depends on.
     */
    private static volatile EventMgr instance = null;

    public static EventMgr getInstance() {
        if (instance == null) {
            synchronized (EventMgr.class) {
                // Checked again under the lock because two threads can both pass the first check
                // before either one creates the instance.
                if (instance == null) {
                    instance = new EventMgr();
                }
            }
        }
        return instance;
    }

    /**
     * The map is concurrent, but the ArrayList values are plain lists that are changed in place by
     * add and remove.
     */
    private ConcurrentHashMap<String, ArrayList<EventObserver>> observersByEvent = null;

    public EventMgr() {
        observersByEvent = new ConcurrentHashMap<>();
    }

    /**
     * A null observer is skipped; otherwise the callback is handed to ThreadMgr.executeOnUiThread
     * with the same event name and data.
     */
    protected void dispatchOnUiThread(final EventObserver observer, final String eventName, final Object obj) {
        if (observer == null) {
            return;
        }

        ThreadMgr.getInstance().executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(eventName, obj);
            }
        });
    }

    /**
     * The first registration for a name creates its list. Duplicates are judged per event name by
     * equals, so one observer can still be listed under several names.
     */
    public void addEventObserver(String eventName, EventObserver observer) {
        ArrayList<EventObserver> list = observersByEvent.get(eventName);

        if (null == list) {
            list = new ArrayList<EventObserver>();
            observersByEvent.put(eventName, list);
        }

        try {
            // A repeat registration of the same observer is ignored, which keeps it from being
            // called twice per notify; the log appears only in debug builds.
            if (list.contains(observer)) {
                if (BuildDef.debug) {
                    LogUtil.logI(TAG, "一个observer只能关联一个事件");
                }
                return;
            }
            list.add(observer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike dispatchOnUiThread, this always goes through Handler.post, so the callback runs in a
     * later turn of the main message loop, even when called from the main thread.
     */
    protected void dispatchOnUiHandler(final EventObserver observer, final String eventName, final Object obj) {
        if (observer == null) {
            return;
        }

        ThreadMgr.getInstance().getUIThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                observer.onEvent(eventName, obj);
            }
        });
    }

    protected void release() {
        observersByEvent = null;
    }

    /**
     * Removes the first equal entry only. An unknown event name does nothing; a known name without
     * this observer only logs. Emptied lists stay in the map.
     */
    public void delEventObserver(String eventName, EventObserver observer) {
        ArrayList<EventObserver> list = observersByEvent.get(eventName);

        if (list != null) {
            try {
                int index = list.indexOf(observer);

                if (index >= 0) {
                    list.remove(index);
                } else {
                    LogUtil.logI(TAG, "【DEBUG信息】delEventObserver未找到指定观察者,是不是传入参数写错了?Event:" + eventName);
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }


    public void notify(String eventName, Object eventData) {
        // Debug builds throw when called off the main looper's thread; release builds skip the
        // check and dispatch anyway.
        if (BuildDef.debug && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException(eventName +":notify in sub thread!!!");
        }

        ArrayList<EventObserver> list = observersByEvent.get(eventName);

        if (list != null) {
            @SuppressWarnings("unchecked")
            ArrayList<EventObserver> copyList = (ArrayList<EventObserver>) list.clone();
            Iterator<EventObserver> itr = copyList.iterator();
            EventObserver observer = null;
            while (itr.hasNext()) {
                observer = itr.next();
                dispatchOnUiThread(observer, eventName, eventData);
            }
        }
    }

    /**
     * Same snapshot and dispatch as notify, but each callback is posted to the UI handler rather
     * than passed to executeOnUiThread.
     */
    public void notifyAsyn(String eventName, Object eventData) {
        if (BuildDef.debug && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new RuntimeException(eventName +":notifyAsyn in sub thread!!!");
        }

        ArrayList<EventObserver> list = observersByEvent.get(eventName);

        if (list != null) {
            @SuppressWarnings("unchecked")
            ArrayList<EventObserver> copyList = (ArrayList<EventObserver>) list.clone();
            Iterator<EventObserver> itr = copyList.iterator();
            EventObserver observer = null;
            while (itr.hasNext()) {
                observer = itr.next();
                dispatchOnUiHandler(observer, eventName, eventData);
            }
        }
    }
}
