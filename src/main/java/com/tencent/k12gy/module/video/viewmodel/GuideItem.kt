/*
 * Lists the guide tips, each with whether the animation is hidden, whether the video controller is
 * shown, and a key string. NoneTip and NoteEntranceTip have empty keys.
 */
package com.tencent.k12gy.module.video.viewmodel

enum class GuideItem(val isAnimationHide: Boolean, val isShowVideoController: Boolean, val userKvKey: String) {
    NoneTip(isAnimationHide = true, isShowVideoController = true, userKvKey = ""),
    /**
     * The only entry that hides the video controller.
     */
    VideoTip(isAnimationHide = false, isShowVideoController = false, userKvKey = "has_show_gesture_tip"),
    AddNoteTip(isAnimationHide = true, isShowVideoController = true, userKvKey = "has_show_note_tip"),
    CompilationTip(
        isAnimationHide = true,
        isShowVideoController = true,
        userKvKey = "has_show_compilations_tip"
    ),
    FeedbackTip(isAnimationHide = true, isShowVideoController = true, userKvKey = "has_show_feedback_tip"),
    NoteEntranceTip(isAnimationHide = false, isShowVideoController = true, userKvKey = "")
}
