/*
 * Wraps a possibly null channel Response and gives each field a default, so a missing response
 * reads as empty strings, zero codes and a null payload. Each value is computed once, on first
 * access, through a lazy delegate.
 */
package com.tencent.k12gy.kernel.channel

import android.util.Log
import com.tencent.k12gy.common.channel.Response

/**
 * 通道返回结果的封装
 */
class ByteResponse (private val rsp : Response?){

    private val traceIdLazy = lazy { rsp?.traceId.orEmpty() }
    private val seqNoLazy = lazy { rsp?.seqNo ?: 0L }
    private val cmdLazy = lazy { rsp?.cmd.orEmpty() }
    private val channelCodeLazy = lazy { rsp?.channelCode ?: 0 }
    private val errorCodeLazy = lazy { rsp?.errorCode ?: 0 }
    private val errorMsgLazy = lazy { rsp?.errorMsg.orEmpty() }
    private val responsePbLazy = lazy{rsp?.rspData}


    /**
     * 业务返回码，由业务自行规定
     */
    val channelCode: Int
        get() = channelCodeLazy.value

    val errorCode: Int
        get() = errorCodeLazy.value

    val cmd: String?
        get() = cmdLazy.value

    val rspPb:ByteArray?
        get() = responsePbLazy.value

    val errorMsg: String?
        get() = errorMsgLazy.value

    val seqNo: Long
        get() = seqNoLazy.value

    val traceId: String
        get() = traceIdLazy.value

    /**
     * True only when a response exists, it reports success itself and its rspData is non-null; a
     * null response always gives false.
     */
    fun isSuccessful(): Boolean {
        return if(rsp!=null){
            Log.e("TinyEvent","response != null")
            rsp.isSuccessful() && rspPb!=null
        }else{
            Log.e("TinyEvent","response == null")
            false
        }
    }

}
