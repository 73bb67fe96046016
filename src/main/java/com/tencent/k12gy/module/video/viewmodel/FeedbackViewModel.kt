/*
 * Runs the in-player feedback panel. Opening it shows the panel, hides settings, pauses playback
 * and reports a page view. The chosen radio option and typed text are kept as bindable state.
 * Submitting reports both with a click event, then closes the panel, which resumes playback, and
 * shows a centred toast.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.tencent.k12gy.R
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.PlayEvent

class FeedbackViewModel(val vm: VideoViewModel) {

    /**
     * Starts as OTHER, so submit still sends an issue type when no option was picked.
     */
    private val feedbackKind = ObservableField(FeedbackKind.OTHER)
    val hasFeedbackInfo = ObservableBoolean(false)
    val isSelectedKind = ObservableBoolean(false)

    /**
     * Not cleared by closeFeedBack, so it keeps its text across panel openings until the field
     * changes again.
     */
    var curFeedBackMessage = ""

    fun closeFeedBack() {
        vm.isFeedbackPanelVisible.set(false)
        vm.playerStateVM.postPlayOperation(PlayEvent.RESUME)
        isSelectedKind.set(false)
    }

    /**
     * Has the shape of a text-change callback, but only s is read. Null text leaves both the flag
     * and the stored message unchanged.
     */
    fun onCommittedTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.apply {
            if (s.isNotEmpty()) {
                hasFeedbackInfo.set(true)
            } else {
                hasFeedbackInfo.set(false)
            }
            curFeedBackMessage = s.toString()
        }
    }

    fun openFeedbackPanel() {
        vm.isFeedbackPanelVisible.set(true)
        vm.isSettingPanelVisible.set(false)
        vm.playerStateVM.postPlayOperation(PlayEvent.PAUSE)
        K12ReportPageStep.pageStepIncrease()
        vm.reportManager.reportFeedback(EventCode.PageView, "feedback")
    }


    /**
     * Set to true first, then undone only for unknown ids, which also leave the earlier kind in
     * place.
     */
    fun selectFeedback(checkedId: Int) {
        isSelectedKind.set(true)
        when (checkedId) {
            R.id.rb_video_mismatch -> feedbackKind.set(FeedbackKind.VIDEO_MISMATCH)
            R.id.rb_video_black -> feedbackKind.set(FeedbackKind.VIDEO_BLACK)
            R.id.rb_video_ka -> feedbackKind.set(FeedbackKind.VIDEO_KA)
            R.id.rb_exam_mismatch -> feedbackKind.set(FeedbackKind.EXAM_MISMATCH)
            R.id.rb_function_inconvenient -> feedbackKind.set(FeedbackKind.FUNCTION_INCONVENIENT)
            R.id.rb_other -> feedbackKind.set(FeedbackKind.OTHER)
            else -> isSelectedKind.set(false)

        }
    }

    fun submit() {
        val reportMap = HashMap<String, String>().apply {
            // The enum's value() is turned into a string for the report map.
            put("issue_type", feedbackKind.get()?.value().toString())
            put("issue_content", curFeedBackMessage)
        }
        vm.reportManager.reportFeedback(EventCode.Click, "feedback", "submit_button", reportMap)
        // Runs after the report, so playback resumes and isSelectedKind resets only once the event
        // is sent.
        closeFeedBack()
        ToastUtil.showCenterToast("反馈成功")

    }
}
