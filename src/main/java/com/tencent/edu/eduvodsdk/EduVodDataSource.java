/*
 * Holds one playback request's identifiers: the main and sub video file ids, local paths for each,
 * and downgrade ids for each, on top of the fields in BaseVodDataSource. Equality and hashing use
 * only the video file id, the video definition and the data source type. Two sources that differ
 * only in sub id, local paths or downgrade ids therefore count as the same source.
 */
package com.tencent.edu.eduvodsdk;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.player.datasource.BaseVodDataSource;

/**
 * 腾讯课堂教育版 数据选项
 */
public class EduVodDataSource extends BaseVodDataSource {

    /**
     * 视频点播id
     */
    private String videoFileId;
    /**
     * 子视频点播id
     */
    private String subVideoFileId;

    /**
     * 本地视频的路径
     */
    private String localVideoPath;

    /**
     * 子视频的本地路径
     */
    private String subLocalVideoPath;

    /**
     * 降级时使用的视频ID
     */
    private String vodDowngradeVid;
    /**
     * 降级时使用的子视频ID
     */
    private String vodDowngradeSubVid;


    /**
     * 按视频点播id、分辨率和数据源类型比较
     *
     * @param obj 比较对象
     * @return boolean，false说明对象不相等，true表示相等
     */
    @Override
    public boolean equals(Object obj) {
        // A null argument is never equal, so this check comes before any field is read.
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof EduVodDataSource)) {
            return false;
        }
        EduVodDataSource dataSource = (EduVodDataSource) obj;
        // TextUtils.equals treats two null ids as equal, so two sources with no file id can still
        // match.
        if (!TextUtils.equals(dataSource.videoFileId, videoFileId)) {
            return false;
        }
        if (!TextUtils.equals(dataSource.getVideoDefinition(), getVideoDefinition())) {
            return false;
        }
        // The types are compared by reference, and this is the last of the three checks.
        return dataSource.getVodDataSourceType() == getVodDataSourceType();
    }

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    public String getSubLocalVideoPath() {
        return subLocalVideoPath;
    }

    /**
     * 获取子视频点播id
     *
     * @return 子视频点播id
     */
    public String getSubVideoFileId() {
        return subVideoFileId;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getVodDowngradeSubVid() {
        return vodDowngradeSubVid;
    }

    public String getVodDowngradeVid() {
        return vodDowngradeVid;
    }

    /**
     * 与 equals 使用相同的字段计算
     *
     * @return hashCode 值
     */
    @Override
    public int hashCode() {
        // This combines the same three fields as equals, so sources that are equal always get the
        // same hash. With a null id and a null definition, the result is 17*37*37*37 = 861101 plus
        // the type's hash.
        int result = 17;
        result = 37 * result + (videoFileId == null ? 0 : videoFileId.hashCode());
        result = 37 * result + (getVideoDefinition() == null ? 0 : getVideoDefinition().hashCode());
        // There is no null check here, so a null data source type throws a NullPointerException.
        // The type must be set before hashing.
        result = 37 * result + getVodDataSourceType().hashCode();
        return result;
    }
    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public void setSubLocalVideoPath(String subLocalVideoPath) {
        this.subLocalVideoPath = subLocalVideoPath;
    }

    public void setSubVideoFileId(String subVideoFileId) {
        this.subVideoFileId = subVideoFileId;
    }

    /**
     * Changing the file id changes both equals and hashCode. Don't call this while the object is a
     * key in a hash-based collection.
     */
    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public void setVodDowngradeSubVid(String vodDowngradeSubVid) {
        this.vodDowngradeSubVid = vodDowngradeSubVid;
    }

    public void setVodDowngradeVid(String vodDowngradeVid) {
        this.vodDowngradeVid = vodDowngradeVid;
    }

    @Override
    public String toString() {
        // The downgrade ids are not printed here, and the base-class values are read through
        // getters.
        return "EduVodDataSource{" +
                "mVodDataSourceType=" + getVodDataSourceType() +
                ", mVideoFileId='" + videoFileId + '\'' +
                ", mSubVideoFileId='" + subVideoFileId + '\'' +
                ", mDirectPlayPath='" + getDirectPlayPath() + '\'' +
                ", mIsLocalVideo=" + isLocalVideo() +
                ", mTermId=" + getTermId() +
                ", mCourseId=" + getCourseId() +
                ", mLocalVideoPath='" + localVideoPath + '\'' +
                ", mSubLocalVideoPath='" + subLocalVideoPath + '\'' +
                ", mVideoDefinition='" + getVideoDefinition() + '\'' +
                '}';
    }
}
