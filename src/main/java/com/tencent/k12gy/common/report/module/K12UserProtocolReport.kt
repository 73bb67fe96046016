/*
 * Reports the consent dialogs that DialogType describes. pageIn sends a pageview for the dialog's
 * page. A choice sends the page, the agree or disagree value as module, and the elapsed duration.
 * Agreeing on YONG_DEFEND and any disagree send page_exit; agreeing on the other three types sends
 * click.
 */
package com.tencent.k12gy.common.report.module

import com.tencent.k12gy.common.report.K12Report

class K12UserProtocolReport {
    companion object {
        /**
         * Module and duration are always sent, as "" and "0" by default.
         */
        private fun reportClick(page: String, moudule: String = "", duration: Long = 0L) {
            K12Report.reportCustomData("click", page, extraData = hashMapOf("module" to moudule, "duration" to duration.toString()))
        }

        private fun reportPageExit(page: String, moudule: String = "", duration: Long = 0L) {
            K12Report.reportCustomData("page_exit", page, extraData = hashMapOf("module" to moudule, "duration" to duration.toString()))
        }

        fun agreeClick(type: DialogType, duration: Long) {
            when (type) {
                DialogType.YONG_DEFEND -> {
                    reportPageExit(type.page(), type.agree(), duration)
                }
                DialogType.USER_PROTOCOL, DialogType.CHILD_PRIVACY, DialogType.GUARDIAN -> {
                    reportClick(type.page(), type.agree(), duration)
                }
            }
        }

        fun disagreeClick(type: DialogType, duration: Long) {
            reportPageExit(type.page(), type.disagree(), duration)
        }

        fun pageIn(type: DialogType) {
            K12Report.reportCustomData("pageview", type.page())
        }
    }
}
