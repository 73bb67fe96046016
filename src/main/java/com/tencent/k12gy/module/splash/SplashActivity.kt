/*
 * Runs the launch screen: it drops a duplicate launcher start, waits for the user protocol check,
 * then runs startup tasks and an automatic login through SplashViewModel. It routes to the login
 * or main page once the view model's login state reaches a final value. Coroutine work runs on
 * splashScope, which onDestroy cancels. The loginState observer is the only thing that drives
 * navigation, so no page opens until tryLogin posts a result.
 */
package com.tencent.k12gy.module.splash

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.tencent.architecture.databinding.DataBindingConfig
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.module.K12StartUpReport
import com.tencent.k12gy.common.utils.DeviceInfo
import com.tencent.k12gy.kernel.crash.K12CrashReport
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.router.RouterIntent
import com.tencent.k12gy.module.base.K12BaseActivity
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.login.UserLoginState
import com.tencent.k12gy.module.splash.protocal.UserProtocol
import com.tencent.k12gy.module.startup.K12StartUpMgr
import com.tencent.k12gy.module.web.waterproof.EduWebCommonDialog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : K12BaseActivity() {
    /**
     * Assigned only in initViewModel. onCreate reads it right after super.onCreate, so
     * initViewModel must have run by then or the lateinit access throws.
     */
    private lateinit var mViewModel: SplashViewModel

    /**
     * Kept as a Lazy so UserProtocol is only constructed when the launch coroutine first reads
     * userProtocol.
     */
    private val userProtocolLazy: Lazy<UserProtocol> = lazy {
        UserProtocol(this)
    }

    private val userProtocol by userProtocolLazy

    private val splashScope = MainScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishIfDuplicateLauncher()
        // If the duplicate check finished the activity, this returns before the observer is
        // registered or the coroutine starts.
        if (isFinishing) return
        // LiveData delivers its initial UNKNOWN straight away. That value and any other non-final
        // state fall to the else branch, so navigation waits for one of the four final states, and
        // errors navigate just like successes.
        mViewModel.loginState.observe(this, Observer { state ->
            when (state) {
                UserLoginState.ERROR, UserLoginState.SUCCESS,
                UserLoginState.VISITOR_ERROR, UserLoginState.VISITOR_SUCCESS -> {
                    jumpToNextPage()
                }
                else -> {
                    // ignore other state
                }
            }
        })
        // MainScope dispatches on the main thread, so this body runs after onCreate returns, which
        // means forbidNightMode below executes first.
        splashScope.launch {
            val isAgreeUserProtocol = userProtocol.checkAgree()
            // Declining the protocol ends the splash with no startup tasks, report or login, so
            // the observer never navigates.
            if (!isAgreeUserProtocol) {
                finish()
                return@launch
            }
            initSplashStartUpTask()
            K12StartUpReport.report()
            // Login starts only after startup init, and its result comes back through loginState.
            mViewModel.tryLogin()
        }
        mViewModel.forbidNightMode()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // Cancels a pending protocol wait or startup steps if the activity is destroyed before
        // they finish.
        splashScope.cancel()
        super.onDestroy()
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.activity_splash, 12, mViewModel)
    }

    override fun initViewModel() {
        mViewModel = getActivityScopeViewModel(SplashViewModel::class.java)
    }

    override fun getPageName(): String = "splash"

    override fun needCheckChannelValid(): Boolean = false

    private fun finishIfDuplicateLauncher() {
        // A launcher MAIN intent on an activity that is not the task root means the app's task
        // already holds other activities. Finishing here returns to that task instead of stacking
        // a second splash.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            val intentAction = intent.action
            if (intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
            }
        }
    }

    /**
     * 闪屏启动任务
     */
    private fun initSplashStartUpTask() {
        K12StartUpMgr.initSplashStartUpTask(appContext)
        K12Report.initAndroidId(appContext)
        K12CrashReport.setDeviceModel(DeviceInfo.getDeviceMode())
        LogUtil.initLogPlugin()
        UserKv.let { kv ->
            if (kv.getString("isFirstLoad", "").isEmpty()) {
                val dialog = EduWebCommonDialog(this)
                dialog.setDialogWindowAttr()
                dialog.setWebViewVisibility(View.GONE)
                dialog.setOnDismissListener(null)
                dialog.show(
                    "https://portal.example/teachers_qualification.html?title=教师资质公示&back_btn=1&_bid=4857"
                )
                MainScope().launch {
                    delay(20)
                    dialog.close()
                }
                kv.put("isFirstLoad", "true")
            }
        }
    }

    private fun openLoginPage() {
        K12Router.page("login", true).open()
        K12FlutterManager.getInstance().invokeFlutterMethod(
            "user", "login", K12LoginState.getLoginStateMap(), null
        )
    }

    private fun openMainPage() {
        K12Router.page("flutter", true)
            .putIntent(object : RouterIntent {
                override fun getIntent(ctx: Context): Intent {
                    return K12FlutterManager.getInstance().getStartFlutterIntent(ctx)
                }
            })
            .putString("route", "")
            .putString("argument", "")
            .open()
        // Both page openers then send the current login state map to Flutter under user/login.
        K12FlutterManager.getInstance().invokeFlutterMethod(
            "user", "login", K12LoginState.getLoginStateMap(), null
        )
    }

    private fun jumpToNextPage() {
        UserKv.let { kv ->
            if (kv.getBoolean("k12gy_new_user", true)) {
                openLoginPage()
            } else {
                openMainPage()
            }
            kv.put("k12gy_new_user", false)
        }
    }
}
