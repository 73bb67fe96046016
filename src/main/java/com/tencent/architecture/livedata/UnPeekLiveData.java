/*
 * Exposes the event LiveData's setters as public; values still pass through the parent's version
 * counting.
 */
package com.tencent.architecture.livedata;

/**
 * The writable ProtectedUnPeekLiveData.
 */
public class UnPeekLiveData<T> extends ProtectedUnPeekLiveData<T> {
    @Override
    public void setValue(T value) {
        super.setValue(value);
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }
}
