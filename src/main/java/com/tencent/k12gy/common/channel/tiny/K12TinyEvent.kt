/*
 * Receives TinyChannel connection events, and every callback only logs except onOpen. When the
 * connection opens while K12LoginState reports logged out, it retries login on the IO dispatcher.
 * It then switches to Main to send the current login state map to the Flutter "user"/"login"
 * method, whatever tryLogin returned.
 */
package com.tencent.k12gy.common.channel.tiny

import android.util.Log

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.login.AutoLoginMgr
import com.tencent.tiny.TinyChannel
import com.tencent.tiny.push.TinyPushMessages

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class K12TinyEvent : TinyChannel.TinyListener {
  /**
   * 连接关闭回调
   */
  override fun onClose() {
    Log.e("TinyEvent", "onClose")
  }

  /**
   * 连接错误回调
   */
  override fun onError(seqNo: Long,
      cmd: String?,
      channelCode: Int,
      errorCode: Int,
      errorMsg: String?,
      data: ByteArray?) {
    Log.e("TinyEvent", "onError" + seqNo + "seqNo" + cmd + "cmd" + channelCode + "channelCode"
        + errorCode + "errorCode" + errorMsg)
  }

  /**
   * 被踢下线回调
   */
  override fun onKickOut(code: Int, reason: String?) {
    Log.e("TinyEvent", "onKickOut")
  }

  /**
   * 收取通道下行消息
   */
  override fun onMessage(seqNo: Long, cmd: String?, data: ByteArray?) {
    Log.e("TinyEvent", "onMessage")
  }

  /**
   * Channel open成功回调
   */
  override fun onOpen() {
    Log.e("TinyEvent", "onOpen")
    if (K12LoginState.isLogout()) {
      // when is loginagain?, need to think about.
      MainScope().launch(Dispatchers.IO) {
        val loginState = AutoLoginMgr.tryLogin()
        withContext(Dispatchers.Main) {
          K12FlutterManager.getInstance()
            .invokeFlutterMethod("user",
              "login",
              K12LoginState.getLoginStateMap(),
              null)
        }
        // This log line runs back on the IO dispatcher once the Main call has finished.
        LogUtil.logI("TinyEvent", "open login again $loginState")
      }
    }
  }

  /**
   * 系统通道下发的push消息
   */
  override fun onPush(pushMessages: TinyPushMessages?) {
    Log.e("TinyEvent", "onPush")
  }
}
