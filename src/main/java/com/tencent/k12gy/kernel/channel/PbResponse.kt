/*
 * Wraps a channel Response and its raw payload, decoding the payload into a protobuf message of
 * type B only when the response reports success. The metadata properties read from the response
 * lazily and fall back to empty or zero when there is no response. The message is decoded once, at
 * construction. isSuccessful needs both a successful response and a decoded message, unless the
 * caller opts out of the message check.
 */
package com.tencent.k12gy.kernel.channel

import com.tencent.k12gy.common.channel.Response
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.mobileqq.pb.MessageMicro

class PbResponse<B : MessageMicro<B>>(
    private val response: Response?,
    private val pbClass: Class<B>,
    rspData: ByteArray?
) {
    val traceId: String by lazy {
        response?.traceId ?: ""
    }

    val seqNo: Long by lazy {
        response?.seqNo ?: 0
    }

    val cmd: String? by lazy {
        response?.cmd ?: ""
    }

    val channelCode: Int by lazy {
        response?.channelCode ?: 0
    }

    val errorCode: Int by lazy {
        response?.errorCode ?: 0
    }

    val errorMsg: String by lazy {
        response?.errorMsg ?: ""
    }

    /**
     * Decoded eagerly while the object is built; null when the data or response is missing, the
     * response failed, or decoding threw.
     */
    val rspPb: B? = parseRsp(rspData)

    private fun parseRsp(rspData: ByteArray?): B? {
        return if (rspData == null || response == null|| !response.isSuccessful()) {
            LogUtil.logI("PbResponse", "parseRsp == null");
            null
        } else {
            // A failed merge yields null
            var micro: B? = null
            try {
                // newInstance needs an accessible no-arg constructor; if it fails, the catch below
                // handles it like a decode error.
                micro = pbClass.newInstance()
                micro.mergeFrom(rspData)
            } catch (e: Exception) {
                micro = null
                LogUtil.logE("PbResponse", "parseRsp == null %s", e);
            }
            micro
        }
    }

    val isSuccessful: Boolean
        /**
         * The JVM name keeps this getter from clashing with the no-arg isSuccessful() overload
         * that JvmOverloads generates.
         */
        @JvmName("isSuccessfulValue") get() = isSuccessful()

    @JvmOverloads
    fun isSuccessful(notCheckRsp: Boolean = false): Boolean {
        return response?.let { resp ->
            val res = resp.isSuccessful() && (rspPb != null || notCheckRsp)
            LogUtil.logI("PbResponse", "res suc %s pb != null %s", resp.isSuccessful(), rspPb != null);
            res
        } ?: let {
            LogUtil.logI("PbResponse", "response == null");
            false
        }
    }

}
