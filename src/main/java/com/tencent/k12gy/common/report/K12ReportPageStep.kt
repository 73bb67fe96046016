/*
 * Shared page step counter, reset by initPageStep and sent by reportCustomData as page_step.
 */
package com.tencent.k12gy.common.report

class K12ReportPageStep {

    companion object {
        var pageStep: Int = 0

        fun initPageStep() {
            pageStep = 0
        }

        fun pageStepIncrease() {
            pageStep += 1
        }
    }

}
