/*
 * Receives the SDK's per-stage cost messages for one video and forwards each non-empty one to
 * PlayDurationMonitor.playPerStagesCost.
 */
package com.tencent.k12gy.module.video.repository.monitor;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener;

import java.lang.ref.WeakReference;

class VideoInfoReportListener implements IRecVideoReportListener {
    /**
     * Weak so this listener does not keep the VideoInfo alive; once it is collected, messages are
     * dropped.
     */
    private WeakReference<VideoInfo> videoInfoRef;

    public VideoInfoReportListener(VideoInfo videoInfo) {
        this.videoInfoRef = new WeakReference<VideoInfo>(videoInfo);
    }

    @Override
    public void reportCostTime(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        VideoInfo videoInfo = videoInfoRef.get();
        if (videoInfo == null) {
            return;
        }
        PlayDurationMonitor.playPerStagesCost(videoInfoRef.get(), msg);

    }
}
