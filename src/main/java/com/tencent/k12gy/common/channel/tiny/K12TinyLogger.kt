/*
 * Adapts the TinyChannel logger interface onto LogUtil: each level method hands its tag, message
 * and matching LogUtil function to one shared null check.
 */
package com.tencent.k12gy.common.channel.tiny

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.tiny.TinyChannel

class K12TinyLogger : TinyChannel.TinyLogger {


    /**
     * A line is logged only when both tag and message are non-null; otherwise the call is dropped
     * silently.
     */
    private fun dispatchInfo(tag: String?, msg: String?, action: (tag:String, log:String)-> Unit) {
                if (tag != null && msg != null) {
                    action(tag, msg)
                }
    }

    override fun d(tag: String?, log: String?) {
        dispatchInfo(tag, log, LogUtil::logD)
    }

    override fun e(tag: String?, log: String?) {
        dispatchInfo(tag, log, LogUtil::logE)
    }

    override fun i(tag: String?, log: String?) {
        dispatchInfo(tag, log, LogUtil::logI)
    }

    override fun v(tag: String?, log: String?) {
        dispatchInfo(tag, log, LogUtil::logV)
    }

    override fun w(tag: String?, log: String?) {
        dispatchInfo(tag, log, LogUtil::logW)
    }

}
