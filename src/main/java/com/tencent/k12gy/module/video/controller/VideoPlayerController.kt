/*
 * Connects one EduVodPlayer to the observable state held by VideoViewModel. Play events posted to
 * the view model become player calls, and player state callbacks are written back into view model
 * fields for the bottom bar, the loading layer and the panels. observePlayerOperation wires the
 * LiveData observers and the player listener, and onPause and onResume run only once this object
 * observes a lifecycle. mLastRunningTime is the start of the current timing window: player
 * callbacks open or close it, and the duration reports measure from it. Two loops in
 * viewModelScope poll the position every 200 ms and send reports at the server-given heartbeat
 * interval.
 */
package com.tencent.k12gy.module.video.controller

import android.graphics.Bitmap
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.tencent.edu.arm.player.ARMVideoFramePreview
import com.tencent.edu.eduvodsdk.player.EduVodPlayer
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener
import com.tencent.edu.eduvodsdk.player.OnCaptureImageListener
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.module.K12VideoReport
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.TimeUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.cocos.subprocess.Native2CocosBridge
import com.tencent.k12gy.module.resource.bean.ResourceVideo
import com.tencent.k12gy.module.video.AudioFocusManager
import com.tencent.k12gy.module.video.bean.VideoPlayInfo
import com.tencent.k12gy.module.video.repository.EncourageRequester
import com.tencent.k12gy.module.video.repository.VideoReportContent
import com.tencent.k12gy.module.video.viewmodel.NetWorkState
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import com.tencent.k12gy.module.video.widget.LoadType
import com.tencent.k12gy.module.video.widget.VideoPreview
import com.tencent.pbencourage.PbEncourage
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * 音视频播放控制器
 *
 * 包括：
 *  1、自动暂停、恢复播放
 *  2、上报播放时长、截屏
 *  3、对底部栏拖动事件的处理
 */
