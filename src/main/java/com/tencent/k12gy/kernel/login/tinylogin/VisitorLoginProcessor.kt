/*
 * Performs visitor login by suspending until mTinyLogin.androidVisitorLogin answers, then wraps
 * the result in a LoginResponse tagged VISITOR. The loginInfo Bundle is not read, and mTinyLogin
 * must already have been attached by K12TinyLogin.doLogin.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.os.Bundle
import com.tencent.tinylogin.ITinyLoginCallback
import com.tencent.tinylogin.PbTinyLogin
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class VisitorLoginProcessor : ILoginProcessor() {

    override suspend fun doLogin(loginInfo: Bundle): LoginResponse {
        return suspendCoroutine { continuation ->
            mTinyLogin?.androidVisitorLogin(object : ITinyLoginCallback {
                override fun onError(
                    seqNo: Long,
                    channelCode: Int,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                    // The error path keeps both the channel code and the TinyLogin code plus the
                    // message; only one resume per suspension is allowed.
                    continuation.resume(
                        LoginResponse(
                            mIsSuccess = false,
                            mLoginType = type,
                            mChannelCode = channelCode,
                            mCode = errorCode,
                            mMsg = errorMsg
                        )
                    )
                }

                override fun onSuccess(rsp: PbTinyLogin.LoginResp?) {
                    // A null rsp still sets mIsSuccess, but isSuccessful then returns false.
                    continuation.resume(
                        LoginResponse(
                            mIsSuccess = true,
                            mLoginType = type,
                            mLoginResp = rsp
                        )
                    )
                }
            })
        }
    }

    override val type: LoginType
        get() = LoginType.VISITOR
}
