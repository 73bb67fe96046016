/*
 * Tracks one video playback at a time as a small state machine and sends each timed step as a
 * "k12gy_video" report. reportStartPlay resets the timers and enters START_PLAY. reportSeekStart,
 * changeDefinitionStart and reportStartLoading stamp a start time. reportPlaying runs once frames
 * show: it turns the current state into a first_frame, change_definition or loading report, then
 * moves to PLAYING. Each cost is the milliseconds from the stamped start to the reporting call,
 * and all reports carry the ids set by the last reportStartPlay.
 */
package com.tencent.k12gy.common.report.module

import com.tencent.edu.eduvodsdk.EduVodSDKMgr
import com.tencent.edu.eduvodsdk.Internal.IRecVideoReportListener
import com.tencent.k12gy.build.BuildDef
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.module.video.viewmodel.VideoDefinition
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object K12VideoReport {
    //开始播放时间
    private var startPlayTime = 0L
    //拖动开始时间
    private var seekStartTime = 0L
    //切换清晰度开始时间
    private var changeDefinitionStartTime = 0L
    //卡顿开始时间
    private var loadingStartTime = 0L
    /**
     * Set only while PLAYING by reportStartLoading and cleared by the next reportPlaying, so one
     * loading report goes out per stall, when playback resumes.
     */
    private var loadingPending = false
    private var videoId = ""
    private var fileId = ""
    /**
     * Last playback step seen; later calls check it to decide whether their event counts.
     */
    private var state = VideoEvent.NONE

    /**
     * Clearing every timer first keeps costs from a previous video out of this video's reports.
     */
    fun reportStartPlay(videoId: String, fileId:String) {
        startPlayTime = 0L
        seekStartTime = 0L
        changeDefinitionStartTime = 0L
        loadingStartTime = 0L
        loadingPending = false
        this.fileId = fileId
        this.videoId = videoId
        startPlayTime = System.currentTimeMillis()
        state = VideoEvent.START_PLAY
        report("start_play")
    }

    fun reportPlaying(definition: VideoDefinition?) {
        // Returning here leaves the state as it was, so a pending first frame or definition change
        // is reported on a later call that has a definition.
        if(definition==null) return
        if(state == VideoEvent.START_PLAY) {
            firstFrame(definition)
        }
        if(state == VideoEvent.CHANGE_DEFINITION_START) {
            changeDefinition(definition)
        }
        // Checked apart from the state, so a stall that began before a definition change is
        // reported along with that change.
        if(loadingPending) {
            loadingPending = false
            reportLoading(definition)
        }
        state = VideoEvent.PLAYING
    }

    fun changeDefinitionStart() {
        state = VideoEvent.CHANGE_DEFINITION_START
        changeDefinitionStartTime = System.currentTimeMillis()
    }

    private fun changeDefinition(definition: VideoDefinition) {
        val cost = (System.currentTimeMillis() - changeDefinitionStartTime).toString()
        report("change_definition", definition = definition2Code(definition), costDuration = cost)
    }

    fun reportStartLoading() {
        // Stalls before the first frame, or during a seek or definition change, are not counted.
        if(state != VideoEvent.PLAYING) return
        loadingStartTime = System.currentTimeMillis()
        loadingPending = true
    }

    private fun reportLoading(definition: VideoDefinition) {
        val cost = (System.currentTimeMillis() - loadingStartTime).toString()
        report("loading", definition = definition2Code(definition), costDuration = cost)
    }

    fun reportSeekStart(){
        state = VideoEvent.SEEK_START
        seekStartTime = System.currentTimeMillis()
    }

    fun reportSeekEnd(definition: VideoDefinition?) {
        // Counts only when no other step has replaced SEEK_START since reportSeekStart.
        if(state != VideoEvent.SEEK_START) return
        if(definition!=null) seek(definition)
    }

    private fun seek(definition: VideoDefinition) {
        val cost = (System.currentTimeMillis() - seekStartTime).toString()
        report("seek", definition = definition2Code(definition), costDuration = cost)
    }

    private fun firstFrame(definition: VideoDefinition) {
        // A result of -1 (the default) means this video id has no mark yet, so is_first_play is
        // "1"; later plays read 1 and send "2". The mark is written in a coroutine, so this report
        // uses the value read before that write.
        val firstPlay = UserKv.getInt("video_report_$videoId", -1)==-1
        if(firstPlay)GlobalScope.launch{UserKv.put("video_report_$videoId", 1)}
        val cost = (System.currentTimeMillis() - startPlayTime).toString()
        report("first_frame", isFirstPlay = if (firstPlay) "1" else "2", definition = definition2Code(definition),
                costDuration = cost)
    }

    /**
     * Each call hands the SDK a new listener instance.
     */
    fun reportRecVideo() {
        EduVodSDKMgr.getInstance().setRecVideoReportListener(RecVideoFirstTime())
    }

    fun reportPlayError(definition: VideoDefinition?,errorCode: String, errorMsg: String) {
        // Only errors before the first frame count; once the state is PLAYING, errors are dropped.
        if(state != VideoEvent.START_PLAY) return
        if(definition==null) return
        val cost = (System.currentTimeMillis() - startPlayTime).toString()
        report("play_error", definition = definition2Code(definition), costDuration = cost, errorCode = errorCode, errorMsg = errorMsg)
    }

    /**
     * Sends no definition, so that field goes out empty.
     */
    fun reportRequestError(errorCode: String, errorMsg: String) {
        if(state != VideoEvent.START_PLAY) return
        val cost = (System.currentTimeMillis() - startPlayTime).toString()
        report("play_error", costDuration = cost, errorCode = errorCode, errorMsg = errorMsg)
    }

    /**
     * For example, SD maps to "2"; the when covers every value, so it needs no default branch.
     */
    private fun definition2Code(definition: VideoDefinition) :String {
        return when(definition) {
            VideoDefinition.SHD -> "3"
            VideoDefinition.SD -> "2"
            VideoDefinition.HD -> "1"
        }
    }

    /**
     * Every event sends the same nine keys, with unused ones as empty strings; for example, a seek
     * ending 1200 ms after reportSeekStart on HD sends play_event "seek", definition "1" and
     * cost_duration "1200".
     */
    private fun report(
            playEvent:String,
            isFirstPlay:String = "",
            definition:String = "",
            costDuration:String = "",
            errorCode:String = "",
            errorMsg:String = ""
    ) {
        val info = hashMapOf(
                "video_id" to videoId,
                "file_id" to fileId,
                "video_type" to "2",
                "play_event" to playEvent, //播放事件
                "is_first_play" to isFirstPlay, //是否首次播放（1：是、2：否）
                "definition" to definition, //视频清晰度（1：HD、2：SD、3：SHD）
                "cost_duration" to costDuration, //事件耗时（毫秒）
                "error_code" to errorCode, //错误码
                "error_msg" to errorMsg //错误信息
        )
        K12Report.reportCustomData("k12gy_video", extraData = info)
        // Debug builds also log the map.
        if (BuildDef.debug) {
            LogUtil.logI("TEST_GY_VIDEO", info.toString())
        }
    }

    /**
     * Installed by reportRecVideo; passes the SDK's message on unchanged under the key rec_video
     * and ignores null.
     */
    class RecVideoFirstTime : IRecVideoReportListener{
        override fun reportCostTime(msg: String?) {
            msg?.let {s->
                K12Report.reportCustomData("k12gy_video", extraData = hashMapOf("rec_video" to s))
                if (BuildDef.debug) {
                    LogUtil.logI("TEST_GY_VIDEO",s)
                }
            }
        }
    }
}
