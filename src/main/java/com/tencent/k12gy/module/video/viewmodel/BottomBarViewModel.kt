/*
 * Drives the video player's bottom bar through data-binding fields: the seek bar's range, position
 * and time texts, plus buttons that post play, pause, replay, skip and panel-open requests to the
 * shared VideoViewModel. Button handlers close the ending panel first and most report the action
 * to reportManager. Dragging flows through SeekBarListener: onStartTrackingTouch sets isOnSeeking,
 * onProgressChanged snaps to nearby annex points, previews frames and stores seekToPos, and
 * onStopTrackingTouch posts SEEK or PLAY and clears the flag. Without a drag, passing 80% of the
 * bar posts SeekChange once on seekBarChangeEvent.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.app.Service
import android.os.Vibrator
import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.viewModelScope
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.dp2px
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.video.controller.BottomBarEvent
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.widget.VideoPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class BottomBarViewModel(private val viewModel: VideoViewModel) {

    val vm: VideoViewModel
        get() = viewModel

    /**
     * seekBar 总时长
     */
    val seekBarMax = ObservableInt(0)

    /**
     * seekBar 当前播放进度
     */
    val seekBarCurPos = ObservableInt(100)

    /**
     * 文字：播放时间 总时长 : 50:48
     */
    val playDurationText = ObservableField<String>("00:00")

    /**
     * 文字：播放当前位置 当前播放时间 50:48
     */
    val playPosText = ObservableField<String>("00:00")

    /**
     * seekBar 监听器
     */
    val seekBarChangeListener = SeekBarListener()


    /**
     * 是否正在seek中
     */
    val isOnSeeking = ObservableBoolean(false)

    /**
     * 知识点和章节点
     */
    val seekBarPoint = ObservableField<Array<Int>>(arrayOf())

    /**
     * Only this class posts to the source; observers see it read-only through seekBarChangeEvent.
     */
    private val seekBarEventSource = UnPeekLiveData<BottomBarEvent>()

    val seekBarChangeEvent: ProtectedUnPeekLiveData<BottomBarEvent>
        get() = seekBarEventSource

    /**
     * seekBar change number
     */
    var isFirstChanged = true

    /**
     * Fetched from whichever activity is current on first access, then reused for the life of this
     * object.
     */
    private val vibratorLazy by lazy {
        val activity = K12AppRunTime.getRunTimeInstance().currentActivity
        activity?.getSystemService(Service.VIBRATOR_SERVICE) as Vibrator
    }

    val vib: Vibrator
        get() = vibratorLazy

    /**
     * 暂停
     */
    private fun pauseVideo() {
        viewModel.playerStateVM.postPlayOperation(PlayEvent.PAUSE)

        viewModel.reportManager.reportSuccessRealTime(
            EventCode.Operate, "video", "play_button",
            hashMapOf(Pair("operate_type", "stop"))
        )
    }

    /**
     * 重播
     */
    private fun replayVideo() {
        // The target is stored in seekToPos before SEEK is posted, the same order a drag follows
        // (onProgressChanged stores it, onStopTrackingTouch posts SEEK).
        viewModel.playerStateVM.seekToPos.set(0)
        viewModel.playerStateVM.postPlayOperation(PlayEvent.SEEK)

        viewModel.reportManager.reportSuccessRealTime(
            EventCode.Click, "video", "replay_button"
        )
    }

    /**
     * 继续播放
     */
    private fun resumeVideo() {
        viewModel.playerStateVM.postPlayOperation(PlayEvent.RESUME)
    }

    /**
     * 快退
     */
    fun backwardVideo() {
        viewModel.endingPanelViewModel.closeEndingPanel()

        viewModel.playerStateVM.postPlayOperation(PlayEvent.BACKWARD)

        viewModel.reportManager.reportSuccessRealTime(
            EventCode.Operate, "video", "play_button",
            hashMapOf(Pair("operate_type", "left15_sec"))
        )
    }

    /**
     * progressBar change operation
     */
    fun changeBottomSeekBar() {
        seekBarEventSource.postValue(BottomBarEvent.SeekChange)
    }

    /**
     * 修改播放状态:
     * playing -> pause
     * pause -> resume
     * finished -> replay
     */
    fun changePlayState() {
        viewModel.endingPanelViewModel.closeEndingPanel()

        // Only Paused, Playing and Finished act; a null or any other state does nothing beyond
        // closing the ending panel.
        val state = viewModel.playerStateVM.playState.get()
        LogUtil.logV("K12GV-BottomBar", "changePlayState %s", state?.name ?: "null")
        when (state) {
            PlayerState.State_Paused -> {
                resumeVideo()
            }
            PlayerState.State_Playing -> {
                pauseVideo()
            }
            PlayerState.State_Finished -> {
                replayVideo()
            }
            else -> {
                /** no operation **/
            }
        }
    }

    /**
     * 快进
     */
    fun forwardVideo() {
        // Forward does nothing once playback has finished, while backwardVideo has no such check
        // and can step back from the end.
        if (viewModel.playerStateVM.playState.get() == PlayerState.State_Finished) {
            return
        }

        viewModel.endingPanelViewModel.closeEndingPanel()

        viewModel.playerStateVM.postPlayOperation(PlayEvent.FORWARD)

        viewModel.reportManager.reportSuccessRealTime(
            EventCode.Operate, "video", "play_button",
            hashMapOf(Pair("operate_type", "right15_sec"))
        )
    }

    /**
     * 显示笔记
     */
    fun openNoteList() {
        viewModel.isNoteListPanelVisible.set(true)
        viewModel.isTopAndBottomBarVisible.set(false)

        viewModel.reportManager.reportSuccessRealTime(
            EventCode.PageView,
            "video", "note_list"
        )
    }

    /**
     * 打开配图面板
     */
    fun openSegmentPanel() {
        viewModel.isSegmentPanelVisible.set(true)
        viewModel.isTopAndBottomBarVisible.set(false)
    }

    /**
     * 显示清晰度列表面板
     */
    fun showDefinitionPanel() {
        viewModel.isDefinitionPanelVisible.set(true)
    }

    /**
     * 显示倍速面板
     */
    fun showSpeedPanel() {
        viewModel.isSpeedPanelVisible.set(true)
        viewModel.isTopAndBottomBarVisible.set(false)
    }

    /**
     * seekBar 拖动监听器
     */
    inner class SeekBarListener : SeekBar.OnSeekBarChangeListener {

        var curSegmentIndex = -1

        /*** 上一个吸附点索引 */
        var lastSegmentIndex = -1

        // Numbers each knowledge point lookup so only the latest one is applied.
        private var lookupSeq = 0

        /**
         * Converts the touch progress and each annex point to a pixel offset on the bar and
         * returns the first point, in list order, whose offset is within 15dp of the touch.
         * Example: max 600, width 1000 px, progress 300 gives curX 500; a point at 310 sits at
         * 516.7 px, so if 15dp is 45 px the range is 471.7..561.7 and 310 is returned. Null points
         * are skipped.
         */
        private fun findSegmentPoint(progress: Int, seekBarWidth: Int, seekBarMax: Int): Int? {
            //点击相对的百分比
            val per = progress / seekBarMax.toFloat()
            //进度条宽度
            val wid = seekBarWidth.toFloat()
            //点击位置的位置
            val curX = per * wid

            vm.annexViewModel.annexPoints.forEachIndexed { index, value ->
                value?.let {
                    //值的位置,转换参数
                    val x = (value / seekBarMax.toFloat()) * wid
                    //允许前后15dp的吸附
                    val diff = 15.dp2px()
                    if ((curX in (x - diff)..(x + diff))) {
                        curSegmentIndex = index
                        return value
                    }
                }
            }
            // With no match both indices are reset, so moving back onto the same point later
            // counts as a new entry and vibrates again.
            curSegmentIndex = -1
            lastSegmentIndex = -1
            return null
        }

        private fun feelVibrate() {
            // Cancelling first keeps quick successive snaps from stacking vibrations.
            vib.cancel()
            vib.vibrate(100L)
        }

        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            LogUtil.logV("K12GV-BottomBar", "onProgressChanged %s", progress)
            // Replaced by the snapped point when one is found, so the preview, texts, seekToPos
            // and the lookup below all use the snapped value.
            var localProgress = progress
            // 正在seek中，更新预览图
            if (isOnSeeking.get()) {
                //寻找是否有知识点
                seekBar?.let {
                    //找到了
                    findSegmentPoint(progress, it.width, it.max)?.let { targetIt ->
                        localProgress = targetIt
                        // Setting progress makes the SeekBar call onProgressChanged again with the
                        // snapped value; that pass finds the same index, so no second vibration.
                        it.progress = targetIt
                        // 索引已经不为上次autoIndex 则表示进入某个有效区间，需要小震动
                        if (curSegmentIndex != lastSegmentIndex) {
                            // Vibrates only on entering a point different from the last one, not
                            // on every move inside it.
                            feelVibrate()
                            lastSegmentIndex = curSegmentIndex
                        }
                    }
                }
                // Progress is multiplied by 1,000,000 for the preview frame, e.g. 90 becomes
                // 90,000,000.
                VideoPreview.INSTANCE.seekLoadFrame(localProgress * 1000L * 1000L)
            } else {
                // 当前播放位置大于80%时候，调整bottom的优先级
                if (progress != 0 && isFirstChanged) {
                    val per = progress.toFloat() / (seekBar!!.max) * 100
                    if (per >= 80) {
                        changeBottomSeekBar()
                        isFirstChanged = false
                    }
                }
            }

            // Each lookup takes a new number; results come back on Main, and any whose number is
            // no longer current are dropped. If lookups 5 and 6 are in flight and 5 finishes last,
            // its point is discarded because lookupSeq is already 6.
            val seq = ++lookupSeq
            vm.viewModelScope.launch(Dispatchers.IO) {
                val knowledgePoint =
                    vm.annexViewModel.findKnowledgePoint(localProgress.toLong() * 1000L)
                withContext(Dispatchers.Main) {
                    if (seq == lookupSeq) {
                        vm.playerStateVM.knowledgePoint.set(knowledgePoint)
                    }
                }
            }
            playPosText.set(TimeUtil.formatTimeInMinute(localProgress.toLong()))
            // seekToPos holds progress times 1000, while the texts format the raw progress.
            vm.playerStateVM.seekToPos.set(localProgress * 1000)
            vm.videoLayerVM.slideCurPosText.set(TimeUtil.formatTimeInMinute(localProgress.toLong()))
            // The slide overlay mirrors the bottom bar texts so both show the same position and
            // duration while dragging.
            vm.videoLayerVM.slideDurationText.set(playDurationText.get())
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            // Turning this on makes onProgressChanged snap to points and load preview frames
            // instead of doing the 80% check.
            isOnSeeking.set(true)
            vm.videoLayerVM.slideVisible.set(true)
            vm.endingPanelViewModel.closeEndingPanel()
        }

        /**
         * seekBar 停止seek
         */
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.let {
                // Divided by 1000 so it is in the same units as the seek bar progress.
                val duration = vm.playerStateVM.playDuration.get() / 1000
                val state: PlayerState? = vm.playerStateVM.playState.get()
                LogUtil.logV("K12GV-BottomBar", "onStopTrackingTouch %s progress  %s  duration %s",
                    state?.name ?: "null",
                    it.progress,
                    duration
                )
                if (state == PlayerState.State_Finished) {
                    // A drag ending within 1 of the end of a finished video posts nothing, e.g.
                    // duration 600 and progress 599; only the overlay is hidden and the drag flag
                    // cleared.
                    if (abs(it.progress - duration) <= 1) {
                        //想要拖动到结尾，直接不做逻辑
                        isOnSeeking.set(false)
                        vm.videoLayerVM.slideVisible.set(false)
                        vm.videoLayerVM.autoHideTopAndBottomBar(vm.isTopAndBottomBarVisible.get())
                        LogUtil.logI("K12GV-BottomBar", "finish end no seek to next")
                        return
                    }
                    //seek到约定上报位置时，需要调用播放
                    viewModel.playerStateVM.postPlayOperation(PlayEvent.PLAY)
                } else {
                    viewModel.playerStateVM.postPlayOperation(PlayEvent.SEEK)
                }
                isOnSeeking.set(false)
                vm.videoLayerVM.slideVisible.set(false)

                // Hands the current bar visibility to the video layer, which decides on hiding the
                // bars.
                vm.videoLayerVM.autoHideTopAndBottomBar(vm.isTopAndBottomBarVisible.get())
            }
        }
    }
}
