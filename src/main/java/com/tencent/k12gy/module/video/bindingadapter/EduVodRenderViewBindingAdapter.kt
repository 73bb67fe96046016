/*
 * Data binding adapter that runs only once the player, a VideoPlayInfo and a PlayerViewModel are
 * all bound. It then restarts the player on the video's file id at the saved speed and start
 * position, and sends a start-of-play report.
 */
package com.tencent.k12gy.module.video.bindingadapter

import androidx.databinding.BindingAdapter
import com.tencent.edu.eduvodsdk.player.EduVodPlayer
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView
import com.tencent.k12gy.common.report.module.K12VideoReport
import com.tencent.k12gy.module.video.bean.VideoPlayInfo
import com.tencent.k12gy.module.video.viewmodel.PlayerViewModel

object EduVodRenderViewBindingAdapter {
    @BindingAdapter(value = ["bindPlayer", "videoPlayInfo", "playVm"], requireAll = true)
    @JvmStatic
    fun bindPlayer(
        view: EduVodRenderView,
        vodPlayer: EduVodPlayer,
        videoPlayInfo: VideoPlayInfo,
        playVm: PlayerViewModel
    ) {
        // An empty file id means there is nothing to load, so the player keeps its current source
        // and no report is sent.
        if (videoPlayInfo.videoFileId.isEmpty()) return
        // Detaching and stopping come first, so any earlier session is stopped before the new data
        // source is set. The view is attached again only after the source is set and the view
        // model has been notified.
        vodPlayer.detachView()
        vodPlayer.stop()
        vodPlayer.enableDowngrade(false)
        vodPlayer.setVodDataSource(videoPlayInfo.videoFileId)
        playVm.notifyPlayHasInit()
        vodPlayer.attachView(view)
        vodPlayer.setPlaySpeedRatio(videoPlayInfo.speed)
        vodPlayer.play(videoPlayInfo.startPlayPos)
        //播放前上报
        K12VideoReport.reportStartPlay(
            videoId = videoPlayInfo.videoId,
            fileId = videoPlayInfo.videoFileId
        )
    }
}
