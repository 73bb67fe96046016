/*
 * Holds preview bytes, starting as an empty array, and exposes the owning VideoViewModel as vm.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableField

class PreviewViewModel(private val videoViewModel: VideoViewModel) {
    val data: ObservableField<ByteArray> = ObservableField(ByteArray(0))

    val vm: VideoViewModel
        get() = videoViewModel
}
