/*
 * Shared state and listener bookkeeping for player implementations. It holds the state and capture
 * listeners, a main-looper Handler, playback speed, the mute flag, the current and available
 * definitions, the video type and the data source. Subclasses supply getMinBitratePlayUrl and
 * getBufferingSpeed.
 */
package com.tencent.edu.eduvodsdk.player;

import android.os.Handler;
import android.os.Looper;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseVodPlayer implements IMediaPlayer {
    protected PlayerListenerBucket stateListeners = new PlayerListenerBucket();
    protected List<OnCaptureImageListener> captureListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 1.0f is normal playback speed.
     */
    public float speed = 1.0f;
    protected boolean isMuted = false;
    /**
     * Defaults to HD before any definition is chosen.
     */
    public VideoDefinitionInfo definition = VideoDefinitionInfo.HD;
    /**
     * The capacity of 3 is only a sizing hint, and the list starts empty.
     */
    public List<VideoDefinitionInfo> definitions = new ArrayList<>(3);

    protected VideoType videoType;
    protected SingleVodDataSource dataSource;

    @Override
    public void addCaptureImageListener(OnCaptureImageListener listener) {
        // Duplicates are kept in the list, and removeCaptureImageListener drops only the first
        // matching entry.
        captureListeners.add(listener);
    }

    @Override
    public void addPlayerStateListener(IPlayerStateListener listener) {
        stateListeners.add(listener);
    }

    public abstract void getMinBitratePlayUrl(EduVodPlayer.IGetPlayUrlCallback callback);

    public VideoType getVideoType() {
        return videoType;
    }


    @Override
    public void removeCaptureImageListener(OnCaptureImageListener listener) {
        captureListeners.remove(listener);
    }

    @Override
    public void removePlayerStateListener(IPlayerStateListener listener) {
        stateListeners.remove(listener);
    }
    public abstract long getBufferingSpeed();

    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

}
