package com.tencent.k12gy.common.utils

/**
 * px转换成dp, called as a plain function; kept out of PixelUtil.kt, where it would clash on the
 * JVM with the Int.px2dp() extension.
 */
fun px2dp(px: Int): Int = px.px2dp()

fun px2dp(px: Float): Int = px.px2dp()
