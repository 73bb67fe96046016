/*
 * Empty implementation of every IPlayerStateListener callback, so subclasses override only the
 * events they need.
 */
package com.tencent.edu.eduvodsdk.player;

public class BasePlayerStateListener implements IPlayerStateListener {
    @Override
    public void onLoading() {

    }

    @Override
    public void onPlaying() {

    }

    @Override
    public void onPreparing() {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onSeekComplete() {

    }

    @Override
    public void onFinished() {

    }

    /**
     * what, extra and errMsg are ignored here.
     */
    @Override
    public void onFailed(int what, int extra, String errMsg) {

    }
}
