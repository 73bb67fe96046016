package com.tencent.k12gy.kernel.login.tinylogin

import com.tencent.tinylogin.PbTinyLogin

/**
 *  鉴权结果
 * @param mIsSuccess 是否成功
 * @param mLoginType 登录方式
 * @param mLoginResp 登录结果
 * @param mChannelCode 网络连接状态码
 * @param mCode 业务返回码
 * @param mMsg 错误消息
 */
class AuthResponse(
    private val mIsSuccess: Boolean,
    private val mLoginType: LoginType,
    private val mLoginResp: PbTinyLogin.LoginResp? = null,
    private val mChannelCode: Int = 0,
    private val mCode: Int = 0,
    private val mMsg: String? = "") {

    fun getResp(): PbTinyLogin.LoginResp? {
        return mLoginResp
    }

    /**
     *  用于表示本次鉴权请求是否成功
     */
    fun isSuccessful(): Boolean {
        // Needs both the flag and a response. A result built without mLoginResp never counts as
        // successful.
        return mIsSuccess && mLoginResp != null
    }
}
