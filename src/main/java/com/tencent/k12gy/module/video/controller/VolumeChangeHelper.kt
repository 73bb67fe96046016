/*
 * Keeps the player's volume panel in step with the system music stream while the activity lives.
 * onCreate seeds the panel with the stream's maximum and current volume. It then writes the
 * panel's volume to the system each time volumeEvent fires, and registers a receiver that pushes
 * the system volume back into the panel on each volume-changed broadcast. onDestroy unregisters
 * that receiver, so it relies on onCreate having run first.
 */
package com.tencent.k12gy.module.video.controller

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel

/**
 * 音量面板与系统媒体音量同步：面板拖动时设置系统音量，系统音量变化时更新面板
 */
class VolumeChangeHelper(private val activity: AppCompatActivity, private val vm: VideoViewModel) :
    DefaultLifecycleObserver {

    private val audioManager = activity.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            vm.soundInfoViewModel.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        val soundInfo = vm.soundInfoViewModel
        soundInfo.maxVolume.set(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC))
        soundInfo.onVolumeChanged(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC))
        soundInfo.volumeEvent.observe(owner) {
            // The event's value is ignored and the panel's volume field is written. Flags 0 asks
            // the AudioManager for no system volume UI or sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, soundInfo.volume.get(), 0)
        }
        activity.registerReceiver(volumeReceiver, IntentFilter("android.media.VOLUME_CHANGED_ACTION"))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        activity.unregisterReceiver(volumeReceiver)
    }
}
