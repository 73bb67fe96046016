/*
 * On show, displays the text argument as a short toast on the app context. On dismiss, hands the
 * Int type to DialogMethod.getDialog and closes that dialog, so only the Evaluate ordinal 0 has an
 * effect.
 */
package com.tencent.k12gy.module.flutter.module

import android.app.Dialog
import android.widget.Toast
import com.tencent.k12gy.appContext
import io.flutter.plugin.common.MethodChannel

object ShowToastMethod : BaseMethod() {


    enum class DialogType {
        Evaluate,
        Upgrade
    }

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        toastMethod(method, arguments, result)
    }

    fun toastMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        if (arguments !is Map<*, *>) {
            return
        }

        if (method == "show") {
            Toast.makeText(appContext,arguments["text"] as String,Toast.LENGTH_SHORT).show()
        } else if (method == "dismiss") {
            getDialog(arguments["type"] as Int)?.dismiss()
        }
    }

    fun getDialog(type: Int): Dialog? {
        // Both DialogType enums list Evaluate first, so the ordinal checked here is the same one
        // DialogMethod.getDialog checks.
        if (type == DialogType.Evaluate.ordinal) {
            return DialogMethod.getDialog(type)
        }

        return null
    }

}
