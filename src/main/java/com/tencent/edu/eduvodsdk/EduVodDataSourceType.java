package com.tencent.edu.eduvodsdk;

/**
 * 腾讯课堂教育版点播数据来源
 *  {@link EduVodDataSourceType#EduVodDataSourceTypeTVK}
 *  {@link EduVodDataSourceType#EduVodDataSourceTypeARMQCloud }
 *
 */
public enum EduVodDataSourceType {
    /// 腾讯视频类型
    EduVodDataSourceTypeTVK(1),
    /// ARM QCloud 类型
    EduVodDataSourceTypeARMQCloud(3),
    ;
    /**
     * getValue returns the fixed code 1 or 3, not the ordinal; never rely on ordinal().
     */
    private int value;

    private EduVodDataSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
