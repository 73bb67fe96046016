/*
 * Result of one channel request, carrying trace, codes and raw bytes; isSuccessful() reads only
 * the private result, not the error codes.
 */
package com.tencent.k12gy.common.channel

class Response(private val result: Result, val traceId: String, val seqNo: Long, val cmd: String?,
               val channelCode: Int = 0,
               val errorCode: Int = 0,
               val errorMsg: String? = null,
               val reqData: ByteArray?,
               val rspData: ByteArray?) {
    fun isSuccessful() = result == Result.SUCCESS
}
