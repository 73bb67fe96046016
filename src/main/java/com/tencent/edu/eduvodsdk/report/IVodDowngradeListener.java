package com.tencent.edu.eduvodsdk.report;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;

/**
 * Told when playback falls back: to the downgrade video ids, or to another definition than asked.
 */
public interface IVodDowngradeListener {
    void onDowngrade(EduVodDataSourceType failedType, int errCode, int whatCode, String msg, EduVodDataSource dataSource);

    void onPlayQCloudDefinitionDowngrade(int selectIndex, String definition, int bitrateCount, SingleVodDataSource dataSource);
}
