/*
 * Bridges a callback-based Tiny request into a suspended coroutine: the listener holds the
 * caller's continuation and resumes it with a Response tagged by the trace id, whether the request
 * failed or succeeded.
 */
package com.tencent.k12gy.common.channel.tiny

import android.util.Log
import com.tencent.k12gy.common.channel.Response
import com.tencent.k12gy.common.channel.Result
import com.tencent.tiny.TinyReqListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class K12TinyReqListener(private val traceId: String, continuation: Continuation<Response>) : TinyReqListener {

    private val continuation: Continuation<Response> = continuation

    override fun onError(
        seqNo: Long,
        cmd: String?,
        channelCode: Int,
        errorCode: Int,
        errorMsg: String?,
        reqData: ByteArray?,
        rspData: ByteArray?
    ) {
        val response = Response(Result.ERROR, traceId, seqNo, cmd, channelCode, errorCode,
            errorMsg, reqData, rspData)
        // A continuation may be resumed only once, so only one of onError or onMessage should fire
        // per listener.
        continuation.resume(response)
    }

    override fun onMessage(seqNo: Long, cmd: String?, reqData: ByteArray?, rspData: ByteArray?) {
        Log.e("TinyEvent", "resume")
        // Success carries zero codes and no message, so callers distinguish outcomes by Result.
        val response = Response(Result.SUCCESS, traceId, seqNo, cmd, 0, 0,
            null, reqData, rspData)
        continuation.resume(response)
    }

}
