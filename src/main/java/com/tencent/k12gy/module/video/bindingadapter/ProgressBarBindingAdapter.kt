/*
 * Data binding adapter that sets a ProgressBar's progress. When a VideoLayerViewModel is bound, it
 * also writes Light, Middle or High into that view model's progressState, depending on how full
 * the bar is.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import com.tencent.k12gy.module.video.viewmodel.VideoLayerViewModel
import com.tencent.k12gy.module.video.widget.ProgressState

object ProgressBarBindingAdapter {
    @BindingAdapter(value = ["progressBarProgress", "progressState"], requireAll = false)
    @JvmStatic
    fun setBarProgress(progressBar: ProgressBar, progress: Int, vm: VideoLayerViewModel?) {
        progressBar.progress = progress
        // Float division by the bar's max gives the filled share. For example, 50 of max 100 is
        // 0.5, which is below 0.66 and so Middle. Below 0.33 is Light, and 0.66 or above is High.
        val progressRate = progress.toFloat() / progressBar.max
        vm?.run {
            when {
                progressRate < 0.33 -> {
                    vm.progressState.set(ProgressState.Light)
                }
                progressRate < 0.66 -> {
                    vm.progressState.set(ProgressState.Middle)
                }
                else -> {
                    vm.progressState.set(ProgressState.High)
                }
            }
        }
    }
}
