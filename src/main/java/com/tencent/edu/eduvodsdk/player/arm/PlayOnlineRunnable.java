/*
 * Runs on the player's handler after an online stream URL is chosen. It loads the URL into the
 * player's current view with the current speed and looping, then marks the player Preparing.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import com.tencent.edu.utils.EduLog;

class PlayOnlineRunnable
        implements Runnable {
    final RecVideoResultCallback callback;
    private String videoUrl;

    PlayOnlineRunnable(RecVideoResultCallback callback,
                                                                 String url) {
        this.callback = callback;
        videoUrl = url;
    }

    @Override
    public void run() {
        // Reads callback.player.videoView when it runs, not when it was posted.
        EduLog.d(callback.player.logTag, "在线播放, play fileId:%s url:%s", callback.fileId, videoUrl);
        callback.player.videoView.setVideoPath(videoUrl);
        callback.player.videoView.setSpeed(callback.player.speed);
        callback.player.videoView.setLooping(callback.player.looping);
        callback.player.preparingListener.onVideoPreparing(callback.player);
    }
}
