/*
 * Data-binding adapters for seek bars. One logs an array of marker points and passes it to
 * AppCompatPointSeekBar. The other installs a change listener on any AppCompatSeekBar. Each runs
 * when its attribute is first bound or changes.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.databinding.BindingAdapter
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.video.widget.AppCompatPointSeekBar

object SeekBarBindingAdapter {

    @BindingAdapter(value = ["setPoint"], requireAll = false)
    @JvmStatic
    fun setSeekBarPoint(seekBar: AppCompatPointSeekBar, points: Array<Int>) {
        LogUtil.logI("setSeekBarPoint", "%s", points.contentToString())
        // An empty array returns early, so the bar keeps whatever points it already had.
        if (points.isEmpty()) {
            return
        }
        seekBar.setPoints(points)
    }

    @BindingAdapter(value = ["seekBarStateChangeListener"], requireAll = false)
    @JvmStatic
    fun setSeekBarStateChangeListener(seekBar: AppCompatSeekBar, listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }
}
