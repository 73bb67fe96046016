/*
 * Shows or dismisses a native dialog when Flutter asks. dalogMethod requires map arguments with an
 * Int type, getDialog turns that type into a dialog, and show or dismiss is called on it. Only the
 * Evaluate ordinal yields a dialog, and the result is never answered.
 */
package com.tencent.k12gy.module.flutter.module

import android.app.Dialog
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import com.tencent.k12gy.module.user.rate.RateDialog
import io.flutter.plugin.common.MethodChannel

/**
 * desc : 弹窗调起
 */
object DialogMethod : BaseMethod() {


    fun dalogMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        if (arguments !is Map<*, *>) {
            return
        }
        if (arguments["type"] !is Int) {
            return
        }

        if (method == "show") {
            getDialog(arguments["type"] as Int)?.show()
        } else if (method == "dismiss") {
            getDialog(arguments["type"] as Int)?.dismiss()
        }
    }

    /** The rate dialog that show opened, kept while it is on screen so that dismiss closes it. */
    private var rateDialog: Dialog? = null

    fun getDialog(type: Int): Dialog? {
        if (type == DialogType.Evaluate.ordinal) {
            // The cached dialog is reused only while it is showing, so dismiss reaches the same
            // instance that show opened; otherwise a new one is built on the current activity. The
            // listener clears the cache only when the closed dialog is still the cached one.
            rateDialog = rateDialog?.takeIf { it.isShowing } ?: RateDialog(K12AppRunTime.getRunTimeInstance().currentActivity).apply {
                setOnDismissListener { d -> if (rateDialog === d) rateDialog = null }
            }
            return rateDialog
        }

        return null
    }

    enum class DialogType {
        Evaluate,
        Upgrade
    }

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        dalogMethod(method, arguments, result)
    }
}
