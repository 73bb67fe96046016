/*
 * A process-wide singleton wrapping an ARMVideoFramePreview that loads preview frames of a video.
 * setPreviewSize must come before setDataSource, because the IO-thread load force-unwraps the
 * stored width and height. Once the source is set, the main thread calls preload again with the
 * remembered timestamp. preload runs once per release cycle, so calling release and then
 * setDataSource replays the last preload. Cache path, cache size and frame callback pass straight
 * through.
 */
package com.tencent.k12gy.module.video.widget

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.tencent.edu.arm.player.ARMVideoFramePreview
import com.tencent.edu.utils.EduLog
import com.tencent.edu.utils.PixelUtil
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPreview private constructor() {

    /**
     * -1 means no preload has happened yet. The preload call made after setDataSource then logs
     * and skips.
     */
    private var preloadTimestamp: Long = -1
    private var previewWidth: Int? = null
    private var previewHeight: Int? = null
    private val framePreview = ARMVideoFramePreview()
    private var preloaded = false

    fun setCachePath(path: String) {
        framePreview.setCachePath(path)
    }

    fun setCacheSize(size: Long) {
        framePreview.setCacheSize(size)
    }

    fun setDataSource(videoUrl: String, fileId: String, vm: VideoViewModel) {
        // Opening the source runs on IO, and the follow-up preload is sent back to Main.
        vm?.viewModelScope?.launch(Dispatchers.IO) {
            framePreview.setDataSource(videoUrl, fileId, previewWidth!!, previewHeight!!)
            vm?.viewModelScope?.launch(Dispatchers.Main) {
                preload(preloadTimestamp)
            }
        }
    }

    fun setPreviewSize(ctx: Context, width: Int, height: Int) {
        // The dp sizes are converted to pixels before being stored.
        previewWidth = PixelUtil.dp2px(width.toFloat(), ctx)
        previewHeight = PixelUtil.dp2px(height.toFloat(), ctx)
    }

    fun setFrameCallback(callback: ARMVideoFramePreview.Callback) {
        framePreview.setCallback(callback)
    }

    fun preload(timestamp: Long) {
        // Preloads at most once until release resets preloaded.
        // Negative timestamps and repeats are logged and ignored.
        if (timestamp < 0 || preloaded == true) {
            LogUtil.logE(tag, "video preload failed")
            return
        }
        preloadTimestamp = timestamp
        framePreview.preload(timestamp)
        preloaded = true
        EduLog.i(tag, "preload timestamp = $preloadTimestamp")
    }

    fun seekLoadFrame(timestamp: Long) {
        framePreview.seekLoadFrame(timestamp)
    }

    fun release() {
        framePreview.release()
        preloaded = false
        EduLog.i(tag, "release")
    }

    companion object {
        const val tag = "VideoPreviewView"
        /**
         * Created on first access under a lock, and the private constructor makes this the only
         * instance.
         */
        val INSTANCE: VideoPreview by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoPreview()
        }
    }
}
