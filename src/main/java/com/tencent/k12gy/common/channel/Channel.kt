/*
 * Transport contract: one-time setup, identity strings, and suspending logout and command sends
 * that return a Response.
 */
package com.tencent.k12gy.common.channel

interface Channel {
    val QUA: String
    val UUID: String
    fun initChannel()
    suspend fun logout(): Response
    suspend fun sendMsg(cmd: String, traceId: String, reqData: ByteArray?): Response
}
