/*
 * Authenticates the TinyChannel connection with the token returned by a login and suspends until
 * the channel answers. The listener's onMessage resumes with an AuthResponse holding the login
 * response. onError resumes with the codes and message but no response, so isSuccessful() is false
 * even though mIsSuccess is set to true.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import com.tencent.tiny.TinyChannel
import com.tencent.tiny.TinyReqListener
import com.tencent.tinylogin.PbTinyLogin
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class K12TinyAuth(private val mTinyChannel: TinyChannel) {

    suspend fun channelAuth(loginType: LoginType, resp: PbTinyLogin.LoginResp): AuthResponse = suspendCoroutine<AuthResponse>(fun(continuation) {
        val authToken = resp.token

        // Arguments are the uin, the token type's numeric value, the QQ token type value and the
        // token bytes, followed by an empty byte array.
        mTinyChannel.unifiedConn(resp.uidUin, authToken.tokenType.number, authToken.qqTokenTypeValue, authToken.token.toByteArray(), "".toByteArray(), object :
            TinyReqListener {
            // The reply data is not read. Reaching this callback counts as success, and the
            // original login response is passed on.
            override fun onMessage(seqNo: Long, cmd: String?, reqData: ByteArray?, rspData: ByteArray?) {
                val authResponse = AuthResponse(
                    mIsSuccess = true,
                    mLoginType = loginType,
                    mLoginResp = resp
                )
                continuation.resume(authResponse)
            }

            override fun onError(
                seqNo: Long,
                cmd: String?,
                channelCode: Int,
                errorCode: Int,
                errorMsg: String?,
                reqData: ByteArray?,
                rspData: ByteArray?
            ) {
                val authResponse = AuthResponse(
                    mIsSuccess = true,
                    mLoginType = loginType,
                    mChannelCode = channelCode,
                    mCode = errorCode,
                    mMsg = errorMsg
                )
                continuation.resume(authResponse)
            }
        })
    })
}
