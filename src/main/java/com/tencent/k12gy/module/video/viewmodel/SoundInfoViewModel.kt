/*
 * Holds the volume slider state for the player. The seek bar listener turns user drags into a
 * volume value and posts a VolumeChange event, while onVolumeChanged writes outside volume changes
 * into the same field. isSeekingVolume is true from touch start to touch stop and makes the user's
 * drag win.
 */
package com.tencent.k12gy.module.video.viewmodel

import android.widget.SeekBar
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.tencent.architecture.livedata.ProtectedUnPeekLiveData
import com.tencent.architecture.livedata.UnPeekLiveData
import com.tencent.k12gy.module.video.controller.VolumeEvent

class SoundInfoViewModel(val videoViewModel: VideoViewModel) {
    val volume = ObservableInt(0)
    val maxVolume = ObservableInt(0)
    val soundSeekbarListener = SoundSeekbarListener()
    private val _volumeEvent: UnPeekLiveData<VolumeEvent> = UnPeekLiveData()
    val volumeEvent: ProtectedUnPeekLiveData<VolumeEvent> = _volumeEvent
    val isSeekingVolume = ObservableBoolean(false)

    private fun updateVolumeByProgress(progress: Int) {
        // Treats progress as a percent of maxVolume with integer division, e.g. maxVolume 15 and
        // progress 50 give 15*50/100 = 7.
        val vol = maxVolume.get() * progress / 100
        volume.set(vol)
        _volumeEvent.postValue(VolumeEvent.VolumeChange)
    }

    fun onVolumeChanged(currentVolume: Int) {
        // Ignored during a drag so an outside report cannot overwrite the value being set.
        if (isSeekingVolume.get()) return
        volume.set(currentVolume)
    }

    inner class SoundSeekbarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Programmatic progress updates are skipped.
            if (!fromUser) return
            updateVolumeByProgress(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeekingVolume.set(true)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeekingVolume.set(false)
        }
    }
}
