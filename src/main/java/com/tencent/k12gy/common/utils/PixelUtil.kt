/*
 * Converts between dp, sp and px using the application context's display metrics, with Int and
 * Float receivers sharing the same formulas.
 */
package com.tencent.k12gy.common.utils

import android.content.res.Resources
import com.tencent.k12gy.getAppContext

/**
 * dp与px转换工具，
 *
 * 通过适配屏幕密度实现分辨率兼容。
 *
 */
private fun dpToPx(dp: Float, res: Resources): Int {
    val density = res.displayMetrics.density
    // Adding 0.5 before truncation rounds non-negative results to the nearest integer. For
    // example, 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
    return (dp * density + 0.5f).toInt()
}

/**
 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
 */
private fun pxToDp(pxValue: Float, res: Resources): Int {
    val density = res.displayMetrics.density
    return (pxValue / density + 0.5f).toInt()
}

/**
 * dip转换成px
 */
fun Int.dp2px(): Int {
    return dpToPx(toFloat(), getAppContext().resources)
}

/**
 * px转换成dp
 */
fun Int.px2dp(): Int {
    return pxToDp(toFloat(), getAppContext().resources)
}

/**
 * px转换成sp
 */
fun Int.px2sp(): Int {
    // scaledDensity includes the user's font size setting, so sp conversions change with it while
    // dp ones do not.
    val fontScale = getAppContext().resources.displayMetrics.scaledDensity
    return (toFloat() / fontScale + 0.5f).toInt()
}

/**
 * sp转换成px
 */
fun Int.sp2px(): Int {
    val scale = getAppContext().resources.displayMetrics.scaledDensity
    return (this * scale + 0.5f).toInt()
}

/**
 * dip转换成px
 */
fun Float.dp2px(): Int {
    return dpToPx(this, getAppContext().resources)
}

/**
 * px转换成dp
 */
fun Float.px2dp(): Int {
    return pxToDp(this, getAppContext().resources)
}

/**
 * px转换成sp
 */
fun Float.px2sp(): Int {
    val fontScale = getAppContext().resources.displayMetrics.scaledDensity
    return (this / fontScale + 0.5f).toInt()
}

/**
 * sp转换成px
 */
fun Float.sp2px(): Int {
    val scale = getAppContext().resources.displayMetrics.scaledDensity
    return (this * scale + 0.5f).toInt()
}
