/*
 * Holds the shared player state for one video screen and saves a resume position for each video
 * file in UserKv. The UI binds to the observable fields. Playback commands go out as one-shot
 * events through postPlayOperation, and the current position comes in through setPlayPos. The
 * resume position is stored under a key built from the current video's fileId. It is written every
 * 30 seconds by startRecordLastPlayPos, on leaving by recordLastPlayPos, or reset to 0 by
 * recordEndPlayPos, and read back through lastPlayPos against the duration saved by
 * recordVideoDuration.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.databinding.ObservableLong
import androidx.lifecycle.viewModelScope

import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.edu.eduvodsdk.player.PlayerState
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.bean.VideoPlayInfo
import com.tencent.k12gy.module.video.controller.PlayEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs

class PlayerViewModel(private val videoViewModel: VideoViewModel) {
    var autoPause: Boolean = false

    fun getVm() = videoViewModel

    //视频播放信息
    val videoPlayInfo: ObservableField<VideoPlayInfo> = ObservableField(VideoPlayInfo())
    //播放事件
    private val playEventMutable = UnPeekLiveData<PlayEvent>()
    val playEventLiveData: ProtectedUnPeekLiveData<PlayEvent> = playEventMutable
    //播放状态
    val playState: ObservableField<PlayerState> = ObservableField(PlayerState.State_Created)
    //播放pos
    private val playPosMutable = UnPeekLiveData<Long>()
    val playPosLiveData: ProtectedUnPeekLiveData<Long> = playPosMutable
    //视频总时长
    val playDuration: ObservableLong = ObservableLong(0)

    //设置播放pos
    val seekToPos: ObservableInt = ObservableInt(0)
    //知识点
    val knowledgePoint = ObservableField("")

    //player初始化
    private val videoSourceInitMutable = UnPeekLiveData<Boolean>()
    val videoSourceInit: ProtectedUnPeekLiveData<Boolean> = videoSourceInitMutable

    fun notifyPlayHasInit(){
       videoSourceInitMutable.postValue(true)
    }

    fun postPlayOperation(event: PlayEvent){
        playEventMutable.postValue(event)
    }

    /**
     * Clears the stored resume position so the next open starts from the beginning; fileId is read
     * on the calling thread before the IO coroutine starts.
     */
    fun recordEndPlayPos() {
        val fileId = videoViewModel.videoInfoViewModel.videoInfo.value?.fileId
        GlobalScope.launch(Dispatchers.IO) {
            LogUtil.logV("PlayerViewModel","recordEndPlayPos 0")
            UserKv.put("video_pos_$fileId", 0)
        }
    }

    /**
     * Duration, state and position are captured before switching to IO. A finished video records
     * its full duration, which the 1s check turns into 0. Example: duration 60000 and pos 59300
     * differ by 700, so 0 is stored; pos 30000 is stored as is.
     */
    fun recordLastPlayPos() {
        val fileId = videoViewModel.videoInfoViewModel.videoInfo.value?.fileId
        val duration = playDuration.get()
        val pos = if (playState.get() == PlayerState.State_Finished) duration else (playPosMutable.value ?: 0)
        GlobalScope.launch(Dispatchers.IO) {
            //差距不超过1s，认为看完了，记录的pos=0
            val recordPos = if (abs(duration - pos) <= 1000) 0 else pos
            LogUtil.logV("PlayerViewModel","recordLastPlayPos $recordPos")
            UserKv.put("video_pos_$fileId", recordPos)
        }
    }

    /**
     * A stored position less than 2s from the stored duration counts as watched to the end.
     * Example: duration 120000 and stored 118500 differ by 1500, so 0 is returned.
     */
    val lastPlayPos:Long
       get (){
           val lastPos = UserKv.getLong("video_pos_${videoViewModel.videoInfoViewModel.videoInfo.value?.fileId}")
           LogUtil.logI("getLastPlayPos","getLastPlayPos %s %s",lastPos,videoDuration)
           return if(abs(lastPos - videoDuration) < 2000){
               0
           }else{
               lastPos
           }
       }

    /**
     * Returns the duration saved by recordVideoDuration for the current fileId, or 0 when none was
     * saved.
     */
    val videoDuration:Long
       get () {
           return UserKv.getLong("video_duration_${videoViewModel.videoInfoViewModel.videoInfo.value?.fileId}",0)
       }

    fun recordVideoDuration(duration: Long) {
        LogUtil.logI("recordVideoDuration","recordVideoDuration %s", duration)
        UserKv.put("video_duration_${videoViewModel.videoInfoViewModel.videoInfo.value?.fileId}", duration)
    }

    fun setPlayPos(pos:Long){
        playPosMutable.postValue(pos)
    }

    /**
     * Runs in the owning VideoViewModel's viewModelScope, so the loop ends when that scope is
     * cancelled. Each call starts a further loop, and the fileId is read again on every write.
     */
    fun startRecordLastPlayPos(){
        videoViewModel.viewModelScope.launch(Dispatchers.IO){
            while (true){
                delay(30 * 1000)
                LogUtil.logV("lastPos","record lastPos %s",playPosMutable.value?: 0)
                UserKv.put("video_pos_${getVm().videoInfoViewModel.videoInfo.value?.fileId}", playPosMutable.value ?: 0)
            }
        }
    }
}
