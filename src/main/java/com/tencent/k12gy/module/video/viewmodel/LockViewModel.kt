/*
 * Toggles the player lock. Each call flips isUnLock and passes the bars' current visibility to the
 * layer's auto-hide. When the player is now locked, a 1.5 s main-thread job on the parent's scope
 * hides the bars. Unlocking cancels that job.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LockViewModel(val viewModel: VideoViewModel) {

    private var hideBarJob: Job? = null
    val isUnLock = ObservableBoolean(true)
    fun changeLockState() {
        isUnLock.set(!isUnLock.get())
        viewModel.videoLayerVM.autoHideTopAndBottomBar(viewModel.isTopAndBottomBarVisible.get())
        if (!isUnLock.get()) {
            hideBarJob = viewModel.viewModelScope.launch(Dispatchers.Main) {
                delay(1500)
                // Checked again so the bars stay visible if the player was unlocked during the
                // delay.
                if (!isUnLock.get()) {
                    viewModel.isTopAndBottomBarVisible.set(false)
                }
            }
        } else {
            hideBarJob?.cancel()
        }
    }
}
