package com.tencent.k12gy.testing

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.module.flutter.K12FlutterActivity
import com.tencent.k12gy.module.flutter.K12FlutterManager
import com.tencent.k12gy.module.splash.SplashActivity
import com.tencent.k12gy.module.splash.protocal.UserProtocol
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.tiny.server.TinyServer
import androidx.test.platform.app.InstrumentationRegistry
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app as its user has it: started past consent, signed in by phone, on the Flutter main page, from which the
 * Dart side pushes native pages by name.
 */
object AppUser {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, letting the channel's and IO threads answer meanwhile. */
    fun waitFor(what: String = "the app", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            Thread.sleep(5)
        }
    }

    /** Lets the app's pending work settle: posted UI work and answers already on their way. */
    fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** Moves the app's clock on, running what falls due meanwhile. */
    fun advance(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)

    /**
     * Consent given; the splash starts the app's services and logs in as a visitor. As a page does, the splash runs
     * only while no channel is open: the channel and login manager live as long as the JVM.
     */
    fun start() {
        UserProtocol.updateNextStep(UserProtocolNextStep.NONE)
        if (K12Channel.channelValid()) return
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        waitFor("the splash's login") { shadowOf(app).nextStartedActivity != null }
    }

    /** Signs in by phone as the login page does: a code sent to the phone, read off it, then the phone login. */
    fun phoneLogin(phone: String) {
        start()
        OEDMobileVerifyMgr.getInstance().requireSmsVerify("youxue_login", "86", phone) { }
        val code = TinyServer.get().accounts.smsCode(phone)
        val res = runBlocking { K12LoginAuthMgr.getInstance()!!.phoneLogin(phone, "text", code) }
        assertTrue("phone login of $phone", res.isSuccessful())
    }

    /** The Flutter main page, as the login opens it. */
    fun mainPage(): K12FlutterActivity {
        val intent = K12FlutterManager.instance.getStartFlutterIntent(app)
        return Robolectric.buildActivity(K12FlutterActivity::class.java, intent).setup().get()
    }

    /** Plays the Dart side from now on: every call native makes on the common channel is kept, in order. */
    fun listenAsDart(): List<MethodCall> {
        val calls = CopyOnWriteArrayList<MethodCall>()
        MethodChannel(dart(), "/common_method_mjflutter").setMethodCallHandler { call, result ->
            calls.add(call)
            result.success(null)
        }
        return calls
    }

    private fun dart() = FlutterEngineCache.getInstance().get("mjflutter_engine")!!.dartExecutor.dartMessenger

    /** The Dart side's navigator_push of [route] from the main page; returns the native page it opened. */
    fun push(route: String, param: String = ""): Activity {
        mainPage()
        MethodChannel(dart(), "/navigator_method_mjflutter")
            .invokeMethod("/navigator_push", hashMapOf("route" to route, "param" to param), null)
        return next()
    }

    /** The user comes back to [page]: it pauses and resumes, as when a page above it closes. */
    fun returnTo(page: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page)
        settle()
    }

    /** The text of the last toast shown, plain or with its own view; "" when none. */
    fun lastToast(): String {
        val toast = ShadowToast.getLatestToast() ?: return ""
        val view = toast.view ?: return ShadowToast.getTextOfLatestToast().toString()
        return texts(view).joinToString(" ")
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Builds the page the app started last, as Android would show it. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> next(): T {
        val intent = shadowOf(app).nextStartedActivity
        val page = Class.forName(intent.component!!.className) as Class<T>
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        settle()
        return activity
    }
}
