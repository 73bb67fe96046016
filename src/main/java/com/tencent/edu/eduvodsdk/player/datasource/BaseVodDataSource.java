/*
 * Holds the identifying and playback settings of one video-on-demand source as plain mutable
 * fields, with getters and setters that do no checking. The fields are protected, so subclasses
 * and same-package code such as DataSourceUtils assign them directly and bypass the setters.
 */
package com.tencent.edu.eduvodsdk.player.datasource;

import com.tencent.edu.eduvodsdk.EduVodDataSourceType;

/**
 * 点播数据源基类
 */

public class BaseVodDataSource {
    /**
     * Until set, the int and long ids read 0, the booleans read false, and the type, definition
     * and path read null; nothing here rejects those defaults.
     */
    protected EduVodDataSourceType vodDataSourceType;
    protected boolean localVideo;
    protected int termId;
    protected int courseId;
    /**
     * taskId is a long while termId and courseId are ints, so it keeps its wider range when copied
     * or passed on.
     */
    protected long taskId;
    protected String videoDefinition;
    protected boolean encryptQCloud;
    /**
     * directPlayPath lives in the base class rather than with the per-video paths; DataSourceUtils
     * copies the same value here whichever video it converts.
     */
    protected String directPlayPath;

    public int getCourseId() {
        return courseId;
    }

    public String getDirectPlayPath() {
        return directPlayPath;
    }

    public long getTaskId() {
        return taskId;
    }

    public int getTermId() {
        return termId;
    }

    public String getVideoDefinition() {
        return videoDefinition;
    }

    public EduVodDataSourceType getVodDataSourceType() {
        return vodDataSourceType;
    }

    public boolean isEncryptQCloud() {
        return encryptQCloud;
    }

    public boolean isLocalVideo() {
        return localVideo;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDirectPlayPath(String directPlayPath) {
        this.directPlayPath = directPlayPath;
    }

    public void setEncryptQCloud(boolean encryptQCloud) {
        this.encryptQCloud = encryptQCloud;
    }

    public void setLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setVideoDefinition(String videoDefinition) {
        this.videoDefinition = videoDefinition;
    }

    public void setVodDataSourceType(EduVodDataSourceType vodDataSourceType) {
        this.vodDataSourceType = vodDataSourceType;
    }
}
