/*
 * Implements ITinyReport by forwarding each event to K12Report.reportCustomData with false as the
 * last argument; a null event or null map is dropped.
 */
package com.tencent.k12gy.common.channel.tiny

import com.tencent.k12gy.common.report.K12Report
import com.tencent.tiny.ITinyReport

/**
 * 通道质量数据上报：TinyChannel 的每条监控事件原样转给 K12Report
 */
class K12TinyReport : ITinyReport {
    override fun onReport(event: String?, params: MutableMap<String, String>?) {
        if (event != null && params != null) {
            K12Report.reportCustomData(event, params, false)
        }
    }
}
