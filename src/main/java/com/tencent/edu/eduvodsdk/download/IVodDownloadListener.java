package com.tencent.edu.eduvodsdk.download;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

/**
 * Download events of one data source. States: 1 started, 2 stopped, 3 finished, 4 failed,
 * 5 deleted.
 */
public interface IVodDownloadListener {
    void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource);

    void onProgress(long current, long total, long speed, int percent, EduVodDataSource dataSource);
}
