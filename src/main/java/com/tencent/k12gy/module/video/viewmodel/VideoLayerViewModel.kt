/*
 * Holds the observable state of the video surface overlay and manages auto-hiding of the top and
 * bottom bars. A tap toggles the bars. When they end up visible, a coroutine hides them after
 * about five seconds unless a newer tap, a seek or finished playback stops it.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.module.video.widget.LoadType
import com.tencent.k12gy.module.video.widget.ProgressState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoLayerViewModel(private val videoViewModel: VideoViewModel) {
    val vm: VideoViewModel
        get() = videoViewModel
    val operationVisible = ObservableBoolean(false)
    val operationType = ObservableField(VideoOperation.VOLUME)
    val progressState = ObservableField(ProgressState.Light)
    val volume = ObservableInt(0)
    val brightness = ObservableInt(0)
    val slideVisible = ObservableBoolean(false)
    val slideCurPosText = ObservableField("00:00")
    val slideDurationText = ObservableField("00:00")
    val loadingState = ObservableField(LoadType.PRE)
    /**
     * Only the latest job is kept, so cancelBarAutoHideJob cancels that one. Older jobs still wake
     * but fail the elapsed-time check.
     */
    var autoHideJob: Job? = null

    @Volatile
    var lastClickTimeMs = 0L
    fun autoHideTopAndBottomBar(isShow: Boolean) {
        if (!isShow) return
        lastClickTimeMs = System.currentTimeMillis()
        autoHideJob = videoViewModel.viewModelScope.launch(Dispatchers.Main) {
            // Example: taps at 0 ms and 3000 ms. The first job wakes at 5100, sees 2100 ms elapsed
            // and does nothing. The second job wakes at 8100, sees 5100 ms and hides the bars.
            delay(5100)
            if (System.currentTimeMillis() - lastClickTimeMs >= 5000 &&
                !vm.bottomBarVM.isOnSeeking.get() &&
                vm.playerStateVM.playState.get() != PlayerState.State_Finished
            ) vm.isTopAndBottomBarVisible.set(false)
        }
    }

    fun cancelBarAutoHideJob() {
        autoHideJob?.cancel()
    }

    fun clickVideoLayer() {
        // Read before hideRightPanel is called, so the branch reflects the tap moment. A tap that
        // closes the settings panel always shows the bars instead of toggling them.
        val isSettingPanelVisible = videoViewModel.isSettingPanelVisible.get()
        videoViewModel.hideRightPanel()
        if (isSettingPanelVisible) {
            videoViewModel.isTopAndBottomBarVisible.set(true)
            autoHideTopAndBottomBar(videoViewModel.isTopAndBottomBarVisible.get())
            return
        }
        videoViewModel.isTopAndBottomBarVisible.set(!videoViewModel.isTopAndBottomBarVisible.get())
        autoHideTopAndBottomBar(videoViewModel.isTopAndBottomBarVisible.get())
    }

    fun reStartBarAutoHideJob() {
        autoHideTopAndBottomBar(videoViewModel.isTopAndBottomBarVisible.get())
    }
}
