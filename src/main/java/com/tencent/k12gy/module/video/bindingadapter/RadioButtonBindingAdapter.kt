/*
 * Styles a radio button in a data-binding layout by comparing the bound selectedId with the
 * button's own id: a match gets bold text in a fixed accent color, and any other button gets plain
 * white text.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.RadioButton
import androidx.databinding.BindingAdapter

object RadioButtonBindingAdapter {

    @BindingAdapter(value = ["selectedId"])
    @JvmStatic
    fun setSelectedState(view: RadioButton, selectedId: Int) {
        if (selectedId == view.id) {
            view.typeface = Typeface.DEFAULT_BOLD
            view.setTextColor(Color.parseColor("#FFFFC94D"))
        } else {
            view.typeface = Typeface.DEFAULT
            view.setTextColor(Color.WHITE)
        }
    }
}
