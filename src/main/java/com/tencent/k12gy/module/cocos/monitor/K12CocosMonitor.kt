/*
 * Keeps one background time, zero until set, and renders it as a JSON object under startTime,
 * which Native2CocosBridge.openGame passes to beginGame.
 */
package com.tencent.k12gy.module.cocos.monitor

import org.json.JSONException
import org.json.JSONObject

object K12CocosMonitor {
    private var bgTime = 0L;

    fun getCocosBgTimeResult(): String {
        val r = JSONObject()
        try {
            r.put("startTime", bgTime)
        } catch (ignore: JSONException) {
            ignore.printStackTrace()
        }
        return r.toString()
    }

    fun setCocosBgTime(time: Long) {
        bgTime = time
    }
}
