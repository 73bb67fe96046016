/*
 * Runs a fast login through the processor's TinyLogin instance and turns its callback into a
 * suspending result. Callers put the uin, uid type, origin type, app id and A2 into a Bundle under
 * the keys below. Either callback then resumes the coroutine once with a LoginResponse tagged
 * FAST. Success carries the response, and failure carries the channel code, error code and
 * message.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.os.Bundle
import com.tencent.tinylogin.ITinyLoginCallback
import com.tencent.tinylogin.PbTinyLogin
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FastLoginProcessor : ILoginProcessor() {
    override val type = LoginType.FAST

    companion object {
        /**
         * Bundle keys that callers must fill before calling doLogin.
         */
        const val uinKey: String = "k12_fast_login_uin"
        const val uidTypeKey: String = "k12_fast_login_uid_type"
        const val originTypeKey: String = "k12_fast_login_origin_type"
        const val uidAppIdKey: String = "k12_fast_login_uid_app_id"
        const val uidA2Key: String = "k12_fast_login_uid_a2"
    }

    override suspend fun doLogin(loginInfo: Bundle): LoginResponse = suspendCoroutine { continuation ->
        val uin = loginInfo.getString(uinKey)
        // Bundle.getInt returns 0 when a key is absent, and getString returns null.
        val uidType = loginInfo.getInt(uidTypeKey)
        val originType = loginInfo.getInt(originTypeKey)
        val uidAppId = loginInfo.getString(uidAppIdKey)
        val uidA2 = loginInfo.getString(uidA2Key)
        val bundle = Bundle()
        bundle.putString("uin", uin)
        bundle.putInt("uidType", uidType)
        bundle.putInt("uidOriginUidType", originType)

        // mTinyLogin must be assigned first. If it is null, the safe call skips fastLogin and the
        // coroutine stays suspended.
        mTinyLogin?.fastLogin(uin, uidType, originType, uidAppId, uidA2, 0, object : ITinyLoginCallback {
            override fun onSuccess(rsp: PbTinyLogin.LoginResp?) {
                val loginResp = LoginResponse(
                    mIsSuccess = true,
                    mLoginType = type,
                    mLoginResp = rsp
                )
                continuation.resume(loginResp)
            }

            // seqNo is ignored, and no response body is attached on failure.
            override fun onError(seqNo: Long, channelCode: Int, errorCode: Int, errorMsg: String?) {
                val loginResp = LoginResponse(
                    mIsSuccess = false,
                    mLoginType = type,
                    mChannelCode = channelCode,
                    mCode = errorCode,
                    mMsg = errorMsg
                )
                continuation.resume(loginResp)
            }
        })
    }
}
