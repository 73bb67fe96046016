package com.tencent.k12gy.testing

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The app as its user has it: started anew and signed in by phone, on the Flutter main page, from which the Dart side
 * pushes native pages by name.
 */
object AppUser {

    /** Runs the main looper until [done] holds, while the channel's and IO threads answer. */
    fun waitFor(done: () -> Boolean) = Looping.idleUntil(done, 30_000)

    /** Lets what is on its way land: posted UI work and channel answers (each a round trip) already asked for. */
    fun settle() {
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** A new process of the app signs in by phone as the login page does: a code sent to the phone, read off it. */
    fun phoneLogin(phone: String) {
        AppProcess.restart()
        MainPage.signIn()
        OEDMobileVerifyMgr.getInstance().requireSmsVerify("youxue_login", "86", phone) { }
        waitFor { TinyServer.get().accounts.smsCode(phone) != null && K12LoginAuthMgr.getInstance() != null }
        val code = TinyServer.get().accounts.smsCode(phone)
        val res = runBlocking { K12LoginAuthMgr.getInstance()!!.phoneLogin(phone, "text", code) }
        assertTrue("phone login of $phone", res.isSuccessful())
    }

    /** The Dart side's navigator_push of [route] from the main page; returns the native page it opened. */
    fun push(route: String, param: String = ""): Activity {
        MainPage.open("", "")
        Dart.call("/navigator_method_mjflutter", "/navigator_push", Dart.map("route", route, "param", param))
        return next()
    }

    /** Builds, up to resumed, the page the app started last. */
    fun <T : Activity> next(): T = Pages.started<T>().get()

    /** The user comes back to [page]: it pauses and resumes, as when a page above it closes. */
    fun returnTo(page: Activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page)
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page)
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
}
