/*
 * Requests media audio focus and pauses the player when focus is lost for a short time.
 * registerAudioFocusManager builds the listener and, on Android O and later, the AudioFocusRequest
 * once, keeps them in fields for reuse, and then asks AudioManager for focus. On a transient loss
 * the listener posts PAUSE to the view model's player state; gain and full loss are only logged.
 * The context and view model are held weakly, so the pause is skipped once the view model is gone.
 */
package com.tencent.k12gy.module.video

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.AudioManager.OnAudioFocusChangeListener
import android.os.Build
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.controller.PlayEvent
import com.tencent.k12gy.module.video.viewmodel.VideoViewModel
import java.lang.ref.WeakReference

class AudioFocusManager(val weakCtx: WeakReference<Context>, val weakVM: WeakReference<VideoViewModel>) {
    /**
     * Resolved on first access from the weakly held context, so the first registration must happen
     * while that context is still alive.
     */
    private val audioManager: AudioManager by lazy {
        weakCtx.get()?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }
    private var focusListener: OnAudioFocusChangeListener? = null
    private var focusRequest: AudioFocusRequest? = null

    fun registerAudioFocusManager() {
        // Created only once, so repeated calls hand the same listener object to AudioManager.
        if (focusListener == null) {
            val onAudioFocusChange: OnAudioFocusChangeListener = OnAudioFocusChangeListener { focusChange ->
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_GAIN -> {
                        LogUtil.logI(TAG, "AUDIOFOCUS_GAIN")
                    }
                    AudioManager.AUDIOFOCUS_LOSS -> {
                        LogUtil.logI(TAG, "AUDIOFOCUS_LOSS")

                    }
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                        // 短暂行失去焦点，这个时候我们需要短暂的暂停
                        LogUtil.logI(TAG, "AUDIOFOCUS_LOSS_TRANSIENT")

                        weakVM?.get()?.playerStateVM?.postPlayOperation(PlayEvent.PAUSE)
                    }
                }
            }
            focusListener = onAudioFocusChange
        }
        // AudioFocusRequest exists only from Android O. Older versions use the stream-based
        // requestAudioFocus with the same listener and full gain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (focusRequest == null) {
                focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setAcceptsDelayedFocusGain(true)   // 延迟获得音频焦点，当其他应用释放焦点的时候当前应用会立刻获得焦点并回调到对应的监听器
                    .setOnAudioFocusChangeListener(focusListener!!)
                    .build()
            }
            audioManager.requestAudioFocus(focusRequest!!)
        } else {
            audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }

    companion object {
        private const val TAG = "AudioFocusManager"
    }

}
