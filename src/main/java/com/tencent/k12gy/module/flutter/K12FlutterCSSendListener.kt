/*
 * Forwards binary requests from Flutter to the backend through K12Channel and sends each reply
 * back to Flutter with the caller's sequence number. The request runs in a FlutterCoroutineScope,
 * and only the reply is delivered on the main thread.
 */
package com.tencent.k12gy.module.flutter

import com.tencent.k12gy.common.coroutine.FlutterCoroutineScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.mjflutter.MJFlutterManager
import com.tencent.mjflutter.NativeHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class K12FlutterCSSendListener : NativeHandler.IFlutterCSSendListener {
    val tag = "K12FlutterCSSendListener"
    private val cmds =  arrayOf("DoSearch")
    private val coroutineScope = FlutterCoroutineScope()

    override fun onFlutterCSSend(seqNo: Int, cmd: String, data: ByteArray?) {
        coroutineScope.launch {
            // A request with null data is dropped, and no reply is sent for that seqNo.
            if (data == null) {
                return@launch
            }
            val response = K12Channel.sendPbRequest(cmd, data)
            // 0 means success; a nonzero errorCode overrides a nonzero channelCode, so channelCode
            // 5 with errorCode 7 replies with 7.
            var rspResultCode = 0
            if (response.channelCode != 0) {
                LogUtil.logE(tag, "fail to receive pb for cmd: $cmd, channelCode: ${response.channelCode}")
                rspResultCode = response.channelCode
            }
            if (response.errorCode != 0) {
                LogUtil.logE(tag, "fail to receive pb for cmd: $cmd, errCode: ${response.errorCode}")
                rspResultCode = response.errorCode
            }

            withContext(Dispatchers.Main) {
                MJFlutterManager.getInstance()
                    .sendFlutterCSData(rspResultCode, cmd, response.rspPb, seqNo)
            }
        }
    }
}
