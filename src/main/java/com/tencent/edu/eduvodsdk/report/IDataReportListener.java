package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

/**
 * Playback quality data of the players.
 */
public interface IDataReportListener {
    /**
     * Sent when a play stops: total playing time and the part of it spent buffering, in ms.
     */
    void onBufferingRate(SingleVodDataSource dataSource, long totalTime, long bufferingTime);

    void onSeekCostTime(SingleVodDataSource dataSource, long costTime);
}
