/*
 * Answers getNativeInfo with a map holding the status bar height, converted from pixels with
 * px2dp, and the app version code from VersionUtil. Other method names get no reply, and arguments
 * are not read.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.common.utils.androidStatusBarHeight
import com.tencent.k12gy.common.utils.px2dp
import com.tencent.k12gy.common.utils.VersionUtil
import io.flutter.plugin.common.MethodChannel

object NativeInfoMethod: BaseMethod() {

    private fun nativeInfoMethod(method: String, arguments: Any?, result: MethodChannel.Result){

        if(method == "getNativeInfo"){
            result.success(mapOf("androidStatusBarHeight" to px2dp(androidStatusBarHeight.toFloat()), "versionCode" to VersionUtil.getVersionCode()))
        }
    }

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        nativeInfoMethod(method, arguments, result)
    }
}
