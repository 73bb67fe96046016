/*
 * Plain holder for a study-duration report: a video's id, play position, studied and total
 * duration, plus a nested block of course context. @JvmField makes every property a public Java
 * field, so Java code reads and writes them directly, without getters.
 */
package com.tencent.k12gy.module.video.repository

/**
 * 学习时长上报内容。
 */
class VideoReportContent {
    @JvmField var commonContent: CommonReportContent? = null
    @JvmField var videoId: Long = 0
    @JvmField var playPos: Int = 0
    @JvmField var studyDuration: Int = 0
    @JvmField var videoDuration: Int = 0

    class CommonReportContent {
        @JvmField var sourceId: Long = 0
        @JvmField var sourceType: String = ""
        @JvmField var grade: Long = 0
        @JvmField var subjectId: Long = 0
        @JvmField var bookTermId: Long = 0
        @JvmField var bookVersionId: Long = 0
        @JvmField var courseId: Long = 0
        @JvmField var lessonId: Long = 0
        @JvmField var sectionId: Long = 0
        @JvmField var stageId: Int = 0
    }
}
