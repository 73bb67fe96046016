/*
 * Ends the app process through K12AppRunTime when Flutter calls exit_process; other method names
 * are ignored, and no result is sent.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import io.flutter.plugin.common.MethodChannel

object ExitProcessMethod: BaseMethod() {

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        if(method == "exit_process"){
            K12AppRunTime.getRunTimeInstance().exitK12Process()
        }
    }
}
