/*
 * A mutable snapshot of one download task. The download manager holds it by task id and refreshes
 * it on each downloader event. The task id and url are fixed at creation.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.arm.player.ARMDownloadMedia;

/**
 * One download task; the same instance is updated with every event of its task.
 */
public class ARMVodDownloadMediaInfo {
    private final int taskId;
    private final String url;
    private long size;
    private long downloadSize;
    private String playPath;

    ARMVodDownloadMediaInfo(int taskId, String url) {
        this.taskId = taskId;
        this.url = url;
    }

    void update(ARMDownloadMedia media) {
        size = media.size;
        downloadSize = media.downloadSize;
        // A null play path in an event keeps the last known one. Sizes are overwritten on every
        // update, even with zero.
        if (media.playPath != null) {
            playPath = media.playPath;
        }
    }

    public int getTaskId() {
        return taskId;
    }

    public long getSize() {
        return size;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public String getPlayPath() {
        return playPath;
    }

    @Override
    public String toString() {
        return "ARMVodDownloadMediaInfo{taskId=" + taskId + ", url='" + url + "', size=" + size
                + ", downloadSize=" + downloadSize + ", playPath='" + playPath + "'}";
    }
}
