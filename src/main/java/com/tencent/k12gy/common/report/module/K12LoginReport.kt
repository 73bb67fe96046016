/*
 * Sends a pageview report for the login page on entry and a page_exit report with the stay
 * duration on exit.
 */
package com.tencent.k12gy.common.report.module

import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportRefer

class K12LoginReport {
    companion object {
        fun reportIn(refer: K12ReportRefer) {
            K12Report.reportCustomData("pageview", "login")
        }

        fun reportOut(refer: K12ReportRefer, duration: Long) {
            // The duration is sent as its decimal string.
            K12Report.reportCustomData("page_exit", "login", extraData = hashMapOf("duration" to duration.toString()))
        }
    }
}
