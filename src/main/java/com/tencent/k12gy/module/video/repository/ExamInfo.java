package com.tencent.k12gy.module.video.repository;

/**
 * Exam push parsed by ExamInfoUtils: bizBody keeps the raw push, the other fields its parsed values.
 */
public class ExamInfo {
    public String examId;
    public long startTime;
    public int termId;
    public int subCmd;
    public int needFullScreen;
    public int totalCount;
    public int rightCount;
    public String extData;
    public byte[] bizBody;
    public int practiceMode;
    public int duration;
}
