/*
 * Keeps a cached frame of the current video, keyed by its videoId, and exposes it to the view
 * through binding fields. cache writes a bitmap on an IO coroutine, show loads the stored bytes on
 * Main and then makes the image visible, and hide only clears the flag and leaves the bytes in
 * place.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.graphics.Bitmap
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.cache.CacheImageController
import com.tencent.k12gy.module.video.cache.CacheImageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheImageViewModel(private val viewModel: VideoViewModel){

    val vm: VideoViewModel
        get() = viewModel

    /**
     * 是否显示缓存图
     */
    var isShowCacheImage = ObservableBoolean(false)

    /**
     * 缓存图数据
     */
    val cacheImageData = ObservableField<ByteArray?>(ByteArray(0))

    /**
     * 缓存图片
     */
    fun cache(bitmap: Bitmap?) {
        // Runs on IO so the write stays off the main thread; a null bitmap is handed on unchanged.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            CacheImageController.cacheBitmap(
                vm.videoSourceInfo.videoId.toString(),
                bitmap,
                CacheImageType.FRAME_IMAGE
            )
        }
    }

    /**
     * 隐藏缓存图片
     */
    fun hide() {
        // Returns early when already hidden, so repeat calls neither log nor notify bound views.
        if (!isShowCacheImage.get()) {
            return
        }
        LogUtil.logI("CacheImageViewModel", "hide")
        isShowCacheImage.set(false)
    }

    /**
     * 获取缓存图片
     */
    fun show() {
        LogUtil.logI("CacheImageViewModel", "show")
        // The bytes are set before the flag, so the view has data by the time it is shown; show
        // does not check whether the image is already visible.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            cacheImageData.set(
                CacheImageController.getCacheBitmap(
                    vm.videoSourceInfo.videoId.toString()
                )
            )
            isShowCacheImage.set(true)
        }
    }
}
