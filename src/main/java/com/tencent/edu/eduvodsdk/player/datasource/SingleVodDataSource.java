/*
 * Extends the base data source with the two fields that pick one concrete video, its file id and
 * its local file path. toString renders these together with every inherited field.
 */
package com.tencent.edu.eduvodsdk.player.datasource;

/**
 * 单个点播数据源
 */

public class SingleVodDataSource extends BaseVodDataSource {
    protected String videoFileId;
    protected String localVideoPath;

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    /**
     * String fields are wrapped in single quotes and print as null when unset. The labels carry an
     * m prefix that the field names do not.
     */
    @Override
    public String toString() {
        return "SingleVodDataSource{" +
                "mVideoFileId='" + videoFileId + '\'' +
                ", mLocalVideoPath='" + localVideoPath + '\'' +
                ", mDirectPlayPath='" + directPlayPath + '\'' +
                ", mVodDataSourceType=" + vodDataSourceType +
                ", mIsLocalVideo=" + localVideo +
                ", mTermId=" + termId +
                ", mCourseId=" + courseId +
                ", mTaskId=" + taskId +
                ", mVideoDefinition='" + videoDefinition + '\'' +
                ", mIsEncryptQCloud=" + encryptQCloud +
                '}';
    }
}
