/*
 * Turns touches on the video into player actions: a single tap goes to the video layer, a double
 * tap toggles playback, and a scroll is split by direction. Horizontal scrolls step a pending seek
 * position; vertical scrolls change volume on the right half of the screen and brightness on the
 * left. gestureType locks a swipe to seeking or to brightness/volume. The start values and the
 * pending seek persist across scroll callbacks until endGesture applies the seek and resets them,
 * so endGesture has to run when each gesture ends.
 */
package com.tencent.k12gy.module.video.widget

import android.media.AudioManager
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Window

import androidx.lifecycle.viewModelScope

import com.tencent.k12gy.getAppContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.viewmodel.VideoOperation
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.math.abs

class GestureListener(
    private val volumeManager: AudioManager,
    private val window: Window,
    private val vm: VideoViewModel
) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Read from AudioManager on first use and reused by getMaxVolume.
     */
    private val maxVolume = lazy { volumeManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) }
    private var startBrightness = -1f // 开始调亮度时的亮度
    private var startVolume = -1 // 开始调音量量时的音量

    // 记录滑动的时间点，滑动结束的时候seek到该时间点
    private var seekPosition = -1

    // 记录手势的类型，避免误操作而设置不要的信息。比较明确的是想在这里实现二选一
    private var gestureType = GestureType.NON

    // Numbers each knowledge point lookup so only the latest one is applied.
    private var lookupSeq = 0


    override fun onShowPress(e: MotionEvent?) {
        LogUtil.logV("GestureListener", "onShowPress")
    }

    /**
     * Returning true claims the gesture, so a caller that returns the detector's result keeps
     * receiving the scroll and tap events that follow.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        LogUtil.logV("GestureListener", "onDown")
        return true
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        vm.videoLayerVM.clickVideoLayer()
        LogUtil.logV("GestureListener", "onSingleTapUp")
        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        LogUtil.logV("GestureListener", "onFling")
        return false
    }

    override fun onDoubleTap(e: MotionEvent?): Boolean {
        vm.bottomBarVM.changePlayState()
        LogUtil.logV("GestureListener", "onDoubleTap")
        return super.onDoubleTap(e)
    }

    override fun onLongPress(e: MotionEvent?) {
        LogUtil.logV("GestureListener", "onLongPress")
    }

    /**
     * e1 按下时的位置，e2 当前手指的位置，distanceX 上次x - 本次x 的距离， distanceY(上次y - 本次y)
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
        if (e1 == null || e2 == null) {
            return false
        }
        // 所在窗口的 x
        val mOldX = e1.x
        // 所在窗口的 y
        val mOldY = e1.y

        val y = e2.y.toInt()

        val windowManager: DisplayMetrics = getAppContext().resources.displayMetrics
        val windowWidth = windowManager.widthPixels
        val windowHeight = windowManager.heightPixels

        // Horizontal wins ties. Example on a 1080x2000 screen: a vertical swipe that starts at x
        // 600 is at or past 540, so it drives volume. Moving up 500 px from the touch-down y gives
        // percent 0.25, and moving down gives a negative value.
        if (abs(distanceX) >= abs(distanceY)) {
            // x > y 横向滑动，处理设置播放进度时间条
            adjustProgress(distanceX)
        } else {
            if (mOldX >= windowWidth * 2.5 / 5) {
                // 音量控制
                adjustVolume((mOldY - y) / windowHeight)
            } else if (mOldX < windowWidth * 2.5 / 5) {
                // 亮度控制
                adjustBrightness((mOldY - y) / windowHeight)
            }
        }
        return super.onScroll(e1, e2, distanceX, distanceY)
    }

    /**
     * 滑动调整亮度
     */
    private fun adjustBrightness(percent: Float) {
        vm.hideRightPanel()
        vm.endingPanelViewModel.closeEndingPanel()

        // Once a swipe has become a seek it stays one until endGesture resets gestureType, so a
        // stray vertical move does not change brightness.
        if (gestureType == GestureType.PROGRESS) {
            return
        }

        gestureType = GestureType.BRIGHT

        vm.videoLayerVM.operationVisible.set(true)
        vm.videoLayerVM.operationType.set(VideoOperation.BRIGHTNESS)
        // A negative screenBrightness means the window follows the system setting, so 0.5 is used
        // as the base instead. The base is taken once per gesture, so percent is measured from
        // where the swipe began.
        if (startBrightness < 0) {
            startBrightness = window.attributes.screenBrightness
            if (startBrightness <= 0.0f) {
                // 默认为0.5f
                startBrightness = 0.5f
            }
            if (startBrightness < 0.01f) {
                // 亮度不能低于0.01
                startBrightness = 0.01f
            }
        }

        // The value returned by ScreenBrightnessUtil is shown as a percentage, e.g. 0.75 becomes
        // 75.
        val newBrightness = ScreenBrightnessUtil.setActivityScreenBrightness(window, startBrightness + percent)
        vm.videoLayerVM.brightness.set((newBrightness * 100).toInt())
    }

    private fun adjustProgress(distanceX: Float) {
        vm.hideRightPanel()
        vm.endingPanelViewModel.closeEndingPanel()

        // Brightness or volume swipes that turn sideways are ignored rather than switching to
        // seeking.
        if (gestureType == GestureType.BRIGHT || gestureType == GestureType.VOLUME) {
            LogUtil.logI("onProgresSlide", " mGestureType is no brigess ")
            return
        }
        vm.isTopAndBottomBarVisible.set(true)

        vm.videoLayerVM.slideVisible.set(true)
        vm.bottomBarVM.isOnSeeking.set(true)

        gestureType = GestureType.PROGRESS

        // The first scroll starts from the current play position; later ones continue from the
        // pending seekPosition.
        var curPos = if (seekPosition == -1) {
            vm.playerStateVM.playPosLiveData.value ?: 0L
        } else {
            seekPosition.toLong()
        }
        val playDuration = vm.playerStateVM.playDuration.get()
        // Each callback moves by 500 according to the sign of distanceX only, clamped to
        // 0..playDuration; a move under 1 px changes nothing. Example: 10000 with a leftward move
        // becomes 9500, and 59800 with a rightward move and a 60000 duration becomes 60000.
        if (distanceX >= 1) {
            curPos = if (curPos - 500 > 0) (curPos - 500) else 0
        } else if (distanceX <= -1) {
            curPos = if (curPos + 500 < playDuration) (curPos + 500) else playDuration
        }
        seekPosition = curPos.toInt()
        // 不需要实时渲染进度
        vm.bottomBarVM.isOnSeeking.set(true)

        vm.videoLayerVM.slideCurPosText.set(TimeUtil.formatTimeInMinute(curPos / 1000L))
        vm.videoLayerVM.slideDurationText.set(TimeUtil.formatTimeInMinute(playDuration / 1000L))
        // 只负责加载预览
        VideoPreview.INSTANCE.seekLoadFrame(seekPosition.toLong() * 1000)

        // 需要实时更新时间
        vm.playerStateVM.setPlayPos(curPos)
        vm.bottomBarVM.playPosText.set(TimeUtil.formatTimeInMinute(curPos / 1000L))
        vm.bottomBarVM.seekBarCurPos.set(curPos.toInt() / 1000)
        // Each lookup runs on IO and carries its number. Back on Main, the result is applied only
        // if no newer scroll has started a lookup, so a slow older search cannot overwrite a newer
        // point.
        val seq = ++lookupSeq
        vm.viewModelScope.launch(Dispatchers.IO) {
            val point = vm.annexViewModel.findKnowledgePoint(curPos)
            withContext(Dispatchers.Main) {
                if (seq == lookupSeq) {
                    vm.playerStateVM.knowledgePoint.set(point)
                }
            }
        }

    }

    /**
     * 滑动调整音量
     */
    private fun adjustVolume(percent: Float) {
        vm.hideRightPanel()
        vm.endingPanelViewModel.closeEndingPanel()

        if (gestureType == GestureType.PROGRESS) {
            return
        }
        gestureType = GestureType.VOLUME
        vm.videoLayerVM.operationVisible.set(true)
        vm.videoLayerVM.operationType.set(VideoOperation.VOLUME)
        val maxVolume = volumeManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)

        var currentProgress = volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume
        currentProgress = if (currentProgress > 100) {
            100
        } else {
            currentProgress
        }
        currentProgress = if (currentProgress < 0) {
            0
        } else {
            currentProgress
        }
        vm.videoLayerVM.volume.set(currentProgress)

        // The base volume is read once per gesture, like startBrightness, and endGesture resets
        // it.
        if (startVolume == -1) {
            startVolume = volumeManager.getStreamVolume(AudioManager.STREAM_MUSIC)
            if (startVolume < 0) {
                // 不允许小于0
                startVolume = 0
            }
        }

        // The target is the base plus percent of the maximum, clamped to 0..max. Example: max 15,
        // base 5 and percent 0.4 give 6 + 5 = 11, shown as 11 * 100 / 15 = 73.
        var index = (percent * getMaxVolume()).toInt() + startVolume
        if (index > getMaxVolume()) {
            index = getMaxVolume()
        } else if (index < 0) {
            index = 0
        }

        // 变更声音
        try {
            // A SecurityException here is swallowed, so the shown level still moves to index.
            volumeManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0)
        } catch (e: SecurityException) {
        }

        // 变更进度条
        currentProgress = index * 100 / getMaxVolume()
        currentProgress = if (currentProgress > 100) 100 else currentProgress
        currentProgress = if (currentProgress >= 0) currentProgress else 0
        vm.videoLayerVM.volume.set(currentProgress)
    }

    /**
     * 手势结束时调用：重置状态，进度手势时 seek 到滑动的位置
     */
    fun endGesture() {
        vm.videoLayerVM.operationVisible.set(false)
        vm.videoLayerVM.slideVisible.set(false)
        startBrightness = -1f
        startVolume = -1
        val duration = vm.playerStateVM.playDuration.get()

        LogUtil.logI("endGesture", "onProgressSlide %s  %s", seekPosition, duration)
        // A seek is posted only when a position was recorded and it lies more than 1000 from the
        // duration. For example, with duration 60000 a seek to 59500 is dropped and only
        // isOnSeeking is cleared. Both branches return gestureType to NON and seekPosition to -1.
        if (seekPosition != -1 && abs(seekPosition - duration) > 1000) {
            if ((gestureType == GestureType.PROGRESS)) {
                vm.playerStateVM.seekToPos.set(seekPosition)
                vm.playerStateVM.postPlayOperation(PlayEvent.SEEK)
                vm.bottomBarVM.isOnSeeking.set(false)
            }

            seekPosition = -1
            gestureType = GestureType.NON
        } else {
            vm.bottomBarVM.isOnSeeking.set(false)
            seekPosition = -1
            gestureType = GestureType.NON
        }
    }

    private fun getMaxVolume(): Int {
        return maxVolume.value
    }
}
