/*
 * Runs a queue of one-time guide tips over the player. init queues the tips whose UserKv flags are
 * unset and posts FinishInit. getFirstGuide, showNextGuide and addGuide post Show or Stop through
 * guideState. showGuide takes the next item, sets its visibility flags and marks it shown, and
 * closeGuide or closeNow hides it through currentItem.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.graphics.Color
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil

class VideoGuideViewModel(val videoViewModel: VideoViewModel) {
    companion object {
        const val empty = ""
        const val gestureTipKey = "has_show_gesture_tip"
        const val feedbackTipKey = "has_show_feedback_tip"
        const val noteTipKey = "has_show_note_tip"
        const val compilationsTipKey = "has_show_compilations_tip"
    }

    private val _guideState = UnPeekLiveData<GuideState>()
    val guideState: ProtectedUnPeekLiveData<GuideState> = _guideState
    /**
     * First in, first out: init and addGuide append, and showGuide removes from the front.
     */
    private val guideItems = arrayListOf<GuideItem>()

    val isGuideLayerInControllerVisible = ObservableBoolean(false)
    val isGuideLayerOutOfControllerVisible = ObservableBoolean(false)
    val isVideoGuideVisible = ObservableBoolean(false)
    val isCompilationGuideVisible = ObservableBoolean(false)
    val isAddNoteTipVisible = ObservableBoolean(false)
    val isFeedbackTipVisible = ObservableBoolean(false)
    val isNoteGuideVisible = ObservableBoolean(false)
    val hideNow = ObservableBoolean(false)
    val backgroundColor = ObservableInt(0)
    /**
     * The item shown last. It stays NoneTip until showGuide takes an item, and the close methods
     * act on it.
     */
    private var currentItem: GuideItem = GuideItem.NoneTip

    private fun updateControllerVisibility(isShowVideoController: Boolean) {
        // When the tip needs the controller, hidden bars are shown. Bars that are already visible
        // get their auto-hide job cancelled, so they stay up under the tip.
        if (isShowVideoController) {
            if (!videoViewModel.isTopAndBottomBarVisible.get()) {
                videoViewModel.isTopAndBottomBarVisible.set(true)
            } else {
                videoViewModel.videoLayerVM.cancelBarAutoHideJob()
            }
        } else {
            videoViewModel.isTopAndBottomBarVisible.set(false)
        }
    }

    fun addGuide(item: GuideItem): Boolean {
        // While the player is locked the tip is refused and false is returned, so the caller knows
        // it was not queued.
        if (!videoViewModel.lockViewModel.isUnLock.get()) {
            return false
        }
        guideItems.add(item)
        // Show is posted only from Stop. In any other state the item just waits in the queue.
        if (_guideState.value == GuideState.Stop) {
            _guideState.postValue(GuideState.Show)
        }
        return true
    }

    fun closeGuide() {
        when (currentItem) {
            GuideItem.VideoTip -> {
                isVideoGuideVisible.set(false)
                videoViewModel.isTopAndBottomBarVisible.set(true)
            }
            GuideItem.AddNoteTip -> {
                isAddNoteTipVisible.set(false)
            }
            GuideItem.CompilationTip -> {
                isCompilationGuideVisible.set(false)
            }
            GuideItem.FeedbackTip -> {
                isFeedbackTipVisible.set(false)
            }
            GuideItem.NoteEntranceTip -> {
                isNoteGuideVisible.set(false)
            }
            else -> {
                LogUtil.logV("VideoGuideViewModel", "guide item doesn't match")
            }
        }
        // Resets the background colour that showGuide sets for VideoTip and NoteEntranceTip.
        backgroundColor.set(0)
        // Going to Stop rather than Dismiss while an exam is open lets a later addGuide post Show
        // again.
        if (videoViewModel.examViewModel.examState.get() == ExamState.Open) {
            _guideState.postValue(GuideState.Stop)
        } else {
            _guideState.postValue(GuideState.Dismiss)
        }
        hideNow.set(false)
    }

    fun closeNow() {
        // Items that hide with an animation only raise hideNow and do not call closeGuide here.
        // Other items close at once.
        if (currentItem.isAnimationHide) {
            hideNow.set(true)
        } else {
            closeGuide()
        }
    }

    fun getFirstGuide() {
        // Show if anything is queued, else Stop. showNextGuide below does the same.
        if (guideItems.size > 0) {
            _guideState.postValue(GuideState.Show)
        } else {
            _guideState.postValue(GuideState.Stop)
        }
    }

    fun init() {
        val userKv = UserKv.instance
        // Each tip is queued only while its flag under the companion keys is still false.
        if (!userKv.getBoolean(gestureTipKey, false)) {
            LogUtil.logV("VideoGuideViewModel", "add video gesture tip")
            guideItems.add(GuideItem.VideoTip)
        }
        if (!userKv.getBoolean(noteTipKey, false)) {
            LogUtil.logV("VideoGuideViewModel", "add video note tip")
            guideItems.add(GuideItem.AddNoteTip)
        }
        // The compilations tip applies only when the ending panel is in the VideoCompilations
        // state.
        if (videoViewModel.endingPanelViewModel.endPanelState.get() == EndPanelState.VideoCompilations) {
            if (!userKv.getBoolean(compilationsTipKey, false)) {
                LogUtil.logV("VideoGuideViewModel", "add compilations tip")
                guideItems.add(GuideItem.CompilationTip)
            }
        }
        // Posted even when the queue is empty, so getFirstGuide can still answer with Stop.
        _guideState.postValue(GuideState.FinishInit)
    }

    fun openFeedback() {
        // closeNow runs first, so the tip is closed or starts hiding before the feedback panel
        // opens.
        closeNow()
        videoViewModel.feedbackViewModel.openFeedbackPanel()
    }

    fun showGuide() {
        if (guideItems.size > 0) {
            // With an empty queue, currentItem is left unchanged, so the Stop branch below is
            // taken only while it is still NoneTip.
            currentItem = guideItems.removeFirst()
        }
        if (currentItem == GuideItem.NoneTip) {
            _guideState.postValue(GuideState.Stop)
            return
        }
        val isShowVideoController = currentItem.isShowVideoController
        updateControllerVisibility(isShowVideoController)
        // Exactly one of the two guide layers is visible, chosen by whether the item needs the
        // controller.
        isGuideLayerInControllerVisible.set(isShowVideoController)
        isGuideLayerOutOfControllerVisible.set(!isShowVideoController)
        when (currentItem) {
            GuideItem.VideoTip -> {
                isVideoGuideVisible.set(true)
                backgroundColor.set(Color.parseColor("#B3000000"))
            }
            GuideItem.FeedbackTip -> {
                isFeedbackTipVisible.set(true)
            }
            GuideItem.AddNoteTip -> {
                isAddNoteTipVisible.set(true)
            }
            GuideItem.CompilationTip -> {
                isCompilationGuideVisible.set(true)
            }
            GuideItem.NoteEntranceTip -> {
                // Shown at most once under its own key, but the toast appears on every pass.
                val shown = UserKv.instance.getBoolean("NoteEntranceTipHasShown", false)
                if (!shown) {
                    UserKv.instance.put("NoteEntranceTipHasShown", true)
                    isNoteGuideVisible.set(true)
                    backgroundColor.set(Color.parseColor("#B3000000"))
                }
                ToastUtil.showCenterToast("笔记添加成功")
            }
            else -> {
                LogUtil.logV("VideoGuideViewModel", "guide item doesn't match")
            }
        }
        // Stores true under the item's own key whether or not a branch above matched.
        UserKv.instance.put(currentItem.userKvKey, true)
    }

    fun showNextGuide() {
        if (guideItems.size > 0) {
            _guideState.postValue(GuideState.Show)
        } else {
            _guideState.postValue(GuideState.Stop)
        }
    }

    fun stop() {
        // Only the in-controller layer flag is cleared; the queue and the other flags stay as they
        // are.
        isGuideLayerInControllerVisible.set(false)
    }
}
