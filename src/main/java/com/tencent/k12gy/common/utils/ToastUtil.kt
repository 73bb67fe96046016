/*
 * Shows a text toast with a custom inflated layout on the main thread, whichever thread calls it.
 * Each public method passes one of three private builders to showOnMainThread. That helper runs
 * the builder directly on the main thread and otherwise launches it in a new MainScope coroutine.
 * The builders differ only in layout, duration and gravity, and each logs the message after
 * showing the toast.
 */
package com.tencent.k12gy.common.utils

import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object ToastUtil {

private fun showOnMainThread(showToast: (String) -> Unit, msg: String) {
    // Inflating views and showing a toast need the main looper, so a call from a background thread
    // is posted there instead of running inline.
    if (Thread.currentThread() == Looper.getMainLooper().thread) {
        showToast(msg)
    }
    else {
        MainScope().launch {
            showToast(msg)
        }
    }
}

private fun showBottomToastInternal(msg: String) {
    val view = LayoutInflater.from(appContext).inflate(R.layout.layout_toast, null)
    val tvToast: TextView = view.findViewById(R.id.tv_center_toast)
    tvToast.text = msg
    // Centred with LENGTH_LONG, sharing layout_toast and tv_center_toast with the short centred
    // variant.
    val toast = Toast(appContext).apply {
        this.view = view
        this.duration = Toast.LENGTH_LONG
        this.setGravity(Gravity.CENTER, 0, 0)
    }.show()
    LogUtil.logD("K12Toast", "showCenterToast %s", msg)
}

private fun showCenterToastInternal(msg: String) {
    val view = LayoutInflater.from(appContext).inflate(R.layout.layout_toast, null)
    val tvToast: TextView = view.findViewById(R.id.tv_center_toast)
    tvToast.text = msg
    val toast = Toast(appContext).apply {
        this.view = view
        this.duration = Toast.LENGTH_SHORT
        this.setGravity(Gravity.CENTER, 0, 0)
    }.show()
    LogUtil.logD("K12Toast", "showCenterToast %s", msg)
}

private fun showTopToastInternal(toastMsg: String) {
    val view = LayoutInflater.from(appContext).inflate(R.layout.layout_center_toast, null)
    val tvToast: TextView = view.findViewById(R.id.tv_toast)

    tvToast.text = toastMsg
    val toast = Toast(appContext).apply {
        this.view = view
        this.duration = Toast.LENGTH_LONG
        // FILL_HORIZONTAL stretches the toast across the screen width at the top edge.
        this.setGravity(Gravity.TOP or Gravity.FILL_HORIZONTAL, 0, 0)
    }.show()
    LogUtil.logD("K12Toast", "showTopToast %s", toastMsg)
}

// 长时间，居中显示
@JvmStatic
fun showToast(msg: String) {
    showOnMainThread(::showBottomToastInternal, msg)
}

// 短时间，居中显示
@JvmStatic
fun showCenterToast(msg: String) {
    showOnMainThread(::showCenterToastInternal, msg)
}

// 长时间，置顶显示文字toast
@JvmStatic
fun showTopToast(msg: String) {
    showOnMainThread(::showTopToastInternal, msg)
}
}
