/*
 * Adjusts an activity's status bar; a null activity is ignored.
 */
package com.tencent.k12gy.common.utils

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowManager

fun setActionBarTransTranslucent(activity: Activity?) {
    activity?.run {
        val window: Window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_FULLSCREEN
        // The status bar colour only takes effect once the window draws system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
}

fun setActionBarDarkMode(activity: Activity?, isDark: Boolean) {
    activity?.run {
        val window: Window = window
        // Assigning systemUiVisibility replaces all flags, so either branch clears the fullscreen
        // flag set by setActionBarTransTranslucent; the light status bar flag gives dark icons.
        if (isDark) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }
}
