/*
 * Drives the beginner guide queue from guide-state changes of the video guide view model, only
 * while the owner's lifecycle is active. FinishInit fetches the first guide, Show displays it,
 * Dismiss moves to the next, Stop ends the queue, and any other state does nothing.
 */
package com.tencent.k12gy.module.video.controller

import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.module.video.viewmodel.GuideState
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

/**
 * 新手引导队列的驱动：按 guideState 依次展示、关闭引导
 */
class GuideController(private val owner: LifecycleOwner, private val vm: VideoViewModel) {

    fun observerGuideOperation() {
        val guideVM = vm.videoGuideViewModel
        guideVM.guideState.observe(owner) {
            when (it) {
                GuideState.FinishInit -> guideVM.getFirstGuide()
                GuideState.Show -> guideVM.showGuide()
                GuideState.Dismiss -> guideVM.showNextGuide()
                GuideState.Stop -> guideVM.stop()
                else -> {}
            }
        }
    }
}
