/*
 * Receives one player's state changes, each with no data except failures.
 */
package com.tencent.edu.eduvodsdk.player;

/**
 * Playback state callbacks of a player.
 */
public interface IPlayerStateListener {
    void onLoading();

    void onPlaying();

    void onPreparing();

    void onPaused();

    void onSeekComplete();

    void onFinished();

    /**
     * what and extra are numeric failure codes, and errMsg is their text.
     */
    void onFailed(int what, int extra, String errMsg);
}
