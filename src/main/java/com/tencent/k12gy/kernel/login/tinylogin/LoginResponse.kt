/*
 * Holds the result of one login attempt, which a processor builds from a TinyLogin callback; the
 * getters expose the two error codes, the message and the response.
 */
package com.tencent.k12gy.kernel.login.tinylogin

import com.tencent.tinylogin.PbTinyLogin

data class LoginResponse(

    private val mIsSuccess: Boolean,

    private val mLoginType: LoginType,

    private val mLoginResp: PbTinyLogin.LoginResp? = null,

    /**
     * tinyChannel返回的错误码
     */
    private val mChannelCode: Int = 0,

    /**
     * tinyLogin返回的错误码
     */
    private val mCode: Int = 0,

    private val mMsg: String? = ""
) {
    val channelErrorCode: Int
        get() = mChannelCode

    val errorCode: Int
        get() = mCode

    /**
     * 获取错误提示
     */
    val errorMsg: String
        get() = mMsg ?: ""

    val resp: PbTinyLogin.LoginResp?
        get() = mLoginResp

    /**
     * Both the flag and a response are needed, so a success callback that delivers a null rsp
     * still yields false here.
     */
    fun isSuccessful(): Boolean {
        return mIsSuccess && mLoginResp != null;
    }
}
