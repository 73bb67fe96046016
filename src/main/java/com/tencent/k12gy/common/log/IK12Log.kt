/*
 * Contract for one log backend. LogUtil calls init once for each plugin, then forwards each
 * formatted line to the matching level method, and only while enable() returns true.
 */
package com.tencent.k12gy.common.log

import kotlinx.coroutines.CoroutineScope

interface IK12Log {
    /**
     * LogUtil passes true for enable only when the plugin is registered under the process the call
     * runs in.
     */
    fun init(enable: Boolean, scope: CoroutineScope)
    fun enable(): Boolean

    fun v(tag: String, msg: String)
    fun v(tag: String, msg: String, tr: Throwable)

    fun i(tag: String, msg: String)
    fun i(tag: String, msg: String, tr: Throwable)

    fun d(tag: String, msg: String)
    fun d(tag: String, msg: String, tr: Throwable)

    fun w(tag: String, msg: String)
    fun w(tag: String, msg: String, tr: Throwable)

    fun e(tag: String, msg: String)
    fun e(tag: String, msg: String, tr: Throwable)

    fun k(tag: String, msg: String)
    fun k(tag: String, msg: String, tr: Throwable)
}
