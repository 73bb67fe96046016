/*
 * Handles network loss and delayed playback errors for the video screen. showErrorDialog schedules
 * the error panel to appear after a delay in VideoViewModel's scope and hides the bars at that
 * point. networkAvailable cancels that pending job. retry hides the panel and feeds the current
 * videoSourceInfo back into videoInfoViewModel.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.module.resource.bean.ResourceVideo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ErrorOperationPanelViewModel(val viewModel : VideoViewModel) {
    companion object {
        /**
         * 10 × 1000 ms, so the panel appears ten seconds after the last showErrorDialog call.
         */
        private const val errorDialogDelay: Long = 10 * 1000
    }

    val isErrorPanelShow = ObservableBoolean(false)
    val newWorkState : ObservableField<NetWorkState> = ObservableField(NetWorkState.Available)
    private var showErrorJob: Job? = null

    fun lostNetWorkConnect() {
        ToastUtil.showCenterToast("当前网络状态不佳")
        newWorkState.set(NetWorkState.DisConnect)
    }

    fun networkAvailable() {
        newWorkState.set(NetWorkState.Available)
        // Cancels only a pending job; a panel that is already shown stays until retry hides it.
        showErrorJob?.cancel()
    }

    fun retry() {
        isErrorPanelShow.set(false)

        val info = viewModel.videoSourceInfo
        // Rebuilds the video from four fields of videoSourceInfo, which reloads the same video.
        viewModel.videoInfoViewModel.setVideoInfo(ResourceVideo(
            info.videoId,
            info.videoName,
            info.scriptUrl,
            info.fileId
        ))
    }

    fun showErrorDialog() {
        // A repeated call cancels the earlier job before replacing the reference, so only one
        // pending job exists.
        showErrorJob?.cancel()
        showErrorJob = viewModel.viewModelScope.launch {
            delay(errorDialogDelay)

            isErrorPanelShow.set(true)
            viewModel.isTopAndBottomBarVisible.set(false)
        }
    }

}
