/*
 * Receives every Flutter-to-native method call and logs its module and method names. It then
 * routes the call by module name to a singleton BaseMethod handler, passing on the method,
 * arguments and result.
 */
package com.tencent.k12gy.module.flutter

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.module.flutter.module.AppUpgradeMethod
import com.tencent.k12gy.module.flutter.module.BaseMethod
import com.tencent.k12gy.module.flutter.module.DialogMethod
import com.tencent.k12gy.module.flutter.module.ExitProcessMethod
import com.tencent.k12gy.module.flutter.module.NativeInfoMethod
import com.tencent.k12gy.module.flutter.module.ReportMethod
import com.tencent.k12gy.module.flutter.module.ShowToastMethod
import com.tencent.k12gy.module.flutter.module.StorageMethod
import com.tencent.k12gy.module.flutter.module.UserMethod
import com.tencent.mjflutter.NativeHandler
import io.flutter.plugin.common.MethodChannel

class K12FlutterMethodListener : NativeHandler.IFlutterMethodListener {

    /**
     * Matching is exact and case-sensitive, and any unknown module yields null.
     */
    fun getMethod(module: String): BaseMethod? {
        return when (module) {
            "user" -> UserMethod
            "toast" -> ShowToastMethod
            "nativeInfo" -> NativeInfoMethod
            "storage" -> StorageMethod
            "section" -> SectionMethod
            "report" -> ReportMethod
            "dialog" -> DialogMethod
            "exit_process" -> ExitProcessMethod
            "appUpgrade" -> AppUpgradeMethod
            else -> null
        }
    }

    override fun onFlutterMethodListener(
        module: String,
        method: String,
        arguments: Any?,
        result: MethodChannel.Result
    ) {

        LogUtil.logI(TAG, "module: $module method: $method")

        // For an unknown module nothing is called on result, so the Dart caller gets neither
        // success nor error.
        getMethod(module)?.handleMethod(method, arguments, result)

    }

    companion object {
        private const val TAG = "K12FlutterMethodListener"
    }
}
