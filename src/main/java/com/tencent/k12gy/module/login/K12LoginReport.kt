/*
 * Sends login start and end events to K12Report under the k12_gy_login event name: the two public
 * helpers pick the action and uin, and reportLoginEvent builds one flat string map, logs it and
 * reports it. Start and success events keep the default zero codes and empty message.
 */
package com.tencent.k12gy.module.login

import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.tinylogin.LoginResponse

private fun reportLoginEvent(loginType: ReportLoginType, loginAction: ReportLoginAction, uin: String,
                             channelCode: Int = 0, errorCode: Int = 0, errorMsg: String = "") {
    val customMap = HashMap<String, String>()
    // 1、基础字段
    customMap["module"] = "k12_gy_login"
    customMap["target"] = "k12_gy_login"
    customMap["uin"] = uin
    // 登录类型
    customMap["loginType"] = loginType.value()
    // 2、自定义字段
    customMap["loginAction"] = loginAction.value()
    customMap["channelCode"] = "" + channelCode
    customMap["errorCode"] = "" + errorCode
    customMap["errorMsg"] = errorMsg
    customMap["deviceId"] = K12Channel.getChannelUUID()

    LogUtil.logI("K12_GY_LOGIN", customMap.toString())

    K12Report.reportCustomData("k12_gy_login", customMap, true)
}

/**
 * The default uin is read from K12LoginState each time the function is called.
 */
fun k12StartLoginReport(loginType: ReportLoginType, uin: String = K12LoginState.getUin()) {
    reportLoginEvent(loginType, ReportLoginAction.START_LOGIN, uin)
}

/**
 * The uin comes from the response body and falls back to an empty string when that body is null;
 * only failures carry the channel code, error code and message.
 */
fun k12EndLoginReport(loginType: ReportLoginType, success: Boolean, resp: LoginResponse) {
    if (success) {
        reportLoginEvent(
            loginType, ReportLoginAction.END_LOGIN_SUCCESS, resp.resp?.uidUin ?: ""
        )
    } else {
        reportLoginEvent(
            loginType, ReportLoginAction.END_LOGIN_ERROR, resp.resp?.uidUin ?: "",
            resp.channelErrorCode, resp.errorCode, resp.errorMsg
        )
    }
}
