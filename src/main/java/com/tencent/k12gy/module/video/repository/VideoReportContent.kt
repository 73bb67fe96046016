package com.tencent.k12gy.module.video.repository

/**
 * 学习时长上报内容。Java 调用方（EncourageRequester）读短字段名 a..e，Kotlin 调用方用可读属性，
 * 两者指向同一字段（按声明顺序对应）。
 */
class VideoReportContent {
    @JvmField var a: CommonReportContent? = null
    @JvmField var b: Long = 0
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0
    @JvmField var e: Int = 0

    var commonContent by this::a
    var videoId by this::b
    var playPos by this::c
    var studyDuration by this::d
    var videoDuration by this::e

    class CommonReportContent {
        @JvmField var a: Long = 0
        @JvmField var b: String = ""
        @JvmField var c: Long = 0
        @JvmField var d: Long = 0
        @JvmField var e: Long = 0
        @JvmField var f: Long = 0
        @JvmField var g: Long = 0
        @JvmField var h: Long = 0
        @JvmField var i: Long = 0
        @JvmField var j: Int = 0

        var sourceId by this::a
        var sourceType by this::b
        var grade by this::c
        var subjectId by this::d
        var bookTermId by this::e
        var bookVersionId by this::f
        var courseId by this::g
        var lessonId by this::h
        var sectionId by this::i
        var stageId by this::j
    }
}
