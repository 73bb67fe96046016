/*
 * Drives the definition panel. init marks the current definition and shows a button for each
 * definition the video offers. onDefinitionChange turns a tapped radio button into the chosen
 * definition, asks the player to switch, closes the panel and reports the choice.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.tencent.edu.eduvodsdk.player.VideoDefinitionInfo
import com.tencent.k12gy.R
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.PlayEvent

class VideoDefinitionViewModel(private val videoViewModel: VideoViewModel) {
    val vm: VideoViewModel
        get() = videoViewModel
    val definition = ObservableField(VideoDefinition.SHD)
    val selectedResId = ObservableInt(R.id.rb_hd)
    val sdBtnVisible = ObservableBoolean(false)
    val hdBtnVisible = ObservableBoolean(false)
    val shdBtnVisible = ObservableBoolean(false)

    private fun parseDefinition(videoDefinitionInfo: VideoDefinitionInfo): VideoDefinition? {
        // Names other than SD, HD and SHD give null, so init then keeps the existing definition
        // and selection.
        return when (videoDefinitionInfo.name()) {
            "SD" -> VideoDefinition.SD
            "HD" -> VideoDefinition.HD
            "SHD" -> VideoDefinition.SHD
            else -> null
        }
    }

    fun init(definitionList: List<VideoDefinitionInfo>, videoDefinitionInfo: VideoDefinitionInfo) {
        parseDefinition(videoDefinitionInfo)?.let {
            definition.set(it)
            selectedResId.set(it.resId())
        }
        // Visibility flags are only ever set to true here, so a second init call leaves earlier
        // buttons visible.
        definitionList.forEach {
            when (it.name()) {
                "SD" -> sdBtnVisible.set(true)
                "HD" -> hdBtnVisible.set(true)
                "SHD" -> shdBtnVisible.set(true)

            }
        }
    }

    fun onDefinitionChange(view: View) {
        val res = view.id
        // Ids other than the three buttons return before any state change, post or report.
        when (res) {
            R.id.rb_hd -> {
                definition.set(VideoDefinition.HD)
            }
            R.id.rb_sd -> {
                definition.set(VideoDefinition.SD)
            }
            R.id.rb_shd -> {
                definition.set(VideoDefinition.SHD)
            }
            else -> return
        }
        // The tapped view's id becomes the selection, which equals resId() of the definition just
        // set.
        selectedResId.set(res)
        videoViewModel.playerStateVM.postPlayOperation(PlayEvent.DEFINITION)
        videoViewModel.isDefinitionPanelVisible.set(false)
        videoViewModel.reportManager.reportSuccessRealTime(
            EventCode.Operate,
            "video",
            "video_play",
            hashMapOf("operate_type" to "modiy_sharpen", "definition" to definition.get()?.value().toString())
        )
    }
}
