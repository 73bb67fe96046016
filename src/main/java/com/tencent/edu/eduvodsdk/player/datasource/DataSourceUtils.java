/*
 * Builds a SingleVodDataSource from an EduVodDataSource by copying the shared fields directly. It
 * then takes either the main or the sub video's file id and local path, so one source can yield
 * two single-video sources.
 */
package com.tencent.edu.eduvodsdk.player.datasource;

import com.tencent.edu.eduvodsdk.EduVodDataSource;

public class DataSourceUtils {

    /**
     * A null eduVodDataSource throws a NullPointerException at the first field read. Each call
     * returns a new object.
     */
    public static SingleVodDataSource convert(EduVodDataSource eduVodDataSource, boolean isMainVideo) {
        SingleVodDataSource singleVodDataSource = new SingleVodDataSource();
        singleVodDataSource.courseId = eduVodDataSource.courseId;
        singleVodDataSource.localVideo = eduVodDataSource.localVideo;
        singleVodDataSource.taskId = eduVodDataSource.taskId;
        singleVodDataSource.termId = eduVodDataSource.termId;
        singleVodDataSource.videoDefinition = eduVodDataSource.videoDefinition;
        singleVodDataSource.vodDataSourceType = eduVodDataSource.vodDataSourceType;
        singleVodDataSource.encryptQCloud = eduVodDataSource.encryptQCloud;
        // With isMainVideo false, the sub video's getters are used instead; for example,
        // convert(src, false) takes getSubVideoFileId() and getSubLocalVideoPath().
        if (isMainVideo) {
            singleVodDataSource.videoFileId = eduVodDataSource.getVideoFileId();
            singleVodDataSource.localVideoPath = eduVodDataSource.getLocalVideoPath();
        } else {
            singleVodDataSource.videoFileId = eduVodDataSource.getSubVideoFileId();
            singleVodDataSource.localVideoPath = eduVodDataSource.getSubLocalVideoPath();
        }
        // The direct play path is copied the same way in both cases, so the main and sub results
        // carry the same value.
        singleVodDataSource.directPlayPath = eduVodDataSource.getDirectPlayPath();
        return singleVodDataSource;
    }

}
