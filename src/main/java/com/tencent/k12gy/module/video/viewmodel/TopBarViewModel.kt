/*
 * Opens the settings panel from the top bar, hides the top and bottom bars at the same time and
 * reports a page view for the popup.
 */
package com.tencent.k12gy.module.video.viewmodel

import com.tencent.k12gy.module.video.controller.EventCode

class TopBarViewModel(private val videoViewModel: VideoViewModel) {
    val vm: VideoViewModel
        get() = videoViewModel

    fun showSettingPanel() {
        videoViewModel.isSettingPanelVisible.set(true)
        videoViewModel.isTopAndBottomBarVisible.set(false)
        videoViewModel.reportManager.reportSuccessRealTime(
            EventCode.PageView,
            "video",
            "more_pop_window"
        )
    }
}
