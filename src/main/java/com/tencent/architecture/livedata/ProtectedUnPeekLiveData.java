/*
 * Delivers each value only to observers registered before it was set, so a one-shot event is never
 * replayed to a late observer. A version counter grows on every setValue, and each observer is
 * wrapped with the version seen when it registered. The wrapper forwards only when the current
 * version is higher.
 */
package com.tencent.architecture.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.HashMap;
import java.util.Map;

/**
 * A read-only LiveData for events: an observer gets only the values set after it started
 * observing, never the last value set before (no replay).
 */
public class ProtectedUnPeekLiveData<T> extends LiveData<T> {
    /**
     * Counts setValue calls; postValue also ends in setValue and is counted there.
     */
    private int version = 0;
    /**
     * Maps the caller's observer to its wrapper so that removeObserver can find the wrapper
     * LiveData actually holds.
     */
    private final Map<Observer<? super T>, Observer<T>> wrappers = new HashMap<>();

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        super.observe(owner, wrap(observer));
    }

    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        super.observeForever(wrap(observer));
    }

    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        Observer<T> wrapper = wrappers.remove(observer);
        if (wrapper == null) {
            // When LiveData removes an observer itself, for example on a destroyed owner, it
            // passes the wrapper, so the entry is found by value.
            wrappers.values().remove(observer);
        }
        super.removeObserver(wrapper != null ? wrapper : observer);
    }

    @Override
    protected void setValue(T value) {
        // The counter must rise before dispatch, or the wrappers would drop this value as an old
        // one.
        version++;
        super.setValue(value);
    }

    private Observer<T> wrap(Observer<? super T> observer) {
        // With version 3 at registration, the replay of the current value on activation is
        // dropped, and the next setValue (version 4) is delivered.
        final int start = version;
        Observer<T> wrapper = value -> {
            if (version > start) {
                observer.onChanged(value);
            }
        };
        wrappers.put(observer, wrapper);
        return wrapper;
    }
}
