/*
 * Drives a phone-number login screen through data-binding observables: text and focus callbacks
 * update divider themes, error tips and whether sending a code or logging in is enabled, and click
 * handlers switch between code and password login. Text or voice code requests pass their response
 * to handleVerifyResponse, which opens a web page, starts a 60-second resend countdown, or shows a
 * failure toast. doLogin first checks the code on the code path, then calls phoneLogin with an
 * encrypted password or the raw code. On success it notifies Flutter and routes through
 * loginTransfer. Both doLogin and requireSendVerifyCode stop until userProtocolAgree is set.
 */
package com.tencent.k12gy.module.login

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.ToastUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.smscode.VerifyPhoneUtil
import com.tencent.k12gy.module.base.K12BaseViewModel
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginViewModel : K12BaseViewModel() {

    /**
     * Holds the running countdown so requireCodeSuccess can cancel it before starting another;
     * without this two countdowns would both write verifyCodeText.
     */
    var sendCodeJob: Job? = null

    // 标题
    val loginTypeTitleText = ObservableField("手机号登录/注册")

    // 手机号相关
    val phoneNumber = ObservableField("")
    /**
     * ENABLE and DISABLE follow whether the phone text has 11 characters; the DOING states are set
     * during a countdown and make onPhoneTextChanged stop early.
     */
    val verifyState = ObservableField(VerifyState.DISABLE_VERIFY)
    val verifyCodeText = ObservableField("发送验证码")
    val phoneDivideState = ObservableField(DivideThemeState.DARK_MODE)
    val phonePwdCode = ObservableField("")
    val phonePwdCodeHint = ObservableField("请输入验证码")
    /**
     * Starts true because code login is the initial mode; switchLoginType sets it per mode.
     */
    val isPwdPlainText = ObservableBoolean(true)

    // 密码相关
    val pwdCodeDivideState = ObservableField(DivideThemeState.DARK_MODE)
    /**
     * Written only by updateLoginEnabled.
     */
    val enableLogin = ObservableBoolean()

    val loginTypeBtnText = ObservableField("密码登录")
    val loginPWDErrorTipsText = ObservableField("验证码错误")

    val loginPhoneErrorTipsText = ObservableField("手机号格式错误")

    val phoneLoginType = ObservableField(PhoneLoginType.CODE)

    /**
     * Pushed after toggling visibility with the field length, so the caret goes to the end of the
     * text.
     */
    val selectionIndex = MutableLiveData(0)

    /**
     * Read by doLogin both for verifyCode and for the type string sent to phoneLogin.
     */
    private val verifyCodeType = ObservableField(VerifyCodeType.TEXT)

    val isShowErrorTip = ObservableBoolean(false)

    val isShowPhoneNumberErrorTips = ObservableBoolean(false)

    /**
     * Private mutable source with a read-only LiveData view, so only this class shows or hides the
     * loading dialog.
     */
    private val loading = MutableLiveData(false)
    val isShowDialog: LiveData<Boolean> = loading

    val isWebVerifyCodeVisible = ObservableBoolean(false)

    val isFindPwdVisible = ObservableBoolean(false)

    val webFindPwdLoadUrl = ObservableField("")

    val webSettingAgent =
        " EducationApp/${VersionUtil.getVersionName()} VersionCode/${VersionUtil.getVersionCode()} AppName/k12student"

    val webDomains =
        arrayOf("app.tutor.portal.example", "tutor.portal.example", "portal.example")
    val webLoadUrl = ObservableField("")

    val userProtocolAgree = ObservableBoolean(false)

    val hasSetProtocol = ObservableBoolean(false)

    /**
     * Set true before toasts or web pages so the view can hide the keyboard; this class never sets
     * it back to false.
     */
    val hideKeyBoardVisibility = MutableLiveData(false)

    val loginTransfer = LoginTransfer()

    val isTransfer = ObservableBoolean(false)

    val isVoiceSmsCodeVisible = ObservableBoolean(false)

    fun changeUserProtocolAgreeState() {
        userProtocolAgree.set(!userProtocolAgree.get())
    }

    fun codeEditDeleteClick() {
        phonePwdCode.set("")
    }

    /**
     * Only password login is encrypted, with the constant 1002 and the phone number as user id; on
     * the code path the code is passed through unchanged.
     */
    private fun encryptPassword(userId: String, pwd: String, type: PhoneLoginType): String {
        if (type == PhoneLoginType.PWD) {
            return PwdEncryption.encrypt(1002, userId, pwd)
        }
        return pwd
    }

    /**
     * PWD always yields "password" whatever the code type; otherwise the code type picks text,
     * voice or one_click.
     */
    private fun getVerifyTypeParam(type: PhoneLoginType, verifyCodeType: VerifyCodeType): String {
        if (type == PhoneLoginType.PWD) {
            return "password"
        }
        return when (verifyCodeType) {
            VerifyCodeType.TEXT -> "text"
            VerifyCodeType.VOICE -> "voice"
            VerifyCodeType.ONE_CLICK -> "one_click"
        }
    }

    fun doLogin() {
        if (!userProtocolAgree.get()) {
            hideKeyBoardVisibility.value = true
            ToastUtil.showCenterToast("请先阅读隐私政策和用户服务协议并勾选同意")
            return
        }
        val userId = phoneNumber.get()
        val pwd = phonePwdCode.get()
        // Returns without any message when either field is empty or null.
        if (userId.isNullOrEmpty() || pwd.isNullOrEmpty()) return
        viewModelScope.launch {
            // 执行验证码校验流程
            loading.value = true

            val loginType = phoneLoginType.get()!!
            val verifyType = verifyCodeType.get()!!

            // 调用验证码校验接口
            var msg = "通道未初始化"
            // On the code path the code must pass verifyCode first: any other message, including
            // the fallback used when no auth manager exists, is shown as the error and login
            // stops. The password path skips this, so msg is unused there.
            if (loginType == PhoneLoginType.CODE) {
                msg = K12LoginAuthMgr.getInstance()?.verifyCode(userId, pwd, verifyType) ?: "通道未初始化"
                LogUtil.logI("verifyCode", "CheckSmsMsg %s", msg)
                if (msg != "验证码校验成功") {
                    loading.value = false
                    loginPWDErrorTipsText.set(msg)
                    pwdCodeDivideState.set(DivideThemeState.ERROR_MODE)
                    isShowErrorTip.set(true)
                    return@launch
                }
            }

            // res is null when getInstance returns null, which leads to showLoginError(-1, -1).
            val res = K12LoginAuthMgr.getInstance()?.phoneLogin(
                userId,
                getVerifyTypeParam(loginType, verifyType),
                encryptPassword(userId, pwd, loginType)
            )

            // Cleared before branching so the dialog closes on both success and failure.
            loading.value = false

            if (res?.isSuccessful() == true) {
                isShowErrorTip.set(false)
                onLoginSuccess()
                // Runs after onLoginSuccess has already closed or left this page.
                K12LoginAuthMgr.getInstance()?.checkAccountState()
            } else {
                showLoginError(res?.channelErrorCode ?: -1, res?.errorCode ?: -1)
            }
            LogUtil.logV("doLogin", "res %s", res ?: "未初始化")
        }
    }

    fun hideWebView() {
        // Loading about:blank unloads the current pages before they are hidden, so the next open
        // does not show stale content.
        webFindPwdLoadUrl.set("about:blank")
        webLoadUrl.set("about:blank")
        isWebVerifyCodeVisible.set(false)
        isFindPwdVisible.set(false)
    }

    /**
     * 初始化跳转加载
     */
    fun initLoginTransfer(
        loginFrom: String,
        loginFromType: String,
        loginTo: String,
        loginToType: String,
        transfer: Boolean,
        transferParams: Map<String, String>
    ) {
        loginTransfer.from = loginFrom
        loginTransfer.fromType = PageType.getByString(loginFromType)
        loginTransfer.to = loginTo
        loginTransfer.toType = PageType.getByString(loginToType)
        loginTransfer.transfer = transfer
        loginTransfer.params = transferParams
        LogUtil.logI("initLoginTransfer", loginTransfer.toString())
        // Mirrors loginTransfer.transfer as an observable for the layout.
        isTransfer.set(transfer)
    }

    /**
     * 跳转到开发者模式
     */
    fun jumpToDev() {
        K12Router.page("dev").open()
    }

    fun jumpToFindPwd() {
        isFindPwdVisible.set(true)
        webFindPwdLoadUrl.set("https://app.tutor.portal.example/login.html?_bid=4857&_keyboardListen=0&overlay=1#/verify_phone/action/findPwd")
    }

    fun jumpToMainPageOverLogin() {
        loginTransfer.jumpToPage()
    }

    fun onCodeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 验证码输入完毕后，启用登录
        isShowErrorTip.set(false)
        pwdCodeDivideState.set(DivideThemeState.LIGHT_MODE)
        // Uses the callback text rather than phonePwdCode, so enablement follows the characters
        // just typed.
        updateLoginEnabled(phoneNumber.get()!!, "$s")
    }

    fun onPhoneTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val verifyState = this.verifyState.get()
        val phoneNumber = "$s"
        isShowErrorTip.set(false)
        // During a countdown, phone edits change neither verifyState nor login enablement, because
        // this return also skips updateLoginEnabled.
        if (verifyState == VerifyState.DOING_TEXT_VERIFY || verifyState == VerifyState.DOING_VOICE_VERIFY) {
            return
        }
        // 手机号输入完毕后，清除错误提示
        if (phoneNumber.length == 11) {
            isShowPhoneNumberErrorTips.set(false)
            phoneDivideState.set(DivideThemeState.LIGHT_MODE)
        }
        // For example 10 characters give DISABLE_VERIFY and 11 give ENABLE_VERIFY; any length
        // other than 11 disables sending.
        this.verifyState.set(
            if (phoneNumber.length == 11) VerifyState.ENABLE_VERIFY else VerifyState.DISABLE_VERIFY
        )
        updateLoginEnabled("$s", phonePwdCode.get()!!)
    }

    fun phoneEditDeleteClick() {
        phoneNumber.set("")
    }

    fun phoneEditFocusChange(focus: Boolean) {
        isShowErrorTip.set(false)
        if (focus) {
            phoneDivideState.set(DivideThemeState.LIGHT_MODE)
            return
        }

        val phoneNumber = this.phoneNumber.get() ?: return

        // An empty field keeps its current theme and tip when focus leaves.
        if (phoneNumber.isEmpty()) return

        // Fewer than 11 characters gives the error divider; 12 or more gives the dark divider, yet
        // the next line still shows the tip because the length is not 11.
        phoneDivideState.set(
            if (phoneNumber.length < 11) DivideThemeState.ERROR_MODE else DivideThemeState.DARK_MODE
        )
        isShowPhoneNumberErrorTips.set(phoneNumber.length != 11)
    }

    fun pwdEditFocusChange(focus: Boolean) {
        isShowErrorTip.set(false)
        if (focus) {
            pwdCodeDivideState.set(DivideThemeState.LIGHT_MODE)
        } else {
            pwdCodeDivideState.set(DivideThemeState.DARK_MODE)
        }
    }

    fun pwdShowStateChange() {
        isPwdPlainText.set(!isPwdPlainText.get())
        selectionIndex.value = phonePwdCode.get()?.length ?: 0
    }

    /**
     * Cancels any earlier countdown, then marks the given DOING state and counts from 60 to 1 once
     * per second, for example "60s后重发" down to "1s后重发". Afterwards it recomputes ENABLE or DISABLE
     * from the phone length and restores the button text. If phoneNumber is null, the DOING state
     * remains.
     */
    fun requireCodeSuccess(type: VerifyState) {
        sendCodeJob?.cancel()
        sendCodeJob = viewModelScope.launch(Dispatchers.Main) {
            this@LoginViewModel.verifyState.set(type)
            for (index in 60 downTo 1) {
                verifyCodeText.set("${index}s后重发")
                delay(1000)
            }
            phoneNumber.get()?.let {
                this@LoginViewModel.verifyState.set(
                    if (it.length < 11) {
                        VerifyState.DISABLE_VERIFY
                    } else {
                        VerifyState.ENABLE_VERIFY
                    }
                )
            }
            verifyCodeText.set("发送验证码")
        }
    }

    /**
     * 调用接口请求验证码的操作
     */
    fun requireSendVerifyCode() {
        if (!userProtocolAgree.get()) {
            hideKeyBoardVisibility.value = true
            ToastUtil.showCenterToast("请先阅读隐私政策和用户服务协议并勾选同意")
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val number = phoneNumber.get()!!
            val rsp = viewModelScope.async {
                VerifyPhoneUtil.requireSmsCode("youxue_login", "86", number)
            }.await()
            // Passing DOING_TEXT_VERIFY makes any countdown that follows mark a text code.
            handleVerifyResponse(rsp, VerifyState.DOING_TEXT_VERIFY)
        }
    }

    /**
     * 调用接口请求语音验证码的操作
     */
    fun sendVoiceCode() {
        // Only a running voice countdown blocks this; a text countdown does not.
        if (verifyState.get() == VerifyState.DOING_VOICE_VERIFY) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val number = phoneNumber.get()!!
            val rsp = viewModelScope.async {
                VerifyPhoneUtil.requireVoiceCode("youxue_login", "86", number)
            }.await()
            handleVerifyResponse(rsp, VerifyState.DOING_VOICE_VERIFY)
        }
    }

    /**
     * 设置协议了
     */
    fun setProtocolText() {
        hasSetProtocol.set(true)
    }

    /**
     * 切换登录方式
     */
    fun switchLoginType() {
        // Flips the mode first, because every label below is derived from the new value.
        phoneLoginType.set(
            if (phoneLoginType.get() == PhoneLoginType.CODE) {
                PhoneLoginType.PWD
            } else {
                PhoneLoginType.CODE
            }
        )
        isShowErrorTip.set(false)
        loginTypeBtnText.set(
            if (phoneLoginType.get() == PhoneLoginType.CODE) {
                "密码登录"
            } else {
                "验证码登录"
            }
        )
        phonePwdCodeHint.set(
            if (phoneLoginType.get() == PhoneLoginType.CODE) {
                "请输入验证码"
            } else {
                "请输入密码"
            }
        )
        loginTypeTitleText.set(
            if (phoneLoginType.get() == PhoneLoginType.CODE) {
                "手机号登录/注册"
            } else {
                "密码登录"
            }
        )
        loginPWDErrorTipsText.set(
            if (phoneLoginType.get() == PhoneLoginType.CODE) {
                "验证码错误"
            } else {
                "账号或密码错误"
            }
        )
        // Code input is shown in plain text, while a password starts hidden.
        isPwdPlainText.set(phoneLoginType.get() == PhoneLoginType.CODE)
        // Hides the voice code entry on every switch.
        isVoiceSmsCodeVisible.set(false)
    }

    /**
     * Does nothing for a null response. When it.g is true and it.e is not empty, it.e is adjusted
     * and loaded into the web layer. When it.g is false and it.c is 0, the countdown starts. Every
     * other case shows a toast built from it.c, it.a and it.b.
     */
    private fun handleVerifyResponse(
        rsp: OEDMobileVerifyMgr.OEDMobileVerifyRsp?,
        verifyState: VerifyState
    ) {
        rsp?.let {
            LogUtil.logI(
                "requireSendVerifyCode",
                "code %s msg %s",
                it.c,
                it.d
            )
            if (it.g && it.e.isNotEmpty()) {
                // The contains check stops the parameter from being appended a second time on a
                // repeated response.
                if (!it.e.contains("&_bid=4857")) {
                    it.e += "&_bid=4857"
                }

                // Without this check, replace would also match inside an existing app host and
                // produce a doubled prefix such as app.app.
                if (!it.e.contains("app.tutor.portal.example")) {
                    it.e = it.e.replace("tutor.portal.example", "app.tutor.portal.example")
                }
                LogUtil.logI("LoginActivity", "防水墙 %s", it.e)
                hideKeyBoardVisibility.value = true
                webLoadUrl.set(it.e)
                isWebVerifyCodeVisible.set(true)
            } else if (!it.g && it.c == 0) {
                requireCodeSuccess(verifyState)
            } else {
                ToastUtil.showCenterToast("验证码发送失败 ${it.c}-${it.a} ${it.b}")
            }
        }
    }

    /**
     * Sends the login state map to Flutter under "user"/"login" before navigating. A transfer
     * login closes this page; otherwise it jumps to the target page.
     */
    private fun onLoginSuccess() {
        K12FlutterManager.instance.invokeFlutterMethod(
            "user",
            "login",
            K12LoginState.getLoginStateMap(),
            null
        )
        if (loginTransfer.transfer) {
            loginTransfer.closePage()
        } else {
            loginTransfer.jumpToPage()
        }
    }

    private fun updateLoginEnabled(userId: String, verifyCode: String) {
        // For example 11 digits with code "1" enables login; 10 digits or an empty code disables
        // it.
        enableLogin.set(userId.length == 11 && verifyCode.isNotEmpty())
    }

    private fun showLoginError(channelErrorCode: Int, errorCode: Int) {
        // Detailed messages appear only for a password login with channel code 0 and a nonzero
        // error code; every other failure gets the generic text.
        if (channelErrorCode == 0 && errorCode != 0 && phoneLoginType.get() == PhoneLoginType.PWD) {
            // 200014 moves the error to the phone field and suggests code login instead.
            if (errorCode == 200014) {
                loginPhoneErrorTipsText.set("该手机号尚未注册，请选择验证码登录")
                phoneDivideState.set(DivideThemeState.ERROR_MODE)
                isShowPhoneNumberErrorTips.set(true)
            } else {
                loginPWDErrorTipsText.set(
                    when (errorCode) {
                        300002 -> "账号或密码错误"
                        30101601 -> "账号或密码错误"
                        30103611 -> "登录失败过多，请稍后重试"
                        else -> "登录失败$errorCode"
                    }
                )
                pwdCodeDivideState.set(DivideThemeState.ERROR_MODE)
                isShowErrorTip.set(true)
            }
        } else {
            // For example, a missing auth manager gives channel -1 and error -1, shown as
            // "登录失败-1--1".
            loginPWDErrorTipsText.set("登录失败$channelErrorCode-$errorCode")
            pwdCodeDivideState.set(DivideThemeState.ERROR_MODE)
            isShowErrorTip.set(true)
        }
    }
}
