/*
 * Data binding adapters that push a volume level, refresh requests and a change listener into the
 * custom seek bars.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.widget.SeekBar
import androidx.databinding.BindingAdapter
import com.tencent.k12gy.module.video.widget.FunctionSeekBar
import com.tencent.k12gy.module.video.widget.SoundSeekBar

object FunctionSeekBarBindingAdapter {

    @BindingAdapter(value = ["volume", "maxVolume", "isOnSeeking"])
    @JvmStatic
    fun onVolumeChanged(seekBar: SoundSeekBar, volume: Int, maxVolume: Int, isOnSeeking: Boolean) {
        // While isOnSeeking is true the bound volume is ignored, so it cannot overwrite the bar's
        // position.
        if (isOnSeeking) {
            return
        }
        // Volume is scaled to a percentage with integer division: for example, volume 7 of max 15
        // gives 700 / 15 = 46.
        seekBar.setSeekBarProgress(volume * 100 / maxVolume)
    }

    @BindingAdapter(value = ["needUpdate"], requireAll = false)
    @JvmStatic
    fun setBarProgress(seekBar: FunctionSeekBar, show: Boolean) {
        // A false value does nothing and does not undo an earlier update.
        if (show) {
            seekBar.updateUI()
        }
    }

    @BindingAdapter(value = ["sound_seek_bar_listener"])
    @JvmStatic
    fun setSoundSeekbarListener(seekBar: SoundSeekBar, listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setSeekBarListener(listener)
    }
}
