/*
 * Reads type, url, whatIsNew and md5 from Flutter's map arguments, passes them to AppUpdateMgr to
 * start the upgrade, and replies success; non-map arguments get an INVALID_ARGUMENT error instead.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.module.appupdate.AppUpdateMgr
import io.flutter.plugin.common.MethodChannel

object AppUpgradeMethod: BaseMethod() {

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        updateUserMethod(method, arguments, result)
    }

    fun updateUserMethod(method: String, arguments: Any?, result: MethodChannel.Result){
        if (arguments !is Map<*, *>) {
            result.error("INVALID_ARGUMENT", "arguments must be a map", null)
            return
        }
        val whatIsNew = arguments["whatIsNew"].toString()
        val md5 = arguments["md5"].toString()
        val url = arguments["url"].toString()
        // If type is missing or not numeric, toInt throws here before the upgrade starts; missing
        // string keys become the text "null".
        val type = arguments["type"].toString().toInt()
        AppUpdateMgr.getInstance().upgradeApp(type,url, whatIsNew, md5)
        result.success(null)
    }
}
