/*
 * Routes Flutter log messages to LogUtil by matching logLevel against LogLevel ordinals, and drops
 * any level other than Info, Error and Key.
 */
package com.tencent.k12gy.module.flutter

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.mjflutter.NativeHandler

class K12FlutterLogListener: NativeHandler.IFlutterLogListener {
    override fun onFlutterLog(logLevel: Int, tag: String, message: String) {
        if (logLevel == LogLevel.Info.ordinal) {
            LogUtil.logI(tag, message)
        } else if (logLevel == LogLevel.Error.ordinal) {
            LogUtil.logE(tag, message)
        } else if (logLevel == LogLevel.Key.ordinal) {
            LogUtil.logK(tag, message)
        }
    }
}
