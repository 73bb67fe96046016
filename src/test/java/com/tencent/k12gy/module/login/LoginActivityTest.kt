/*
 * Robolectric tests that reach LoginActivity as a cold first launch does and then use it through
 * taps and typing only, checking its views, toasts, started intents, the accounts on TinyServer,
 * the Dart common channel and the login reports. firstLaunch restarts the app process, marks
 * consent done and the user new, and follows each activity's started intent from the launcher
 * intent until LoginActivity is reached. tap and type idle the main looper after each action so
 * posted work runs before the next check, and started removes the intent it returns. Web views are
 * found by walking the decor view, and pageCalls feeds them jsbridge URLs as their page would.
 */
package com.tencent.k12gy.module.login

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.kernel.login.tinylogin.LoginType
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.webview.K12WebView
import com.tencent.k12gy.module.flutter.K12FlutterActivity
import com.tencent.k12gy.module.splash.protocal.UserProtocol
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep
import com.tencent.k12gy.module.user.setting.account.presenter.PasswordModifyPresenter
import com.tencent.k12gy.module.user.setting.cancelaccount.Callback
import com.tencent.k12gy.module.user.setting.cancelaccount.CancelAccountMgr
import com.tencent.k12gy.module.user.setting.log.UserLogMgr
import com.tencent.k12gy.module.web.exam.ExamWebActivity
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Reports
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.pbuserinfo.PbUserinfo
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URLEncoder
import java.time.Duration

