package com.tencent.k12gy.module.splash

import android.app.NotificationManager
import android.content.Intent
import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.kernel.notify.BaseNotificationManager
import com.tencent.k12gy.module.flutter.K12FlutterActivity
import com.tencent.k12gy.module.login.LoginActivity
import com.tencent.k12gy.module.splash.protocal.UserProtocol
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.Dart
import com.tencent.k12gy.testing.Looping
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.tiny.server.TinyServer
import io.flutter.plugin.common.MethodCall
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J3: after consent the splash runs its start-up tasks, logs in by itself and opens the next page. */
@RunWith(RobolectricTestRunner::class)
class SplashStartUpTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var toFlutter: List<MethodCall>

    @Before
    fun setUp() {
        // consent was given (the dialogs are J2's) and no login is kept from an earlier run
        UserProtocol.updateNextStep(UserProtocolNextStep.NONE)
        runBlocking { k12DB.tinyLoginStateDao.clear() }
        toFlutter = Dart.hear("/common_method_mjflutter")
    }

    /** Launches the app's splash in a new process and waits for the page it opens. */
    private fun launch(): Intent {
        AppProcess.restart()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        Looping.idleUntil({ shadowOf(app).peekNextStartedActivity() != null }, 20_000)
        return shadowOf(app).nextStartedActivity!!
    }

    private fun toldFlutterLogin(state: LoginState) = toFlutter.any {
        it.method == "user/login" && (it.arguments as Map<*, *>)["loginState"] == state.ordinal &&
            (it.arguments as Map<*, *>)["uin"] == K12LoginState.getUin()
    }

    @Test
    fun firstRunGoesToTheLoginPageAsAVisitorAndALaterRunFastLogsInToTheFlutterPage() {
        assertEquals(LoginActivity::class.java.name, launch().component!!.className)
        // the tasks ran: channel, notification channel, phone verification
        assertTrue(K12Channel.channelValid())
        assertNotNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(BaseNotificationManager.CHANNEL_ID))
        assertTrue(OEDMobileVerifyMgr.getInstance().hasInited())
        // nothing was kept: a visitor login, kept, and Flutter told
        assertEquals(LoginState.VISITOR, K12LoginState.getLoginState())
        assertTrue(TinyServer.get().accounts.byUin(K12LoginState.getUin()).signIns.contains("visitor"))
        assertTrue(toldFlutterLogin(LoginState.VISITOR))

        // on the login page the user logs in with a code sent to the phone
        val phone = "13800000004"
        OEDMobileVerifyMgr.getInstance().requireSmsVerify("", "86", phone) {}
        val code = TinyServer.get().accounts.smsCode(phone)
        assertTrue(runBlocking { K12LoginAuthMgr.getInstance()!!.phoneLogin(phone, "text", code) }.isSuccessful())
        val uin = K12LoginState.getUin()

        toFlutter = Dart.hear("/common_method_mjflutter")
        val main = launch()
        assertEquals(K12FlutterActivity::class.java.name, main.component!!.className)
        assertEquals("mjflutter_engine", main.getStringExtra("cached_engine_id"))
        assertEquals("", main.getStringExtra("route"))
        assertEquals("", main.getStringExtra("argument"))
        assertEquals(uin, K12LoginState.getUin())
        assertEquals("fast", TinyServer.get().accounts.byUin(uin).signIns.last())
        assertEquals(LoginState.NORMAL, K12LoginState.getLoginState())
        assertTrue(toldFlutterLogin(LoginState.NORMAL))
    }
}
