/*
 * Callbacks of the download manager. Each one passes the task's info as updated by that event, and
 * stop, finish and error end the task's tracking.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

/**
 * Events of the download tasks started through ARMVodDownloadManager.
 */
public interface IARMVodDownloadListener {
    void onDownloadStart(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadProgress(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadStop(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadFinish(ARMVodDownloadMediaInfo mediaInfo);

    void onDownloadError(ARMVodDownloadMediaInfo mediaInfo, int errorCode, String errorMsg);
}
