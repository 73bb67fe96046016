package com.tencent.k12gy.module.speach

import android.content.Context
import android.media.AudioManager
import android.media.SoundPool

class SoundPlayer {
    /**
     * At most 10 sounds can play at the same time.
     */
    private val soundPool = SoundPool(10, AudioManager.STREAM_MUSIC, 5)

    private val soundIds = HashMap<String, Int>()

    @Synchronized
    fun play(resName: String) {
        val id = soundIds[resName]
        // Names that were never registered are silently ignored.
        id?.let {
            soundPool.play(it, 1f, 1f, 0, 0, 1f)
        }
    }

    @Synchronized
    fun registAudio(context: Context, resName: String, resId: Int) {
        // The sound id is the one the pool hands back for this load
        val id = soundPool.load(context, resId, 1)
        // Registering a name again reloads the resource and maps the name to the new id.
        soundIds[resName] = id
    }
}
