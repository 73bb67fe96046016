/*
 * Runs visitor, fast and phone logins through a lazily built tiny-login client, then through a
 * channel auth step, and wraps each attempt in start and end login reports. The single instance is
 * created by init with a TinyChannel, and getInstance returns null until init has run. Every login
 * path first needs a successful doLogin result, then calls authLogin. authLogin calls
 * saveLoginState only when channel auth succeeds, so the identity is saved into K12LoginState only
 * after both steps pass. Logout, the account status check and the SMS code check go through
 * K12Channel instead of the tiny client.
 */
package com.tencent.k12gy.kernel.login

import android.os.Bundle
import android.text.TextUtils
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.crash.K12CrashReport
import com.tencent.k12gy.kernel.login.tinylogin.K12TinyAuth
import com.tencent.k12gy.kernel.login.tinylogin.K12TinyLogin
import com.tencent.k12gy.kernel.login.tinylogin.LoginResponse
import com.tencent.k12gy.kernel.login.tinylogin.LoginType
import com.tencent.k12gy.kernel.login.tinylogin.state.TinyLoginStateEntity
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.login.MobileVerifyMgr
import com.tencent.k12gy.module.login.ReportLoginType
import com.tencent.k12gy.module.login.VerifyCodeType
import com.tencent.k12gy.module.login.k12EndLoginReport
import com.tencent.k12gy.module.login.k12StartLoginReport
import com.tencent.k12gy.module.user.setting.log.UserLogMgr
import com.tencent.pblogin.PbLogin
import com.tencent.pbuserinfo.PbUserinfo
import com.tencent.tiny.TinyChannel
import com.tencent.tinylogin.PbTinyLogin

/**
 * rpc登录和Auth
 */
class K12LoginAuthMgr private constructor(private val tinyChannel: TinyChannel) {

    companion object {

        /**
         * Volatile so that an instance written inside the synchronized block is seen by
         * getInstance and by the unsynchronized null check in init on other threads.
         */
        @Volatile
        private var instance: K12LoginAuthMgr? = null

        /**
         * Returns null before init has been called, so callers must handle a missing instance.
         */
        fun getInstance() = instance

        /**
         * Double-checked locking: the first call's tinyChannel builds the instance, and the
         * argument of any later call is ignored.
         */
        fun init(tinyChannel: TinyChannel): K12LoginAuthMgr {
            if (instance != null) {
                return instance!!
            }
            synchronized(this) {
                if (instance == null) {
                    instance = K12LoginAuthMgr(tinyChannel)
                }
            }
            return instance!!
        }
    }

    /**
     * Kept as Lazy objects, so each client is built on first access through the delegated
     * properties below, not when the manager is constructed.
     */
    private val tinyLoginLazy = lazy { K12TinyLogin(tinyChannel) }
    private val tinyAuthLazy = lazy { K12TinyAuth(tinyChannel) }

    private val tinyAuth: K12TinyAuth by tinyAuthLazy
    private val tinyLogin: K12TinyLogin by tinyLoginLazy

    /**
     * 渠道鉴权
     *
     * @param loginType 登录类型
     * @param loginResp [LoginResponse]
     */
    private suspend fun authLogin(
        loginType: LoginType,
        loginResp: LoginResponse
    ): Boolean {
        // resp is force-unwrapped because callers reach here only after doLogin reported success;
        // a successful response without resp would throw NullPointerException here.
        val res = tinyAuth.channelAuth(loginType, loginResp.resp!!)
        if (!res.isSuccessful()) {
            return false
        }
        // State is saved only after channel auth succeeds, so a login whose auth fails leaves no
        // stored identity.
        saveLoginState(loginType, loginResp.resp!!)
        return true
    }

    /**
     * 保存登录状态
     *
     * @param loginType 登录类型
     * @param loginResp 登录返回
     */
    private suspend fun saveLoginState(
        loginType: LoginType,
        loginResp: PbTinyLogin.LoginResp
    ) {
        val stateEntity = TinyLoginStateEntity().also {
            it.uidUin = loginResp.uidUin
            it.uidAppId = loginResp.uidAppid
            it.uidOriginUidType = loginResp.uidOriginUidType
            it.uidType = loginResp.uidType
            it.uidA2 = loginResp.uidA2
            // The enum ordinal is stored, so reordering the LoginType constants would change the
            // meaning of already saved values.
            it.loginType = loginType.ordinal
        }
        // The crash reporter gets the uin before the state is persisted.
        K12CrashReport.setUserId(stateEntity.uidUin)
        K12LoginState.saveLoginState(stateEntity)
        // Only an isNewUser value of 1 marks a new registration; 0 or any other value counts as an
        // existing user.
        K12LoginState.isNewRegister = loginResp.isNewUser == 1
        UserLogMgr.getInstance().needUploadLog(loginResp.uidUin)
    }


    suspend fun checkAccountState() {
        val req = PbUserinfo.AccountStatusReq()
        val res = K12Channel.sendPbRequest(
            "/fudao/user/userinfo/svr/GetAccountStatus",
            req,
            PbUserinfo.AccountStatusRsp::class.java
        )
        // The toast is shown only when the request returns error code 0 and a non-empty desc;
        // errors and an empty desc are silently ignored.
        if (res.errorCode == 0 && !TextUtils.isEmpty(res.rspPb?.desc?.get())) {
            res.rspPb?.desc?.get()?.let { ToastUtil.showToast(it) }
        }
    }

