/*
 * Holds the referrer page, module and position as shared mutable fields; K12Report sets them on
 * page_exit events and sends them as refer fields with each reportCustomData event.
 */
package com.tencent.k12gy.common.report

class K12ReportRefer {

    companion object {
        var mReferPage = "" //页面
        var mReferModule = "" //模块
        var mReferPosition = "" //位置


        fun setReferModule(referModule: String) {
            mReferModule = referModule
        }

        fun setReferPage(referPage: String) {
            mReferPage = referPage
        }

        fun setReferPosition(referPosition: String) {
            mReferPosition = referPosition
        }



    }


}
