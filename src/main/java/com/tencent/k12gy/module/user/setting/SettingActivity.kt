/*
 * Builds the settings screen and wires each row to its action: account, eye protection, parent
 * supervision, privacy, account cancellation, bad-information reporting and login/logout. onCreate
 * first decides whether the new-function highlight is due, then initViews sets up the rows in a
 * fixed order. The eye-protection and parent-supervision rows briefly flash their background only
 * while SettingUtil's shown flag is still unset. The login manager's state picks the account row's
 * target and the login button's label. Logout runs on an IO coroutine, then switches to the main
 * thread to notify Flutter, reset the label and close the screen.
 */
package com.tencent.k12gy.module.user.setting

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import com.tencent.edu.webview.util.toastcompat.ToastUtil
import com.tencent.k12gy.R
import com.tencent.k12gy.common.utils.TimeCountUtil
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.CommonActionBarActivity
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.user.setting.account.AccountSecurityActivity
import com.tencent.k12gy.module.user.setting.eyeremind.EyesProtectController
import com.tencent.k12gy.module.user.setting.reportbadinformation.ReportBadInformationActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : CommonActionBarActivity() {

    private var actionBar: CommonActionBar? = null

    var hasFinished: Boolean = false

    private var privacySettingView: RelativeLayout? = null

    private var highlightAnimator: ObjectAnimator? = null
    /**
     * Defaults to false. It is set once in onCreate and then read by startHighlightAnimation.
     */
    private var isHighlightDue: Boolean = false

    private var loginView: RelativeLayout? = null
    private var reportBadInfoView: RelativeLayout? = null

    private var cancelAccountView: RelativeLayout? = null

    private var loginTextView: TextView? = null
    private val enabled: Boolean = true
    /**
     * Shared controller whose timer the eye-protection switch starts and stops.
     */
    var eyesProtectController = EyesProtectController.getInstance()

    companion object {
        private const val TAG = "SettingActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setLayoutId(R.layout.activity_setting)
        super.onCreate(savedInstanceState)
        // Must run before initViews: startHighlightAnimation reads isHighlightDue, and leaving it
        // at false would suppress both highlights.
        checkHighlightTime()
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initViews() {
        initActionBar()
        initEyeProtectSwitch()
        initParentSuperviseView()
        // Placed after the two rows that call startHighlightAnimation. Once the shown flag is set,
        // startHighlightAnimation skips, so calling this earlier would stop both animations.
        markHighlightShown()
        initPrivacyView()
        initCancelAccountView()
        initReportBadInfoView()
        initLoginView()
        setAccountClickListener()
    }

    private fun initActionBar() {
        actionBar = CommonActionBar(this)
        actionBar!!.setTitle("设置")
        setActionBar(actionBar)
        actionBar!!.setLeftImageView(R.drawable.commonactionbar_back)
    }

    private fun setAccountClickListener() {
        findViewById<View>(R.id.layout_account).setOnClickListener {
            // A null manager gives null, which is not true, so it is treated as logged out.
            if (K12LoginAuthMgr.getInstance()?.isLogin() == true) {
                val intent = Intent(this, AccountSecurityActivity::class.java)
                startActivity(intent)
            } else {
                // Sends refer_position "0" for the account row, while the login row sends "7".
                K12Router.page("login")
                    .putString("refer_page", "setting")
                    .putString("refer_module", "me")
                    .putString("refer_position", "0")
                    .open()
                ToastUtil.showToast(this, "请先登录！")
            }
        }
    }

    private fun initCancelAccountView() {
        cancelAccountView = findViewById<View>(R.id.setting_cancel_account) as RelativeLayout
        cancelAccountView!!.setOnClickListener {
            K12Router.page("cancelaccount").open()
        }
    }

    private fun initParentSuperviseView() {
        val parentSuperviseView = findViewById<RelativeLayout>(R.id.setting_parent_supervise)
        parentSuperviseView.setOnClickListener {
            val vendorKey = getVendorKey()
            K12Router.openPage(
                "https://parent.example/supervision.html",
            )
        }
        // Flashes only while the highlight is due and not yet marked shown.
        startHighlightAnimation(parentSuperviseView)

    }

    private fun initPrivacyView() {
        privacySettingView = findViewById<View>(R.id.privacy_setting) as RelativeLayout
        privacySettingView!!.setOnClickListener {
            PrivacySettingActivity.startToMe(this)
        }
    }

    private fun initReportBadInfoView() {
        reportBadInfoView = findViewById(R.id.setting_report_bad_information)
        reportBadInfoView?.setOnClickListener {
            val intent = Intent(this, ReportBadInformationActivity::class.java)
            startActivity(intent)
        }

    }

    private fun initLoginView() {
        loginView = findViewById<View>(R.id.setting_login) as RelativeLayout
        loginView?.setOnClickListener {
            // loginTextView is assigned by updateLoginButtonText at the end of initLoginView. If
            // it is still null when clicked, the click does nothing.
            val text = loginTextView?.text ?: return@setOnClickListener
            // The current label picks the action: "登录" opens login, and any other label, such as
            // "退出登录", logs out.
            if (text.equals("登录")) {
                K12Router.page("login")
                    .putString("refer_page", "setting")
                    .putString("refer_module", "me")
                    .putString("refer_position", "7")
                    .open()
            } else {
                //  退出登录需要调一下接口
                MainScope().launch(Dispatchers.IO) {
                    // A null manager yields false and takes the failure path, showing a toast on
                    // the main thread.
                    val succ = K12LoginAuthMgr.getInstance()?.logout(false) ?: false
                    if (!succ) {
                        withContext(Dispatchers.Main) {
                            ToastUtil.showToast(this@SettingActivity, "退出登录失败")
                        }
                        return@launch
                    }
                    //  切换为游客态并通知flutter各个模块退出登录了
                    K12LoginAuthMgr.getInstance()?.doVisitorLogin()
                    // UI work and the Flutter call run on the main thread, after the visitor login
                    // has finished on IO.
                    withContext(Dispatchers.Main) {
                        K12FlutterManager.getInstance().invokeFlutterMethod(
                            "user",
                            "login",
                            K12LoginState.getLoginStateMap(),
                            null,
                        )
                        loginTextView?.text = "登录"
                        finish()
                    }
                }

            }
        }
        // Sets the initial label from the current login state.
        updateLoginButtonText()
    }

    private fun initEyeProtectSwitch() {
        val eyeSwitch = findViewById<ToggleButton>(R.id.protect_eye_switch)
        // The saved state is applied before the listener is attached, so this initial assignment
        // does not persist the value or touch the timer.
        eyeSwitch.isChecked = EyesProtectController.getIsOpenEyeProtect()
        eyeSwitch.setOnCheckedChangeListener { _, isChecked ->
            EyesProtectController.setIsOpenEyeProtect(isChecked)
            // Each change is persisted first, then the timer is started or stopped to match.
            if (isChecked) {
                eyesProtectController.startTimer()
            } else {
                eyesProtectController.stopTimer()
            }
        }

        findViewById<RelativeLayout>(
            R.id.setting_protect_eye
        ).also { startHighlightAnimation(it) }
    }

    private fun markHighlightShown() {
        // Writes the flag only when it is unset, so repeat visits do no write.
        if (SettingUtil.hasShowNewFunctionHighlight().not()) {
            SettingUtil.setHasShowNewFunctionHighlight(true)
        }
    }

    /**
     * Plays only while the highlight has not been marked shown and isHighlightDue is true.
     * highlightAnimator keeps only the last animator started.
     */
    private fun startHighlightAnimation(itemView: RelativeLayout) {
        if (SettingUtil.hasShowNewFunctionHighlight()
                .not() && isHighlightDue
        ) {
            // Animates the row background from white to the setting_highlight color. ArgbEvaluator
            // blends the channels instead of interpolating the packed int.
            highlightAnimator = ObjectAnimator.ofInt(
                itemView, "backgroundColor",
                Color.WHITE, resources.getColor(R.color.setting_highlight)
            )

            highlightAnimator?.apply {
                interpolator = DecelerateInterpolator()
                duration = 800
                // With REVERSE and one repeat, the color runs 800 ms toward the highlight and 800
                // ms back, 1600 ms in all, ending white.
                repeatCount = 1
                repeatMode = ObjectAnimator.REVERSE
                setEvaluator(ArgbEvaluator())
                start()
            }
        }
    }

    private fun checkHighlightTime() {
        // 距离上次执行间隔是否大于60000毫秒
        isHighlightDue =
            TimeCountUtil.isElapsedTimeLargeThanGiveTime("highlight_item", 1 * 60 * 1000)
    }

    private fun updateLoginButtonText() {
        // Looks up the view only on the first call and reuses it afterwards.
        if (loginTextView == null) {
            loginTextView = findViewById<View>(R.id.setting_login_text) as TextView
        }
        // Logged in gives "退出登录", otherwise "登录". The click handler depends on these exact
        // strings.
        if (K12LoginAuthMgr.getInstance()?.isLogin() == true) {
            loginTextView?.text = "退出登录"
        } else {
            loginTextView?.text = "登录"
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    private fun getVendorKey(): String {
        // Exact, case-sensitive match on Build.MANUFACTURER. Four names map to their own keys, and
        // any other value, including a different casing, gives "other".
        return when (Build.MANUFACTURER) {
            "Xiaomi" -> "xiaomi"
            "HUAWEI" -> "huawei"
            "OPPO" -> "oppo"
            "vivo" -> "vivo"
            else -> "other"
        }
    }
}