    /**
     * 访客登录
     *
     * @return true 登录成功，false 登录失败
     */
    suspend fun doVisitorLogin(): Boolean {
        k12StartLoginReport(ReportLoginType.VISITOR)
        // Visitor login needs no credentials, so it gets an empty Bundle.
        val resp = tinyLogin.doLogin(LoginType.VISITOR, Bundle())
        var result = false
        if (resp.isSuccessful()) {
            result = authLogin(LoginType.VISITOR, resp)
        }
        // The end report is sent whether doLogin or auth failed, with result false in either case.
        k12EndLoginReport(ReportLoginType.VISITOR, result, resp)
        LogUtil.logI("K12LoginAuthMgr", "doVisitorLogin $result")
        return result
    }

    /**
     * 快登
     *
     * @param uidUin uidUin
     * @param uidType uidType
     * @param uidOriginUidType uidOriginUidType
     * @param uidAppId uidAppId
     * @param uidA2 uidA2
     * @return true 登录成功，false 登录失败
     */
    suspend fun fastLogin(
        uidUin: String,
        uidType: Int,
        uidOriginUidType: Int,
        uidAppId: String,
        uidA2: String
    ): Boolean {
        k12StartLoginReport(ReportLoginType.FAST)
        val bundle = Bundle()
        // The caller's identity fields are passed to doLogin under fixed keys, and FAST selects
        // the fast-login path.
        bundle.putString("k12_fast_login_uin", uidUin)
        bundle.putInt("k12_fast_login_uid_type", uidType)
        bundle.putInt("k12_fast_login_origin_type", uidOriginUidType)
        bundle.putString("k12_fast_login_uid_app_id", uidAppId)
        bundle.putString("k12_fast_login_uid_a2", uidA2)
        val response = tinyLogin.doLogin(LoginType.FAST, bundle)
        var result = false
        if (response.isSuccessful()) {
            result = authLogin(LoginType.FAST, response)
        }
        k12EndLoginReport(ReportLoginType.FAST, result, response)
        return result
    }

    /**
     * 是否已经登录
     *
     * @return true 已经登录，false 未登录
     */
    fun isLogin() = K12LoginState.isLogin()

    /**
     * 退出登录
     *
     * @param needReLogin 是否需要打开登录页
     * @return 退出成功Or失败
     */
    suspend fun logout(needReLogin: Boolean): Boolean {
        // A null response from K12Channel.logout counts as failure and leaves the local login
        // state untouched.
        val resp = K12Channel.logout() ?: return false
        return if (resp.errorCode == 0) {
            // Local state is cleared only on error code 0. The login page is then opened only if
            // requested, and the mobile verify data is cleared in both cases.
            K12LoginState.logout()
            if (needReLogin) {
                K12Router.page("login")
                    .open()
            }
            MobileVerifyMgr.clear()
            true
        } else {
            false
        }
    }

    /**
     * 手机登录
     *
     * @param phoneNum 手机号
     * @param codeType 验证码类型
     * @param code 验证码
     * @return [LoginResponse]
     */
    suspend fun phoneLogin(
        phoneNum: String,
        codeType: String,
        code: String,
    ): LoginResponse {
        LogUtil.logV("phoneLogin", "phoneNum %s codeType %s", phoneNum, codeType)
        k12StartLoginReport(ReportLoginType.Companion.getType(codeType))
        val loginBdl = Bundle()
        // The nation code is fixed at 86, and verifyCode uses the same value.
        loginBdl.putString("k12_phone_login_nation_code", "86")
        loginBdl.putString("k12_phone_login_phone_num", phoneNum)
        loginBdl.putString("k12_phone_login_code_type", codeType)
        loginBdl.putString("k12_phone_login_code", code)
        val response = tinyLogin.doLogin(LoginType.PHONE, loginBdl)
        // On a doLogin failure the original response is returned unchanged, so the caller still
        // sees its error details.
        if (!response.isSuccessful()) {
            k12EndLoginReport(ReportLoginType.Companion.getType(codeType), false, response)
            return response
        }
        val result = authLogin(LoginType.PHONE, response)
        k12EndLoginReport(ReportLoginType.Companion.getType(codeType), result, response)
        return if (!result) {
            // If auth fails after a successful doLogin, a new failure response with codes of -1
            // and an empty message replaces the original one, so the login-level details are not
            // passed on.
            LoginResponse(false, LoginType.PHONE, null, -1, -1, "")
        } else {
            response
        }
    }

    /**
     * 校验验证码
     * @param phoneNum 手机号
     * @param code 验证码
     * @param codeType 验证码类型
     */
    suspend fun verifyCode(phoneNum: String, code: String, codeType: VerifyCodeType): String {
        val req = PbLogin.CheckVerifyCodeReq()
        req.app_id.set("youxue")
        req.scene.set("youxue_login")
        req.nation_code.set("86")
        req.phone_number.set(phoneNum)
        req.platform.set("android")
        req.code_type.set(codeType.valueStr())
        req.verify_code.set(code)
        LogUtil.logI("verifyCode", "phone %s codeType %s", phoneNum, codeType.valueStr())
        // The success flag from isSuccessful(true) is mapped to one of two fixed message strings.
        // The caller therefore receives a display message, not a Boolean.
        return K12Channel.sendPbRequest("login.CheckSmsCode", req, PbLogin.CheckVerifyCodeRsp::class.java)
            .isSuccessful(true).let {
                if (it) {
                    "验证码校验成功"
                } else {
                    "验证码校验失败"
                }
            }
    }
}
