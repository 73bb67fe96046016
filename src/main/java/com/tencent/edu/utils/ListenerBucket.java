/*
 * Keeps listener sets keyed by topic string, and the overloads without a topic use the null key,
 * which HashMap accepts. A topic's set is created on its first get or add, and only clear drops
 * sets from the map.
 */
package com.tencent.edu.utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 用于简单的事件通知场景,不保证通知线程对应;
 */
public class ListenerBucket<Listener> {

    private final Map<String, Set<Listener>> listeners = new HashMap<String, Set<Listener>>();

    public void add(Listener l) {
        add(null, l);
    }

    public void add(String topic, Listener l) {
        Set<Listener> ls = get(topic);
        synchronized (this) {
            ls.add(l);
        }
    }

    public Set<Listener> get() {
        return get(null);
    }

    /**
     * Returns the stored set itself rather than a copy, so later adds and removes on the same
     * topic show up in it.
     */
    public synchronized Set<Listener> get(String t) {
        Set<Listener> ls = listeners.get(t);
        if (ls == null) {
            synchronized (this) {
                ls = listeners.get(t);
                if (ls == null) {
                    ls = new HashSet<Listener>();
                    listeners.put(t, ls);
                }
            }
        }
        return ls;
    }

    public void remove(Listener l) {
        remove(null, l);
    }

    /**
     * An unknown topic is ignored and creates no set.
     */
    public synchronized void remove(String topic, Listener l) {
        Set<Listener> ls = listeners.get(topic);
        if (ls != null) {
            synchronized (this) {
                ls.remove(l);
            }
        }
    }

    /**
     * Sets handed out earlier stay with their callers but are no longer updated by this bucket.
     */
    public synchronized void clear() {
        listeners.clear();
    }
}
