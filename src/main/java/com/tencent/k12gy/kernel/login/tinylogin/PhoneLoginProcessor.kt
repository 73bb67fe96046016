/*
 * Performs phone verification-code login by suspending the caller until TinyLogin answers. The
 * caller puts the values into a Bundle under the four companion keys, and doLogin passes them to
 * mTinyLogin.phoneLogin. mTinyLogin must already have been attached by K12TinyLogin.doLogin. The
 * callback's outcome is wrapped in a LoginResponse tagged PHONE.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import android.os.Bundle
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.tinylogin.ITinyLoginCallback
import com.tencent.tinylogin.PbTinyLogin
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhoneLoginProcessor : ILoginProcessor() {

    companion object {
        /**
         * These are the Bundle keys the caller must use when building loginInfo for this
         * processor.
         */
        const val nationCodeKey: String = "k12_phone_login_nation_code"
        const val phoneNumKey: String = "k12_phone_login_phone_num"
        const val codeTypeKey: String = "k12_phone_login_code_type"
        const val codeKey: String = "k12_phone_login_code"
    }

    override suspend fun doLogin(loginInfo: Bundle): LoginResponse {
        return suspendCoroutine { continuation ->
            val nationCode = loginInfo.getString(nationCodeKey) ?: ""
            val phoneNum = loginInfo.getString(phoneNumKey) ?: ""
            val phoneCodeType = loginInfo.getString(codeTypeKey) ?: ""
            val code = loginInfo.getString(codeKey) ?: ""
            // the verification code itself is masked in the log
            LogUtil.logV(
                "PhoneLogin",
                "nationCode %s phoneNum %s phoneCodeType %s code %s",
                nationCode,
                phoneNum,
                phoneCodeType,
                "***"
            )
            mTinyLogin?.phoneLogin(
                nationCode,
                phoneNum,
                phoneCodeType,
                code,
                "youxue_login",
                object : ITinyLoginCallback {
                    override fun onError(
                        seqNo: Long,
                        channelCode: Int,
                        errorCode: Int,
                        errorMsg: String?
                    ) {
                        // The failure response keeps the channel code, the TinyLogin code and the
                        // message; resuming ends the suspension, and suspendCoroutine allows only
                        // one resume per call.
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

                    // rsp is stored as given, so a null rsp produces a response whose isSuccessful
                    // returns false.
                    override fun onSuccess(rsp: PbTinyLogin.LoginResp?) {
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
        get() = LoginType.PHONE
}
