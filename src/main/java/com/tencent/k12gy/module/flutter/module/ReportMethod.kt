/*
 * Forwards analytics events from Flutter to K12Report. Every argument entry is reported as a
 * string, along with the event_code and page values. add_pageStep also updates the page-step
 * counter first. Non-map arguments are dropped, and no result is sent.
 */
package com.tencent.k12gy.module.flutter.module

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportSession
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

object ReportMethod : BaseMethod() {

    enum class GetValueType {
        String,
        Float,
        Boolean,
        Int,
        Long,
        Double,
        ByteArray
    }

    override fun handleMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        reportMethod(method, arguments, result)
    }

    fun reportMethod(method: String, arguments: Any?, result: MethodChannel.Result) {
        if (arguments !is Map<*, *>) {
            return
        }

        if (method == "add_pageStep"){
            // While isForeground is set, one add_pageStep call clears it instead of increasing the
            // count; later calls increase it.
            if(!K12ReportSession.isForeground){
                K12ReportPageStep.pageStepIncrease()
            }else{
                K12ReportSession.isForeground = false
            }
        }

        // event_code and page must be present strings; a missing or non-string value throws a cast
        // exception before anything is reported.
        val eventCode = arguments["event_code"] as String
        val page = arguments["page"] as String
        LogUtil.logD("K12Report eventCode=%s", eventCode)

        val values: MutableMap<String, String> = HashMap()
        for ((key, value) in arguments) {
            values[key as String] = value.toString()
        }

        K12Report.reportCustomData(eventCode, page, true, -1L, values, true)
    }
}