class VideoPlayerController(
    val ctx: K12BaseActivity,
    val player: EduVodPlayer,
    val vm: VideoViewModel
) :
    DefaultLifecycleObserver {

    companion object {
        const val TAG = "VideoPlayerController"

        const val bottomBarChangeAction: String = "android.media.BOTTOMBAR_CHANGE_ACTION"
    }

    // 上报播放时长相关参数
    private var mLastRunningTime: Long = 0

    /**
     * Created on the first reportStudyDuration call and reused for every later heartbeat; its
     * replies arrive through attendHeartBeatListener.
     */
    private var mHeartbeatRequester: EncourageRequester? = null
    /**
     * Replaced with a new instance in each onFinished callback; that instance's reply reaches
     * onVideoCreditRsp.
     */
    var requester: EncourageRequester? = null

    /**
     * 音频焦点管理，懒加载
     */
    private val audioFocusManager = lazy {
        // Receives only weak references to the activity and the view model, so it does not keep
        // them reachable. It is built on the first getAudioFocusManager call, which happens in
        // onPlaying.
        AudioFocusManager(WeakReference(ctx), WeakReference(vm))
    }

    private fun captureImage() {
        // The image comes back asynchronously through the listener from addCaptureImageListener,
        // which is added only after videoSourceInit emits true.
        player.captureImage()
    }

    /**
     * 切换清晰度
     */
    private fun changeDefinition() {
        // A definition must already be selected, because !! throws when the field holds null. The
        // toast is shown as soon as the change is requested, without waiting for any player
        // callback.
        vm.definitionVM.definition.get()!!.value().run {
            player.changeVideoDefinition(this)

            // 记录一次清晰度切换的用户行为
            K12VideoReport.changeDefinitionStart()

            ToastUtil.showCenterToast("清晰度切换成功")
        }
    }

    private fun getAudioFocusManager(): AudioFocusManager {
        // The first access constructs the manager; later calls return the same instance.
        return audioFocusManager.value
    }

    /**
     * 心跳-上报学习时长 回包
     */
    private fun onAttendHeartbeatRsp(code: Int, rsp: PbEncourage.ReportVideoRsp?) {
        // A null reply leaves mHeartbeatIntervalMs at its current value, which is 20000 ms until
        // the first reply arrives.
        if (rsp == null) {
            LogUtil.logD("attendHeartbeatRsp", "attendHeartbeatRsp code %s", code)
            return
        }
        // The reply gives seconds, so 30 becomes 30000 ms. startReportTimer reads this field again
        // before each wait and raises any value below 10000 to 10000.
        mHeartbeatIntervalMs = rsp.interval_duration.get() * 1000 // 转化为毫秒
        LogUtil.logD("attendHeartbeatRsp", "reportDuration %s", mHeartbeatIntervalMs)
    }

    /**
     * 心跳上报间隔，单位 ms
     */
    private var mHeartbeatIntervalMs: Int = 20000

    /**
     * Routes heartbeat replies from mHeartbeatRequester to onAttendHeartbeatRsp.
     */
    private val attendHeartBeatListener =
        EncourageRequester.AttendHeartBeatListener { code, rsp ->
            onAttendHeartbeatRsp(code, rsp)
        }

    /**
     * 播放动作处理
     */
    private fun onPlayEvent(event: PlayEvent) {
        LogUtil.logV("K12GV-PlayerController", "play event %s", event.name)
        // PLAY and RePlay start from seekToPos; RePlay also calls resume.
        when (event) {
            PlayEvent.PLAY -> {
                player.play(vm.playerStateVM.seekToPos.get().toLong()) // 主动播放
            }
            PlayEvent.RePlay -> {
                player.play(vm.playerStateVM.seekToPos.get().toLong())
                player.resume()
            }
            PlayEvent.RESUME -> {
                player.resume()
            }
            PlayEvent.PAUSE -> {
                player.pause()
            }
            PlayEvent.BACKWARD -> {
                var seekPos = player.currentPosition
                // Jumps back 15 s, clamped at zero. For example, 9000 ms gives 0 and 40000 ms
                // gives 25000.
                seekPos = (max(0L, seekPos - 15 * 1000 * 1L))
                player.seekTo(seekPos)
            }
            PlayEvent.FORWARD -> {
                var seekPos = player.currentPosition
                // Jumps ahead 15 s, capped at the duration, then seeks 10 ms earlier. For example,
                // position 50000 with duration 60000 gives 65000, capped to 60000, so the seek
                // goes to 59990.
                seekPos = (min(seekPos + 15 * 1000, player.duration))
                player.seekTo(seekPos - 10)
            }
            PlayEvent.SPEED -> {
                // A null speed is ignored and the player keeps its ratio.
                vm.speedVM.speed.get()
                    ?.apply {
                        player.playSpeedRatio = this.value()
                    }
            }
            PlayEvent.SEEK -> {
                // 记录一次 seek 事件
                K12VideoReport.reportSeekStart()

                // Seeks 10 ms before the requested position but never below zero. For example, a
                // seekToPos of 5 seeks to 0.
                player.seekTo(max(vm.playerStateVM.seekToPos.get() - 10.toLong(), 0L))
            }
            PlayEvent.DEFINITION -> {
                changeDefinition()
            }
            PlayEvent.Note -> {
                // The bitmap becomes a note through the capture listener, not here.
                captureImage()
            }
            else -> {
            }
        }
    }

    /**
     * 点播时打开视频
     */
    private fun onVideoInfoChanged(videoInfo: ResourceVideo?) {
        // A null video info is ignored entirely.
        videoInfo ?: return

        /**
         * 设置 loading 样式的开关
         */
        vm.videoLayerVM.loadingState.set(LoadType.PRE)

        // The saved position is read before the first-play flag is checked, and it becomes
        // startPlayPos whether or not the toast is shown.
        val lastPlayPos = vm.playerStateVM.lastPlayPos
        // The flag is stored per video id. The first open of a video only sets it; every later
        // open schedules the position toast. The flag is written even when fileId turns out to be
        // empty below.
        if (UserKv.getBoolean(videoInfo.videoId.toString() + "_has_last_pos", false)) {
            /**
             * 非首次播放需要 Toast 提示
             */
            showLastPosToast(vm.playerStateVM.lastPlayPos)
        } else {
            UserKv.put(videoInfo.videoId.toString() + "_has_last_pos", true)
        }

        // Falls back to speed 1f when no speed is selected.
        val videoPlayInfo = VideoPlayInfo(
            videoId = videoInfo.videoId.toString(),
            videoFileId = videoInfo.fileId,
            startPlayPos = lastPlayPos,
            speed = vm.speedVM.speed.get()?.value() ?: 1f
        )

        vm.playerStateVM.videoPlayInfo.set(videoPlayInfo)

        LogUtil.logV(TAG, "lastPos %s duration %s", lastPlayPos, player.duration)
        LogUtil.logI(TAG, "playSpeedRatio %s", player.playSpeedRatio)

        // Without a file id, no polling, cached frame, position recording or bar auto-hide starts.
        if (videoInfo.fileId.isNullOrEmpty()) {
            return
        }

        // 开始轮询播放进度
        startRefreshPlayTime()

        // 显示缓存画面
        vm.cacheImageViewModel.show()

        // 开始记录播放位置
        vm.playerStateVM.startRecordLastPlayPos()

        // 自动隐藏顶部、底部栏
        vm.videoLayerVM.autoHideTopAndBottomBar(true)
    }

    private fun onVideoSourceInit(isInit: Boolean?) {
        // A null value counts as false, so no capture listener is added.
        if (isInit == true) {
            // 设置截屏监听数据回调函数
            addCaptureImageListener()
        }
    }

    private var bottomBarSeekObserved = false

    /**
     * 观察底部进度条拖动事件，拖动后上报学习时长
     */
    private fun observeBottomBarSeek() {
        // onResume calls this every time the page returns, and the flag makes sure the observer is
        // registered only once.
        if (bottomBarSeekObserved) {
            return
        }
        bottomBarSeekObserved = true
        vm.bottomBarVM.seekBarChangeEvent.observe(ctx) {
            when (it) {
                // isFirstReport is false, so the report closes the interval before the seek and
                // the next window starts at the current time.
                BottomBarEvent.SeekChange -> reportStudyDuration(false)
            }
        }
    }

    /**
     * 开启定时任务轮询播放进度
     */
    private fun startRefreshPlayTime() {
        // Runs until viewModelScope is cancelled. The position is read on IO, and the UI fields
        // are written on Main.
        vm.viewModelScope.launch(Dispatchers.IO) {
            delay(200)

            while (true) {
                // This is a var because it is forced to zero below when the duration is unknown.
                var curPos = player.currentPosition

                withContext(Dispatchers.Main) {
                    // return@withContext skips only this tick; the loop goes on and checks again
                    // 200 ms later.
                    if (player.playState != PlayerState.State_Playing) {
                        LogUtil.logI("refreshPlayTime", "player.playState != PlayerState.State_Playing")
                        return@withContext
                    }

                    // 当前处于滑动中，不刷新进度
                    if (vm.bottomBarVM.isOnSeeking.get()) {
                        LogUtil.logI("refreshPlayTime", "isOnSeeking")
                        return@withContext
                    }

                    vm.playerStateVM.playState.set(PlayerState.State_Playing)
                    LogUtil.logV("K12GV-PlayState", "launch %s", curPos)

                    // A zero duration means the media length is not known yet, so the position is
                    // treated as zero and the cached frame stays visible.
                    if (0L == player.duration) {
                        curPos = 0
                    }

                    // The first non-zero position hides the cached frame shown when the video
                    // opened.
                    if (curPos != 0L) {
                        vm.cacheImageViewModel.hide()
                    }

                    vm.playerStateVM.setPlayPos(curPos)
                    vm.bottomBarVM.playPosText.set(TimeUtil.formatTimeInMinute(curPos / 1000))
                    // The seek bar works in whole seconds. For example, 125400 ms becomes 125.
                    vm.bottomBarVM.seekBarCurPos.set(curPos.toInt() / 1000)
                }

                delay(200)
            }
        }
    }

    /**
     * 上报播放时长
     */
    private fun reportPlayDuration() {
        // A zero start time means no window is open, for example after a pause, so nothing is
        // reported.
        if (mLastRunningTime == 0L) {
            return
        }
        // Elapsed whole seconds since the window began, truncated. For example, 25999 ms gives
        // "25". The start time is not reset here; the reportStudyDuration call that follows in the
        // timer resets it.
        vm.videoInfoViewModel.reportInfo["duration"] =
            (((System.currentTimeMillis() - mLastRunningTime).toInt() / 1000).toString())

        K12Report.reportCustomData("video_play", "video", true, -1, vm.videoInfoViewModel.reportInfo, true)
    }

    /**
     * 联接原生播放器中截屏回调函数，从播放器获取到的播放数据回调到数据通道上
     */
    private fun addCaptureImageListener() {
        // Each call adds another listener. A successful capture passes the bitmap, which may be
        // null, straight to saveAndUploadNote.
        player.addPlayerCaptureImageListener(object : OnCaptureImageListener {
            override fun onCaptureImageSucceed(bitmap: Bitmap?) {
                LogUtil.logV("screenShot", "get bitmap successfully")
                vm.noteViewModel.saveAndUploadNote(bitmap)
            }

            override fun onCaptureImageFailed(msg: String?) {
                LogUtil.logV("screenShot", "failed")
            }
        })
    }

    /**
     * 点播播放状态监听用户行为
     */
    private fun addPlayerStateListener() {
        player.addPlayerStateListener(object : IPlayerStateListener {
            override fun onFailed(model: Int, what: Int, errorMessage: String?) {
                LogUtil.logE(
                    "K12GV-PlayState",
                    "onFailed model %s what %s  errorMessage %s ",
                    model,
                    what,
                    errorMessage ?: ""
                )

                K12VideoReport.reportPlayError(
                    vm.definitionVM.definition.get(),
                    what.toString(),
                    errorMessage ?: ""
                )

                // A failure moves the state to Failed and opens the error panel.
                vm.playerStateVM.playState.set(PlayerState.State_Failed)
                vm.errorPanelViewModel.isErrorPanelShow.set(true)
            }

            override fun onFinished() {
                LogUtil.logV("K12GV-PlayState", "onFinished")

                vm.playerStateVM.playState.set(PlayerState.State_Finished)

                // The credit reply ends in checkPlayEnding, which decides whether the ending panel
                // appears. Without video info no request is made, so that check is not run from
                // this path. The following report passes true, which closes the timing window.
                requester = EncourageRequester()
                val vodeoInfo = vm.videoInfoViewModel.videoInfo.value

                if (vodeoInfo != null) {
                    requester?.fetchVideoEncourageInfo(vodeoInfo.videoId, videoEncourageInfoListener)
                }

                // 上报课堂学习时长
                reportStudyDuration(true, false)
            }

            override fun onLoading() {
                LogUtil.logV("K12GV-PlayState", "onLoading")

                // 记录开始 loading，用于统计 loading 时长
                K12VideoReport.reportStartLoading()

                // BUFF selects the buffering style, while PRE is set when a video is first opened.
                vm.videoLayerVM.loadingState.set(LoadType.BUFF)
                vm.playerStateVM.playState.set(PlayerState.State_Loading)

                // 自动弹出无网络提示的 Dialog
                if (vm.errorPanelViewModel.newWorkState.get() == NetWorkState.DisConnect) {
                    // The dialog appears only when loading starts while the network state is
                    // DisConnect.
                    vm.errorPanelViewModel.showErrorDialog()
                }
            }

            override fun onPaused() {
                LogUtil.logV("K12GV-PlayState", "onPaused")
                // Reporting with isFirstReport true sets the start time to zero, so timer ticks
                // during the pause report nothing until playback opens a new window.
                vm.playerStateVM.playState.set(PlayerState.State_Paused)

                // 上报课堂学习时长
                reportStudyDuration(true, false)
            }

            override fun onPlaying() {
                LogUtil.logV(
                    "K12GV-PlayState",
                    "onPlaying %s %s",
                    player.duration,
                    player.currentPosition
                )

                /**
                 * 关闭控制条中心的 Loading UI 显示
                 */
                vm.videoLayerVM.loadingState.set(LoadType.GONE)

                val duration = player.duration
                // Duration is in milliseconds and the bar maximum is in seconds. For example,
                // 600500 ms gives 600.
                vm.bottomBarVM.seekBarMax.set(duration.toInt() / 1000)
                val currentPos = player.currentPosition
                // When the player still reports position 0 while a seek target is pending, the
                // method returns after the loading report. The timing window, the bar texts and
                // audio focus then wait for a later onPlaying call.
                val seekToPos = vm.playerStateVM.seekToPos.get()

                // 计算 loading 事件时长，并上报
                K12VideoReport.reportPlaying(
                    vm.definitionVM.definition.get()
                )

                /**
                 * 视频不是从头播放，需要 seek 到上次播放的进度
                 */
                if (currentPos == 0L && seekToPos != 0) {
                    LogUtil.logI("K12GV-PlayState", "seekToPos %s", seekToPos)
                    return
                }

                // Because the start is set just before the report below,
                // reportStudyDuration(false, true) sends a study duration near zero and restarts
                // the window at the current time.
                mLastRunningTime = System.currentTimeMillis() //单位 ms

                vm.bottomBarVM.seekBarCurPos.set((currentPos.toInt() / 1000))
                vm.bottomBarVM.playPosText.set(TimeUtil.formatTimeInMinute(currentPos / 1000))
                vm.bottomBarVM.playDurationText.set(TimeUtil.formatTimeInMinute(duration / 1000))
                // 视频总时长单位为 ms
                vm.playerStateVM.playDuration.set(player.duration)

                /**
                 * 记录视频总时长
                 */
                vm.playerStateVM.recordVideoDuration(player.duration)

                LogUtil.logI("AnnexViewModel", "onPlaying %s", vm.annexViewModel.annexPoints.size)

                // 设置热区
                vm.bottomBarVM.seekBarPoint.set(vm.annexViewModel.annexPoints)

                // 上报课堂学习时长
                reportStudyDuration(false, true)

                // Runs on every onPlaying that passes the pending-seek check above.
                getAudioFocusManager().registerAudioFocusManager()
            }

            override fun onPreparing() {
                LogUtil.logV("K12GV-PlayState", "onPreparing")

                vm.playerStateVM.playState.set(PlayerState.State_Preparing)

                // Definitions are loaded from the player only on the first prepare for this
                // controller; later prepares keep the existing list.
                if (definitionVmInitFlag) {
                    initDefinition()

                    // 首次初始化完成后，不再初始化
                    definitionVmInitFlag = false
                }

                // Closes any open window by reporting and setting the start to zero, then the next
                // step reopens it at the current time.
                reportStudyDuration(true, false)

                // 初始化上报播放时长
                mLastRunningTime = System.currentTimeMillis()
                LogUtil.logI("VideoPlayerController", "mLastRunningTime %s", mLastRunningTime)
                // A report loop is started on every prepare and replaces any earlier loop.
                startReportTimer()

                // 允许上报播放信息
                K12VideoReport.reportRecVideo()

                // Runs on every prepare, so the preview source is set again each time.
                setPreView()
            }

            override fun onSeekComplete() {
                K12VideoReport.reportSeekEnd(
                    vm.definitionVM.definition.get()
                )

                LogUtil.logV("K12GV-PlayState", "onSeekComplete %s", player.currentPosition)
                // Clearing the flag lets the polling loop update the bar position again.
                vm.bottomBarVM.isOnSeeking.set(false)
            }
        })
    }

    private fun setPreView() {
        // Preview frames are 160 by 90 and are cached under the storage path. Each frame's bytes
        // are posted to previewViewViewModel on Main.
        val cachePath = StorageUtil.getStoragePath() + "/preview"
        VideoPreview.INSTANCE.setCachePath(cachePath)
        VideoPreview.INSTANCE.setPreviewSize(ctx, 160, 90)
        VideoPreview.INSTANCE.setFrameCallback(object : ARMVideoFramePreview.Callback {
            override fun onFailure() {
                LogUtil.logE(TAG, "preview onFailure")
            }

            override fun onSuccess(bytes: ByteArray) {
                LogUtil.logD(TAG, "preview onSuccess")

                vm.viewModelScope.launch(Dispatchers.Main) {
                    vm.previewViewViewModel.data.set(bytes)
                }
            }
        })
        // The preview is fed from the lowest-bitrate URL. The !! requires videoInfo to be set by
        // the time the URL arrives, and a null URL is ignored.
        player.getMinBitratePlayUrl(object : EduVodPlayer.IGetPlayUrlCallback {
            override fun onSuccess(playUrl: String?) {
                if (playUrl != null) {
                    VideoPreview.INSTANCE.setDataSource(
                        playUrl,
                        vm.videoInfoViewModel.videoInfo.value!!.fileId, vm
                    )
                    LogUtil.logI("VideoActivity", "get videoUrl success url:" + playUrl)
                }
            }

            override fun onFail(errorCode: Int, errorMsg: String?) {
                LogUtil.logE("VideoActivity", "get videoUrl failed")
            }
        })
    }

    private fun initDefinition() {
        // Passes the player's available definitions together with the one currently playing.
        vm.definitionVM.init(player.optionalDefinitionList, player.playingDefinition)
    }

    /**
     * 学生得分回包时的回调
     */
    private val videoEncourageInfoListener =
        EncourageRequester.VideoEncourageInfoFetchListener { code, rsp ->

            onVideoCreditRsp(code, rsp)
        }

    /**
     * Set to false after the first onPreparing; nothing in this class sets it back to true.
     */
    private var definitionVmInitFlag: Boolean = true

    /**
     * 学生得分回包数据处理
     */
    private fun onVideoCreditRsp(code: Int, rsp: PbEncourage.DoVideoCreditRsp?) {
        // A null reply skips the panel but still checks whether playback reached the end.
        if (rsp == null) {
            LogUtil.logD("VideoPlayerController", "videoViewCreditRsp code %s", code)
            checkPlayEnding()
            return
        }

        LogUtil.logD(
            "VideoPlayerController",
            "isShow=%s, totalCreditNum=%s, addCreditNum=%s, isLimit=%s, limitCredit=%s",
            rsp.is_show.get(),
            rsp.user_total_credit.get(),
            rsp.video_credit.get(),
            rsp.is_upper_limit,
            rsp.credit_limit.get()
        )


        // When the panel is shown, the check waits 4 s on the activity's lifecycleScope, so the
        // wait is dropped if the activity is destroyed first.
        if (rsp.is_show.get()) {
            vm.encouragePanelViewModel.showEncouragePanel(rsp)

            ctx.lifecycleScope.launch(Dispatchers.Main) {
                // 4s 后再检查是否播放结束
                delay(4000)

                checkPlayEnding()
            }
        } else {
            checkPlayEnding()
        }
    }

    /**
     * 检查是否播放结束：进度条位置或播放器位置与总时长相差 3s 以内时，
     * 将进度设置到结尾并显示结束面板
     */
    private fun checkPlayEnding() {
        // seekBarCurPos is in seconds, so it is scaled to ms to match the duration. For example,
        // duration 60000 and bar 58 give 2000, which is within 3000 and shows the ending panel. A
        // bar at 50 with the player at 50000 gives 10000 for both, so nothing is shown.
        val seekBarDiv = player.duration - vm.bottomBarVM.seekBarCurPos.get() * 1000
        val playerDiv = player.duration - player.currentPosition
        if (abs(seekBarDiv) <= 3000
            || abs(playerDiv) <= 3000
        ) {

            LogUtil.logV(
                "K12GV-PlayState",
                "onFinished enhance seekBarDiv %s playerDiv %s ",
                seekBarDiv,
                playerDiv
            )


            // Snaps the bar and the time text to the full duration before the panel appears.
            vm.bottomBarVM.seekBarCurPos.set(player.duration.toInt() / 1000)
            LogUtil.logI("EEEonFinished", "%s",player.duration.toInt())
            vm.bottomBarVM.playPosText.set(TimeUtil.formatTimeInMinute(player.duration / 1000))

            vm.endingPanelViewModel.showEndingPanel()
        }
    }

    private var autoPlayToastJob: Job? = null

    /**
     * 播放 last 位置的 Toast
     */
    private fun showLastPosToast(lastPos: Long) {
        // Only the latest job is kept, which is the one onPause cancels. For example, lastPos 800
        // gives 0 whole seconds and no toast, while 65000 shows formatTimeInMinute(65).
        autoPlayToastJob = vm.viewModelScope.launch(Dispatchers.Main) {
            delay(1000)

            // 如果 lastPos 时间小于 1 秒钟，则不需要 Toast 提示
            if (lastPos / 1000 != 0L) {
                ToastUtil.showCenterToast("已为你定位至 ${TimeUtil.formatTimeInMinute(lastPos / 1000)}")
            }
        }
    }

    private var reportTimerJob: Job? = null

    /**
     * 开启上报进度定时器
     */
    private fun startReportTimer() {

        // Cancelling first means repeated prepares leave only one report loop running.
        reportTimerJob?.cancel()
        reportTimerJob = vm.viewModelScope.launch(Dispatchers.IO) {
            while (true) {
                // 按心跳间隔上报播放时长，间隔最少 10s
                var delayValue = max(mHeartbeatIntervalMs, 10 * 1000) * 1L
                delay(delayValue)

                // The reports run on Main, where the player callbacks also reset the start time.
                withContext(Dispatchers.Main) {
                    reportPlayDuration()

                    reportStudyDuration(false)
                }
            }
        }
    }

    /**
     * The LiveData observers are bound to ctx, so they stop receiving after the activity is
     * destroyed. Player events are handled only after this call.
     */
    fun observePlayerOperation() {
        /**
         * 默认播放方法监听
         */
        vm.playerStateVM.playEventLiveData.observe(ctx) {
            onPlayEvent(it)
        }

        addPlayerStateListener()

        vm.videoInfoViewModel.videoInfo.observe(ctx) {
            onVideoInfoChanged(it)
        }

        /**
         * 视频播放源地址加载完成，可以做消息监听
         */
        vm.playerStateVM.videoSourceInit.observe(ctx) {

            onVideoSourceInit(it)
        }
    }

    /**
     * 页面进入后台时处理
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Only active or starting states are paused here. autoPause marks the pause as automatic,
        // so onResume can tell it apart from a pause the user chose.
        if (vm.playerStateVM.playState.get() == PlayerState.State_Playing
            || vm.playerStateVM.playState.get() == PlayerState.State_Loading
            || vm.playerStateVM.playState.get() == PlayerState.State_Created
            || vm.playerStateVM.playState.get() == PlayerState.State_Preparing
        ) {
            LogUtil.logI("VideoPlayController", "postPlayOperation onPause")
            vm.playerStateVM.autoPause = true // 记录是否是自动暂停，auto_pause
            vm.playerStateVM.postPlayOperation(PlayEvent.PAUSE)
        }

        if (player.mainPlayer != null) {
            // A frame is cached only when a main player instance exists.
            vm.cacheImageViewModel.cache(player.snapshot())
        }

        Native2CocosBridge.backgroundHide()

        // 退到后台时取消定位 Toast
        autoPlayToastJob?.cancel()

        LogUtil.logI("VideoPlayController", " onPause")
    }

    /**
     * 页面回到前台时处理
     */
    override fun onResume(owner: LifecycleOwner) {
        // Playback resumes only when the state is Paused and autoPause is set. The flag is then
        // cleared whether or not playback resumed, so a later user pause is not resumed
        // automatically.
        super.onResume(owner)
        // 自动暂停的视频回到前台时，恢复播放
        if (vm.playerStateVM.playState.get() == PlayerState.State_Paused
            && vm.playerStateVM.autoPause
        ) {
            vm.playerStateVM.postPlayOperation(PlayEvent.RESUME)
            LogUtil.logI("VideoPlayController", "postPlayOperation onResume")
        }

        // 清除自动暂停标记
        vm.playerStateVM.autoPause = false

        Native2CocosBridge.foregroundShow()

        // Called on every resume; the guard inside registers the seek observer only once.
        LogUtil.logI("VideoPlayController", "onResume")
        // 视频时长拖动事件
        observeBottomBarSeek()
    }

    /**
     * 上报课堂时长
     *
     * @param isFirstReport 为 true 时上报后将计时起点清零
     * @param playing 是否正在播放
     */
    fun reportStudyDuration(isFirstReport: Boolean, playing: Boolean = false) {
        // With no open window, the report is skipped unless the caller is onPlaying, which passes
        // playing as true.
        if (mLastRunningTime == 0L && !playing) {
            LogUtil.logI(
                "VideoPlayerController", "reportStudy fail, mLastRunningTime is %d",
                mLastRunningTime
            )
            return
        }

        if (mHeartbeatRequester == null) {
            mHeartbeatRequester = EncourageRequester()
        }

        // 上次上报至现在的时间
        val currentPosition = player.currentPosition
        val curTime = System.currentTimeMillis()
        // Milliseconds since the window started. For example, 45500 ms becomes a studyDuration of
        // 45.
        val currentDuration = curTime - mLastRunningTime
        LogUtil.logI(
            "VideoPlayerController", "reportStudyDuration, duration is %d",
            max(currentDuration / 1000, 1L)
        )

        val content = VideoReportContent()
        val commonContent =
            VideoReportContent.CommonReportContent()

        //内容信息
        val videoSourceInfo = vm.videoSourceInfo
        commonContent.sourceId = videoSourceInfo.sourceId
        commonContent.sourceType = (videoSourceInfo.sourceType.valueStr())
        commonContent.grade = (videoSourceInfo.grade)
        commonContent.subjectId = (videoSourceInfo.subjectId)
        commonContent.bookTermId = (videoSourceInfo.bookTermId)
        commonContent.bookVersionId = (videoSourceInfo.bookVersionId)
        commonContent.courseId = (videoSourceInfo.courseId)
        commonContent.lessonId = (videoSourceInfo.lessonId)
        commonContent.sectionId = (videoSourceInfo.sectionId)
        commonContent.stageId = 1

        content.commonContent = commonContent
        content.videoId = videoSourceInfo.videoId
        // Position, study time and video length are all sent as whole seconds, truncated.
        content.playPos = currentPosition.toInt() / 1000
        content.studyDuration = currentDuration.toInt() / 1000
        content.videoDuration = player.duration.toInt() / 1000


        // After sending, the start becomes the current time when isFirstReport is false, so the
        // window continues. When isFirstReport is true it becomes zero, and the window stays
        // closed until onPreparing or onPlaying reopens it.
        mHeartbeatRequester?.attendHeartBeat(content, attendHeartBeatListener)

        // 每次上报时更新计时起点
        mLastRunningTime = if (!isFirstReport) System.currentTimeMillis() else 0
    }
}