/** The login page as a new user meets it on the first launch (consent already given), driven through its views. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * The activity the helpers act on; firstLaunch and the transfer-mode test replace it.
     */
    private lateinit var page: Activity

    @Before
    fun firstLaunch() {
        AppProcess.restart()
        UserProtocol.updateNextStep(UserProtocolNextStep.NONE)
        UserKv.put("k12gy_new_user", true)
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Each round builds the activity its intent names, then waits until that activity either
        // starts another, whose intent feeds the next round, or is LoginActivity itself.
        while (intent != null) {
            page = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            intent = null
            // started() reads and removes the next intent, and also stores it, so the loop goes on
            // only when one was started.
            AppUser.waitFor { started().also { intent = it } != null || page is LoginActivity }
        }
    }

    /**
     * The returned intent leaves the queue, so a bare call drops an intent that a later check must
     * not see.
     */
    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Advances the main looper's clock, running posts delayed by up to that many seconds, such as
     * the resend countdown.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun <T : View> view(id: Int): T = page.findViewById(id)

    private fun text(id: Int) = view<TextView>(id).text.toString()

    private fun shown(id: Int) = view<View>(id).isShown

    private fun tap(id: Int) {
        val v = view<View>(id)
        // Fails on a hidden or disabled view instead of running its click listener anyway, as
        // performClick alone would.
        assertTrue("tapped view is not usable", v.isShown && v.isEnabled)
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) {
        // setText fires the field's text watchers; idling runs what they post.
        view<EditText>(id).setText(text)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Texts of the centred toasts in the order shown; a toast without that view maps to null.
     */
    private fun toasts() = shadowOf(RuntimeEnvironment.getApplication()).shownToasts.map { it.view?.findViewById<TextView>(R.id.tv_center_toast)?.text?.toString() }

    /**
     * The last code the backend accounts hold for the phone, or null if none was sent.
     */
    private fun smsCode(phone: String) = TinyServer.get().accounts.smsCode(phone)

    /** The verify and find-password layouts: the first and second web view of the page. */
    private fun webLayout(index: Int): View = webViews(page.window.decorView)[index].parent as View

    /**
     * Depth-first in child order, so indexes follow the layout's order.
     */
    private fun webViews(v: View): List<K12WebView> = when (v) {
        is K12WebView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { webViews(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The system web view that the X5 stand-in holds. */
    private fun systemView(index: Int) = webViews(page.window.decorView)[index].getChildAt(0) as android.webkit.WebView

    private fun loadedUrl(index: Int) = shadowOf(systemView(index)).lastLoadedUrl

    /** The page in a web view navigating to a jsbridge URL, as the web view hands it to the app's client. */
    private fun pageCalls(index: Int, method: String, params: String) {
        val system = systemView(index)
        shadowOf(system).webViewClient.shouldOverrideUrlLoading(system, "jsbridge://login/$method?p=" + URLEncoder.encode(params, "utf-8") + "#1")
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Asks for a code for phone and types the code the phone got. */
    private fun enterCode(phone: String) {
        type(R.id.et_phone_number, phone)
        tap(R.id.tv_send_code)
        // Read after the tap, so it is the code this request sent.
        type(R.id.et_verify_code, smsCode(phone)!!)
    }

    /** Taps login and waits, as the user does, until the loading dialog that it shows is gone. */
    private fun login() {
        // The dialog before the tap, so the wait can tell the login's own dialog apart from it.
        val before = ShadowDialog.getLatestDialog()
        tap(R.id.btn_login)
        // Done once a newer dialog exists and is no longer showing; that dialog must be the
        // loading one.
        AppUser.waitFor { ShadowDialog.getLatestDialog().let { it != before && !it.isShowing } }
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.loading_img_view) != null)
    }

    @Test
    fun requestCode_refusedUntilAgreedAndValid_countsDown_asksCaptchaWhenAskedTooOften() {
        val phone = "13800000101"
        // Seven digits are not a phone number, so sending stays disabled.
        type(R.id.et_phone_number, "1380000")
        assertFalse(view<View>(R.id.tv_send_code).isEnabled)
        // The error hint shows after the field loses focus.
        view<View>(R.id.et_phone_number).onFocusChangeListener.onFocusChange(view(R.id.et_phone_number), false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown(R.id.tv_phone_error_tips))

        type(R.id.et_phone_number, phone)
        // A valid number hides the hint again.
        assertFalse(shown(R.id.tv_phone_error_tips))
        tap(R.id.tv_send_code)
        // Without agreement the request is refused with a toast and no code is sent.
        assertEquals("请先阅读隐私政策和用户服务协议并勾选同意", AppUser.lastToast())
        assertNull(smsCode(phone))

        tap(R.id.imv_agree_protocol)
        // Three rounds: each send starts a 60 s countdown, shows 30 or 31 s left after 30 s, and
        // is back to the send text after 61 s.
        for (i in 1..3) {
            tap(R.id.tv_send_code)
            assertEquals("60s后重发", text(R.id.tv_send_code))
            assertFalse(view<View>(R.id.tv_send_code).isEnabled)
            later(30)
            assertTrue(text(R.id.tv_send_code), text(R.id.tv_send_code).matches(Regex("3[01]s后重发")))
            later(31)
            assertEquals("发送验证码", text(R.id.tv_send_code))
        }
        // The third code, kept to show that the next request sends none.
        val third = smsCode(phone)

        // A fourth request sends no new code, shows the captcha layout with the captcha page
        // loaded, and leaves the button on its send text.
        tap(R.id.tv_send_code)
        assertEquals(third, smsCode(phone))
        assertTrue(webLayout(0).isShown)
        assertTrue(loadedUrl(0)!!.startsWith("https://app.tutor.portal.example/captcha.html?"))
        assertTrue(loadedUrl(0)!!.endsWith("&_bid=4857"))
        assertEquals("发送验证码", text(R.id.tv_send_code))

        assertEquals(0, OEDMobileVerifyMgr.getInstance().passCaptcha("86", phone))
        // The page reports a passed captcha, its info being JSON text inside the JSON with retcode
        // 0; a new code is then sent and the countdown restarts.
        pageCalls(0, "verifyCode", "{\"codeType\":\"text\",\"info\":\"{\\\"retcode\\\":0}\"}")
        assertNotEquals(third, smsCode(phone))
        assertEquals("60s后重发", text(R.id.tv_send_code))
        // closePage from the page hides the captcha layout.
        pageCalls(0, "closePage", "{}")
        assertFalse(webLayout(0).isShown)
    }

    @Test
    fun codeLogin_refusedUntilAgreed_wrongCodeShowsError_rightCodeKeepsAccountAndOpensMainPage() {
        val phone = "13800000102"
        // Set up before login so the user/login call to Dart is recorded.
        val dart = Dart.hear("/common_method_mjflutter")
        Reports.start()
        tap(R.id.imv_agree_protocol)
        enterCode(phone)
        // A second tap on the agree box unchecks it again.
        tap(R.id.imv_agree_protocol)
        tap(R.id.btn_login)
        assertEquals("请先阅读隐私政策和用户服务协议并勾选同意", AppUser.lastToast())
        // The refusal is a toast only; the error line stays hidden.
        assertFalse(shown(R.id.tv_error_tips))

        tap(R.id.imv_agree_protocol)
        // A wrong code: the real one with an x in front.
        type(R.id.et_verify_code, "x" + smsCode(phone))
        login()
        assertEquals("验证码校验失败", text(R.id.tv_error_tips))
        // A failed login starts no page.
        assertNull(started())

        type(R.id.et_verify_code, smsCode(phone)!!)
        // Typing again hides the earlier error.
        assertFalse(shown(R.id.tv_error_tips))
        login()
        assertEquals(K12FlutterActivity::class.java.name, started()!!.component!!.className)
        // The saved state must name a backend account with this phone and the PHONE login type.
        val saved = runBlocking { K12LoginState.getLastLoginState() }!!
        val uin = saved.uidUin
        assertEquals(phone, TinyServer.get().accounts.byUin(uin).phone)
        assertEquals(LoginType.PHONE.ordinal, saved.loginType)
        // The newest user/login call to Dart carries the uin, NORMAL as ordinal, and isNewRegister
        // true for this new phone.
        val told = dart.last { it.method == "user/login" }.arguments as Map<*, *>
        assertEquals(uin, told["uin"])
        assertEquals(LoginState.NORMAL.ordinal, told["loginState"])
        assertEquals(true, told["isNewRegister"])
        // The login reports must hold a start and a success, both of type text, the success with
        // the uin.
        val reports = Reports.ofCode("k12_gy_login").map { it.params }
        assertTrue(reports.any { it["loginAction"] == "start_login" && it["loginType"] == "text" })
        assertTrue(reports.any { it["loginAction"] == "end_login_success" && it["loginType"] == "text" && it["uin"] == uin })
    }

    @Test
    fun afterLogin_uploadsLogsWhenAsked_andPhoneLoginToastsAccountStatus() {
        val phone = "13800000103"
        tap(R.id.imv_agree_protocol)
        enterCode(phone)
        login()
        // Drops the main-page intent.
        started()
        val uin = K12LoginState.getUin()
        val cos = File(page.filesDir, "cos")
        // Uploaded once any file under files/cos has /k12gy/android/<uin>/ in its path.
        val uploaded = { cos.walkTopDown().any { it.isFile && it.path.contains("/k12gy/android/$uin/") } }
        // Asks for the user's logs over a range from now to now.
        UserLogMgr.getInstance().needLog(uin, System.currentTimeMillis(), System.currentTimeMillis())
        // An account cancellation is submitted; its callback does nothing, and the toast is what
        // the test waits for.
        CancelAccountMgr.submitCancelAccount(object : Callback<PbUserinfo.CancelAccountRsp> {
            override fun onSucc(data: PbUserinfo.CancelAccountRsp?) {}
            override fun onError(errCode: Int, errMsg: String?) {}
        })
        AppUser.waitFor { "发送成功" in toasts() }
        // The request alone uploads nothing.
        assertFalse(uploaded())

        // Sixty seconds pass, so the code countdown is over and a new code can be asked for.
        later(60)
        enterCode(phone)
        login()
        // Logging in again shows the toast that the cancellation was withdrawn, and then the logs
        // are uploaded.
        AppUser.waitFor { "账号注销申请已撤销" in toasts() }
        AppUser.waitFor(uploaded)
    }

    @Test
    fun transferMode_closeButtonAndLoginCloseThePage() {
        // The router opens login with login_transfer=1, and the page is built from the intent it
        // starts.
        K12Router.openPage("tencentk12gy://app/login?login_transfer=1")
        page = Robolectric.buildActivity(LoginActivity::class.java, started()).setup().get()
        // In this mode the visitor entry is hidden.
        assertFalse(shown(R.id.btn_visitor_login))
        // The close button has no id: it is the first view of the page's column.
        val close = (view<View>(R.id.tv_login_register).parent as android.view.ViewGroup).getChildAt(0)
        assertTrue(close.isShown)
        // performClick is called directly, so only shown is checked, not enabled.
        close.performClick()
        assertTrue(page.isFinishing)

        K12Router.openPage("tencentk12gy://app/login?login_transfer=1")
        page = Robolectric.buildActivity(LoginActivity::class.java, started()).setup().get()
        tap(R.id.imv_agree_protocol)
        enterCode("13800000104")
        login()
        // A login in this mode closes the page and opens no main page.
        assertTrue(page.isFinishing)
        assertNull(started())
    }

    @Test
    fun passwordLogin_eachErrorCodeHasItsMessage_rightPasswordOpensMainPage() {
        val phone = "13800000105"
        tap(R.id.imv_agree_protocol)
        tap(R.id.tv_switch_pwd_login)
        // The title switches to the password wording, the send-code button hides, and the code
        // field now takes the password.
        assertEquals("密码登录", text(R.id.tv_login_register))
        assertFalse(shown(R.id.tv_send_code))
        type(R.id.et_phone_number, phone)
        type(R.id.et_verify_code, "abc12345")
        // Masked while typed, shown in clear after the show toggle.
        assertTrue(view<EditText>(R.id.et_verify_code).transformationMethod is PasswordTransformationMethod)
        tap(R.id.imv_show_pwd)
        assertTrue(view<EditText>(R.id.et_verify_code).transformationMethod is HideReturnsTransformationMethod)
        login()
        // A phone without an account gets its error under the phone field.
        assertEquals("该手机号尚未注册，请选择验证码登录", text(R.id.tv_phone_error_tips))

        // Back to code mode, where a code login creates the account.
        tap(R.id.tv_switch_pwd_login)
        enterCode(phone)
        val code = smsCode(phone)!!
        login()
        started()
        // The password is set through the modify presenter on a plain Activity, with the phone and
        // the code just used.
        PasswordModifyPresenter(Robolectric.buildActivity(Activity::class.java).setup().get()).apply {
            setMobileInfo(phone, code)
            callUpdatePassword("abc12345")
        }
        // Waits for the presenter's success toast.
        AppUser.waitFor { ShadowToast.getTextOfLatestToast() == page.getString(R.string.password_modify_success_tips) }

        // Password mode again; the phone field still holds the number.
        tap(R.id.tv_switch_pwd_login)
        type(R.id.et_verify_code, "abc1234")
        Reports.start()
        login()
        assertEquals("账号或密码错误", text(R.id.tv_error_tips))
        // The failure is reported with type password and the error code 300002.
        assertTrue(Reports.ofCode("k12_gy_login").any { it.params["loginAction"] == "end_login_error" && it.params["loginType"] == "password" && it.params["errorCode"] == "300002" })
        type(R.id.et_verify_code, "abc12345")
        login()
        assertEquals(K12FlutterActivity::class.java.name, started()!!.component!!.className)

        type(R.id.et_verify_code, "abc1234")
        // Five more wrong passwords, each giving the same error.
        repeat(5) { login() }
        assertEquals("账号或密码错误", text(R.id.tv_error_tips))
        type(R.id.et_verify_code, "abc12345")
        login()
        // After them even the right password is refused, with the too-many-failures error.
        assertEquals("登录失败过多，请稍后重试", text(R.id.tv_error_tips))
    }

    @Test
    fun findPassword_opensResetPageInLoginWebView_pageClosesIt() {
        assertFalse(shown(R.id.tv_switch_login))
        // The find-password link shows only after switching to password mode, and it opens the
        // second web view.
        tap(R.id.tv_switch_pwd_login)
        tap(R.id.tv_switch_login)
        assertTrue(webLayout(1).isShown)
        assertEquals("https://app.tutor.portal.example/login.html?_bid=4857&_keyboardListen=0&overlay=1#/verify_phone/action/findPwd", loadedUrl(1))
        // closePage hides it again.
        pageCalls(1, "closePage", "{}")
        assertFalse(webLayout(1).isShown)
    }

    @Test
    fun visitorEntry_opensMainPage() {
        // The visitor entry opens the main page with no login steps.
        tap(R.id.btn_visitor_login)
        assertEquals(K12FlutterActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun protocolLinks_openWebviewPage() {
        val text = view<TextView>(R.id.tv_login_protocol).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // Exactly two spans, the user then the private protocol, each covering its title apart
        // from spaces.
        assertEquals(listOf(Protocol.USER.title, Protocol.PRIVATE.title), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).trim() })
        // Each span click starts the exam web page with its protocol's url.
        for ((link, protocol) in links.zip(listOf(Protocol.USER, Protocol.PRIVATE))) {
            link.onClick(view(R.id.tv_login_protocol))
            val intent = started()!!
            assertEquals(ExamWebActivity::class.java.name, intent.component!!.className)
            assertEquals(protocol.url, intent.getStringExtra("url"))
        }
    }
}
