/*
 * Data for one recorded video: file id, pSign, dk and the list of quality levels, which
 * fetchBitrateList fills in before the object is handed back in onSuccess. The two enums pair
 * named constants with numeric codes.
 */
package com.tencent.edu.eduvodsdk.Internal;

import java.util.List;

/**
 * 录播视频信息类
 */
public class RecVideoInfo {
    /**
     * Each constant carries its numeric code in intType, numbered 0 to 5 in declaration order.
     */
    public enum VodType {
        VodTypeStuLogin(0),         // 学生端登录
        VodTypeTeaLogin(1),         // 老师端登录
        VodTypeCourseDetail(2),     // 课程详情
        VodTypeCoursePkgDetail(3),  // 课程包详情
        VodTypeShortVideo(4),       // 短视频
        VodTypeFuDaoGy(5);

        public final int intType;

        VodType(int type) {
            intType = type;
        }
    }

    /**
     * Codes are grouped by hundreds; within each group the test environment ends in 0 and the
     * online one in 1.
     */
    public enum SrvType {
        FuDaoTest(100),             // 辅导的测试环境
        FuDaoOnLine(101),           // 辅导的在线环境
        KeTangTest(200),            // 课堂的测试环境
        KeTangOnLine(201),          // 课堂的在线环境
        FudaoGYTest(400),
        FudaoGYOnline(401);

        public final int intType;

        SrvType(int type) {
            intType = type;
        }
    }

    private long mFileId = 0;
    private String mPSign = null;
    private String mDk = null;
    /**
     * Null until fetchBitrateList stores the parsed list; after that the list may be empty if no
     * entry had a resolution after its bandwidth and a following URL line.
     */
    private List<BitrateInfo> mBitrateInfos = null;

    public List<BitrateInfo> getBitrateInfos() {
        return mBitrateInfos;
    }

    public String getDk() {
        return mDk;
    }

    public long getFileId() {
        return mFileId;
    }

    public String getPSign() {
        return mPSign;
    }

    public void setBitrateInfos(List<BitrateInfo> bitrateInfos) {
        mBitrateInfos = bitrateInfos;
    }

    public void setDk(String dk) {
        mDk = dk;
    }

    public void setFileId(long fileId) {
        mFileId = fileId;
    }

    public void setPSign(String pSign) {
        mPSign = pSign;
    }

    @Override
    public String toString() {
        return "RecVideoInfo{" +
                "mFileId=" + mFileId +
                ", mPSign='" + mPSign + '\'' +
                ", mDk='" + mDk + '\'' +
                ", mBitrateInfos=" + mBitrateInfos +
                '}';
    }
}
