/*
 * Holds screen size and status bar height as mutable top-level values filled by initScreenInfo,
 * and switches an activity to drawing behind a transparent status bar.
 */
package com.tencent.k12gy.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import com.tencent.k12gy.common.log.LogUtil

/**
 * 界面帮助类
 *
 */
var androidStatusBarHeight: Int = 0
var screenHeight: Int = 0
var screenWidth: Int = 0

/**
 * 沉浸式
 */
fun fullScreen(activity: Activity) {
    try {
        val window = activity.window
        val decorView = window.decorView
        // The layout flags let content extend under the status bar, and the light flag asks for
        // dark status bar icons.
        val flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        decorView.systemUiVisibility = flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    } catch (e: Exception) {
        LogUtil.logE("FullScreen", e.toString())
    }

}

/**
 * Until this runs, all three globals read 0. The status bar height keeps its previous value when
 * the platform resource cannot be found.
 */
fun initScreenInfo(context: Context) {
    screenHeight = context.resources.displayMetrics.heightPixels
    screenWidth = context.resources.displayMetrics.widthPixels
    var resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resId > 0) {
        androidStatusBarHeight = context.resources.getDimensionPixelSize(resId)
    }
}
