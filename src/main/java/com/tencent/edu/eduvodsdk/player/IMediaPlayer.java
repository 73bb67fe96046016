/*
 * Controls one video stream: listeners, render view, data source, playback, definitions and
 * scaling. State changes go to added IPlayerStateListeners, and captureImage results go to added
 * OnCaptureImageListeners.
 */
package com.tencent.edu.eduvodsdk.player;

import android.view.View;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;

import java.util.List;

/**
 * One video stream's player: the main video or the picture-in-picture one.
 */
public interface IMediaPlayer {

    /**
     * Tells which of the two streams a player renders.
     */
    enum VideoType {
        VT_VIDEO,
        VT_PIP
    }

    void addCaptureImageListener(OnCaptureImageListener listener);

    void removeCaptureImageListener(OnCaptureImageListener listener);

    void addPlayerStateListener(IPlayerStateListener listener);

    void removePlayerStateListener(IPlayerStateListener listener);

    /**
     * The render view is attached here and released with detachView.
     */
    void attachView(EduVodRenderView view);

    void detachView();

    void captureImage();

    /**
     * The definition string is one offered by getOptionalDefinitionList.
     */
    void changeVideoDefinition(String definition);

    long getCurrentPosition();

    SingleVodDataSource getDataSource();

    void setDataSource(SingleVodDataSource dataSource);

    View getDrawingView();

    long getDuration();

    boolean getMute();

    void setMute(boolean mute);

    List<VideoDefinitionInfo> getOptionalDefinitionList();

    float getPlaySpeedRatio();

    void setPlaySpeedRatio(float speedRatio);

    PlayerState getPlayState();

    VideoDefinitionInfo getPlayingDefinition();

    int getVideoHeight();

    int getVideoWidth();

    boolean isLooping();

    void setLooping(boolean looping);

    boolean isPlayLocal();

    boolean isPlaying();

    /**
     * Starts at the given position; position values use the same unit as getCurrentPosition and
     * getDuration.
     */
    void play(long startPosition);

    void pause();

    void resume();

    void seekTo(long position);

    void stop();

    void release();

    void pauseBuffing();

    void resumeBuffing();

    void setVideoScale(int width, int height, float scale);

    void setXYaxis(int axis);
}
