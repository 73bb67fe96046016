/*
 * Keeps one report session for the whole process: an id made of the channel UUID followed by a
 * millisecond timestamp, plus flags that other report code reads. registerAppRunTime stamps the
 * start time and listens for foreground and background events. Each background event records the
 * time. A foreground event that comes 15 minutes or more after that time starts a new session and
 * clears the page step and refer fields.
 */
package com.tencent.k12gy.common.report

import com.tencent.k12gy.common.event.EventMgr
import com.tencent.k12gy.common.event.EventObserver
import com.tencent.k12gy.kernel.channel.K12Channel

class K12ReportSession {
    companion object {
        /**
         * Holds the startup time at first, then the time of the most recent background event; the
         * foreground check measures from this value.
         */
        var k12ReportSessionTime = 0L
        var isForeground = false
        var isBackground = false
        var isPassSessionTime = false
        var id = ""
        fun registerAppRunTime() {
            k12ReportSessionTime = System.currentTimeMillis()  //初始化启动时间
            id = K12Channel.getChannelUUID() + k12ReportSessionTime
            EventMgr.getInstance().addEventObserver("ev_InForeground", object : EventObserver() {
                override fun onEvent(eventName: String?, data: Any?) {
                    isForeground = true
                    val timeStamp = System.currentTimeMillis()
                    // a new session starts after 15 minutes in the background
                    if ((timeStamp - k12ReportSessionTime) >= 15 * 60 * 1000) {
                        isPassSessionTime = true
                        id = K12Channel.getChannelUUID() + timeStamp
                        K12ReportPageStep.pageStep = 0
                        K12ReportRefer.mReferPage = ""
                        K12ReportRefer.mReferModule = ""
                        K12ReportRefer.mReferPosition = ""
                        isForeground = false
                    }
                }
            })
            EventMgr.getInstance().addEventObserver("ev_InBackground", object : EventObserver() {
                override fun onEvent(eventName: String?, data: Any?) {
                    isBackground = true
                    k12ReportSessionTime = System.currentTimeMillis()
                }
            })
        }

    }
}
