/*
 * Base class for event callbacks; the host-taking constructor registers each new observer with a
 * non-null host.
 */
package com.tencent.k12gy.common.event;

/**
 * 观察者需要继承这个类
 */
public abstract class EventObserver {
    public EventObserver(EventObserverHost host) {
        if (host != null) {
            host.addEventObserver(this);
        }
    }

    public EventObserver() {
    }

    public abstract void onEvent(String event, Object data);
}
