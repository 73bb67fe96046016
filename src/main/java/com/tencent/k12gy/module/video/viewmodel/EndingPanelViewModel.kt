/*
 * Drives the panel shown when a video ends. showEndingPanel first hides the right panel and
 * unlocks the lock view model if needed. It then asks ResourceNavigateManager whether the term or
 * lesson is over and fills the bound fields for one of three panel states. jumpNextSectionJobBegin
 * runs a five-second countdown in VideoViewModel's scope that ends by navigating to the next
 * video. closeEndingPanel and jumpToNextSection both cancel that countdown job.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.resource.K12ResourceNavigateMode
import com.tencent.k12gy.module.resource.K12ResourceType
import com.tencent.k12gy.module.resource.ResourceNavigateManager
import com.tencent.k12gy.module.video.controller.EventCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EndingPanelViewModel(val viewModel: VideoViewModel) {
    /**
     * Starts at "5" and is rewritten once a second by the countdown job.
     */
    val countdown = ObservableField("5")
    val sectionName = ObservableField("")
    val sectionLabel = ObservableField("")
    val sectionCoverUrl = ObservableField("")

    val isPanelVisible = ObservableBoolean(false)
    val curSubjectName = ObservableField("")
    val nextSectionLabelName = ObservableField("")
    /**
     * The two compilation states make showEndingPanel skip refreshEndPanelState, so they must be
     * set before it is called.
     */
    val endPanelState : ObservableField<EndPanelState> = ObservableField(EndPanelState.Finished)
    /**
     * Kept so that closing the panel or jumping early can cancel a countdown that is still
     * pending.
     */
    var countDownJob : Job? = null
    val finishTips = ObservableField("")

    val fadeType = ObservableField("")
    val animDuration = ObservableField(200L)
    val animDelay = ObservableField(0L)

    /**
     * Written by refreshEndPanelState; when false, showEndingPanel shows only the bars and not the
     * panel.
     */
    var needNavigate = false

    private fun setShowAnimation() {
        // ObservableField notifies only when the value changes, so the timestamp makes every call
        // fire, even a second "show" in a row.
        fadeType.set("show" + System.currentTimeMillis())
        animDelay.set(100)
        animDuration.set(500)
    }

    //判断是否是整个学期结束
    private fun refreshEndPanelState() {
        try {
            val navigateManager =  ResourceNavigateManager
            // Term end is checked first, so it wins over lesson end; the HasNextSection branch
            // below sets no show animation.
            val lessonEnd = navigateManager.isLessonEnd()
            val termEnd = navigateManager.isTermEnd()
            needNavigate = navigateManager.isNeedNavigate()
            if (termEnd) {//当前是整个学期的最后一节课
                curSubjectName.set(navigateManager.baseInfo?.subjectName)
                endPanelState.set(EndPanelState.Finished)  //播放完毕所有内容
                if (navigateManager.mode == K12ResourceNavigateMode.chapterLesson) {
                    finishTips.set("本学期的知识点已经看完啦，")
                } else {
                    finishTips.set("已是本专题课最后一节课，")
                }
                setShowAnimation()
            } else if (lessonEnd && !termEnd) {//有下一页
                nextSectionLabelName.set(navigateManager.nextResourceInfo?.title)  //下节课标题名
                endPanelState.set(EndPanelState.HasNextPage)  //有下一页的
                setShowAnimation()
            } else { //有下一个章节的
                sectionCoverUrl.set(navigateManager.nextResourceInfo?.coverUrl)
                sectionName.set(navigateManager.nextResourceInfo?.title)  //下节课标题名
                endPanelState.set(EndPanelState.HasNextSection)  //有下一个章节的
            }
        } catch (e: Exception) {
            LogUtil.logV("EndingPanelViewModel", "decode next section get wrong: ${e.message}")
        }
    }

    fun closeEndingPanel() {
        // Repeated calls do nothing, and the countdown is cancelled only while the panel is
        // visible.
        if (!isPanelVisible.get()) return
        isPanelVisible.set(false)
        countDownJob?.cancel()
    }

    fun hideTopAndBottomBar() {
        // Sets the shared bar flag on VideoViewModel to true.
        viewModel.isTopAndBottomBarVisible.set(true)
    }

    fun jumpNextSectionJobBegin() {
        // With time starting at 5, the field shows 5, 4, 3, 2, 1, each for one second, so
        // navigation happens about five seconds in and "1" stays shown.
        countDownJob = viewModel.viewModelScope.launch(Dispatchers.Main) {
            var time = 5
            while (time > 0) {
                countdown.set(time.toString())
                time--
                delay(1000)
            }

            if(isActive) {
                jumpToNextSection()
            }
        }
    }

    fun jumpToNextSection() {
        // Navigation runs before the cancel, and nothing here suspends, so the report below still
        // runs when this is called from inside the countdown job.
        ResourceNavigateManager.navigateToNextResource(K12ResourceType.video)
        countDownJob?.cancel()

        // 上报下一节点击
        viewModel.reportManager.reportSuccessRealTime(
            EventCode.Click,
            "video",
            "next_section"
        )
    }

    fun setOtherPanelState() {
        viewModel.hideRightPanel()

        // changeLockState is called only when isUnLock is false.
        if(!viewModel.lockViewModel.isUnLock.get()) {
            viewModel.lockViewModel.changeLockState()
        }
    }

    fun showEndingPanel() {
        LogUtil.logI("EndingPanelViewModel","showEndingPanel")
        setOtherPanelState()

        //视频合集和课程链接合集状态下, 不需要refreshEndPanelState
        if(endPanelState.get() != EndPanelState.VideoCompilations && endPanelState.get() != EndPanelState.CourseLinksCompilations) {
            refreshEndPanelState()
            // needNavigate comes from the refresh call just above, so that call must run first.
            if(needNavigate) {
                isPanelVisible.set(true)
            } else {
                viewModel.isTopAndBottomBarVisible.set(true)
            }
        } else {
            // In the compilation states, the panel and the bars are always shown.
            isPanelVisible.set(true)
            viewModel.isTopAndBottomBarVisible.set(true)
        }
    }
}
