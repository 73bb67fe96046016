/*
 * Holds the chosen playback speed and the checked radio-button id for the speed panel, both
 * starting at 1.0. A selection updates both, closes the panel through the parent view model, posts
 * a speed operation to the player and then reports the chosen label.
 */
package com.tencent.k12gy.module.video.viewmodel

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.tencent.k12gy.R
import com.tencent.k12gy.module.video.controller.EventCode
import com.tencent.k12gy.module.video.controller.PlayEvent

class VideoSpeedViewModel (val vm: VideoViewModel) {
    val speed: ObservableField<VideoSpeed>
    val selectedResId = ObservableInt()

    init {
        speed = ObservableField(VideoSpeed.SPEED_1_0)
        selectedResId.set(R.id.rb_speed_1)
    }

    fun onSpeedChange(checkedId: Int) {
        // An id outside these five leaves speed unchanged, but that id is still stored as selected
        // below.
        when(checkedId) {
            R.id.rb_speed_0_5 -> speed.set(VideoSpeed.SPEED_0_5)
            R.id.rb_speed_1 -> speed.set(VideoSpeed.SPEED_1_0)
            R.id.rb_speed_1_25 -> speed.set(VideoSpeed.SPEED_1_25)
            R.id.rb_speed_1_5 -> speed.set(VideoSpeed.SPEED_1_5)
            R.id.rb_speed_2 -> speed.set(VideoSpeed.SPEED_2_0)
        }
        selectedResId.set(checkedId)
        vm.isSpeedPanelVisible.set(false)
        vm.playerStateVM.postPlayOperation(PlayEvent.SPEED)

        val reportMap: HashMap<String, String> = HashMap()
        reportMap["operate_type"] = "speed"
        // Reads speed after the when, so picking rb_speed_1_5 reports "1.5X".
        reportMap["play_speed"] = speed.get()?.valueStr().toString()
        vm.reportManager.reportSuccessRealTime(EventCode.Operate, "video", "video_play", reportMap)
    }
}
