/*
 * Event types, each carrying the lowercase string that value() returns; for example, PageExit
 * gives "page_exit".
 */
package com.tencent.k12gy.module.video.controller

/**
 * 事件类型
 */
enum class EventCode(private val str: String) {
    Click("click"),
    PageView("pageview"),
    PageExit("page_exit"),
    Operate("operate")
    ;

    fun value(): String {
        return str
    }
}
