/*
 * Sends one custom report, "star_app", with K12Report's other arguments left at their defaults.
 */
package com.tencent.k12gy.common.report.module

import com.tencent.k12gy.common.report.K12Report

class K12StartUpReport {
    companion object {
        fun report() {
            K12Report.reportCustomData("star_app")
        }
    }
}
