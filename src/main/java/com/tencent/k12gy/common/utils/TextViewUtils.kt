/*
 * Loads a typeface from the assets fonts folder through the current activity and sets it on the
 * TextView, doing nothing when no activity is current.
 */
package com.tencent.k12gy.common.utils

import android.graphics.Typeface
import android.widget.TextView
import com.tencent.k12gy.kernel.runtime.K12AppRunTime

/**
 * textview的typeface工具，从assets/fonts加载字体
 *
 */
object TextViewUtils {
    fun setTextViewFonts(textView: TextView, fronts: String) {
        val context = K12AppRunTime.getRunTimeInstance().currentActivity ?: return
        val fontType = Typeface.createFromAsset(context.assets, "fonts/" + fronts)
        textView.typeface = fontType
    }
}
