/*
 * Feedback categories a user can pick; value() returns each one's display label.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class FeedbackKind(private val string: String) {
    VIDEO_KA("视频卡顿"),
    VIDEO_BLACK("画面黑屏"),
    VIDEO_MISMATCH("视频有误"),
    EXAM_MISMATCH("题目有误"),
    FUNCTION_INCONVENIENT("功能不好用"),
    OTHER("其他");

    fun value(): String {
        return string
    }
}
