/*
 * Sends custom report events that merge the page parameters from initParam with per-call extras
 * and the target. Entries are applied in the order params, extra, target, so an extra overrides a
 * page parameter with the same key and target always replaces any entry named target.
 */
package com.tencent.k12gy.module.video.controller

import com.tencent.k12gy.common.report.K12Report

/**
 * 播放页埋点：每次上报带上页面参数（initParam）、target 和额外参数
 */
class VideoReportManager {
    private var params: Map<String, String> = HashMap()

    fun initParam(params: Map<String, String>) {
        this.params = params
    }

    fun reportSuccessRealTime(
        code: EventCode,
        page: String,
        target: String,
        extra: HashMap<String, String> = HashMap()
    ) {
        val map = HashMap(params)
        map.putAll(extra)
        map["target"] = target
        K12Report.reportCustomData(code.value(), page, true, -1, map, true)
    }

    fun reportFeedback(
        code: EventCode,
        page: String,
        target: String = "",
        extra: HashMap<String, String>? = null
    ) {
        reportSuccessRealTime(code, page, target, extra ?: HashMap())
    }
}
