/*
 * Holds the observers handed to it, newest first by push; this class never dispatches events.
 */
package com.tencent.k12gy.common.event;

import java.util.LinkedList;

public class EventObserverHost {
    private LinkedList<EventObserver> observers = new LinkedList<>();

    public void addEventObserver(EventObserver eventObserver) {
        observers.push(eventObserver);
    }
}
