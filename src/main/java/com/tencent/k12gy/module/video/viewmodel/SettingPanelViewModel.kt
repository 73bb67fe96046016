/*
 * Holds the eye-protection toggle and switches from the settings panel to screen casting.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean

import com.tencent.k12gy.module.video.controller.EventCode

class SettingPanelViewModel(private val videoViewModel: VideoViewModel) {

    fun getVm() = videoViewModel

    private val eyeProtectionState = ObservableBoolean(false)
    fun isOpenEyeProtection() = eyeProtectionState

    /**
     * Flips the state and sends a click report on every call, whether the state is switched on or
     * off.
     */
    fun changeEyeProtectionState() {
        eyeProtectionState.set(!eyeProtectionState.get())
        videoViewModel.reportManager.reportSuccessRealTime(EventCode.Click, "video", "eye_protect")
    }

    /**
     * Hides the settings panel before showing the cast panel, so the two do not show at once.
     */
    fun openScreenCastPanel(){
        videoViewModel.isSettingPanelVisible.set(false)
        videoViewModel.isScreenCastVisible.set(true)
    }
}
