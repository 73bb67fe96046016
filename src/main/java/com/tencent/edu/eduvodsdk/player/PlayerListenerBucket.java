/*
 * Combines many state listeners into one, so a player can report to a single IPlayerStateListener.
 */
package com.tencent.edu.eduvodsdk.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans each state callback out to every listener added, in the order they were added.
 */
public class PlayerListenerBucket implements IPlayerStateListener {
    /**
     * Iteration walks a snapshot, so a listener that adds or removes listeners inside a callback
     * causes no error, and the change applies from the next callback. A listener added twice is
     * called twice, and remove takes out its first entry only.
     */
    private final List<IPlayerStateListener> listeners = new CopyOnWriteArrayList<>();

    public void add(IPlayerStateListener listener) {
        listeners.add(listener);
    }

    public void remove(IPlayerStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * An exception thrown by one listener reaches the caller and skips the listeners after it.
     */
    @Override
    public void onLoading() {
        for (IPlayerStateListener listener : listeners) {
            listener.onLoading();
        }
    }

    @Override
    public void onPlaying() {
        for (IPlayerStateListener listener : listeners) {
            listener.onPlaying();
        }
    }

    @Override
    public void onPreparing() {
        for (IPlayerStateListener listener : listeners) {
            listener.onPreparing();
        }
    }

    @Override
    public void onPaused() {
        for (IPlayerStateListener listener : listeners) {
            listener.onPaused();
        }
    }

    @Override
    public void onSeekComplete() {
        for (IPlayerStateListener listener : listeners) {
            listener.onSeekComplete();
        }
    }

    @Override
    public void onFinished() {
        for (IPlayerStateListener listener : listeners) {
            listener.onFinished();
        }
    }

    @Override
    public void onFailed(int what, int extra, String errMsg) {
        for (IPlayerStateListener listener : listeners) {
            listener.onFailed(what, extra, errMsg);
        }
    }
}
