/*
 * Plays the add-credit sound each time the encourage panel's add-credit layout turns visible.
 * observePlayerOperation first registers the raw sound under ADD_CREDIT and then listens on that
 * ObservableBoolean, so the key exists before any play. Hiding the layout plays nothing.
 */
package com.tencent.k12gy.module.video.controller

import android.content.Context
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import com.tencent.k12gy.R
import com.tencent.k12gy.module.speach.SoundPlayer
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

/**
 * 播放页音效：奖励面板加分动画出现时播放加分音效
 */
class SoundPlayerController(
    private val ctx: Context,
    private val soundPlayer: SoundPlayer,
    private val vm: VideoViewModel
) {
    companion object {
        private const val ADD_CREDIT = "add_credit"
    }

    /**
     * Call this once: each call adds another property callback, and the sound would then play once
     * per callback.
     */
    fun observePlayerOperation() {
        soundPlayer.registAudio(ctx, ADD_CREDIT, R.raw.video_add_credit)
        vm.encouragePanelViewModel.isAddCreditLayoutVisible.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    if ((sender as ObservableBoolean).get()) {
                        soundPlayer.play(ADD_CREDIT)
                    }
                }
            })
    }
}
