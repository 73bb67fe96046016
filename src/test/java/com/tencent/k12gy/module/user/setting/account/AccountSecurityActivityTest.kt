/*
 * Tests the account security page reached from the account row in settings. For a phone login it
 * checks the masked number and the password status. For a visitor it binds a phone on the mobile
 * page, using a code read from the test server. With no login it checks the prompt that sends the
 * user to the login page. openAccount pushes settings, taps the row and returns the next started
 * activity.
 */
package com.tencent.k12gy.module.user.setting.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.login.LoginActivity
import com.tencent.k12gy.testing.AppUser
import org.robolectric.RuntimeEnvironment
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.MainPage
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSecurityActivityTest {

    private fun openAccount(): AccountSecurityActivity {
        AppUser.push("setting").findViewById<View>(R.id.layout_account).performClick()
        return AppUser.next()
    }

    private fun AccountSecurityActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheMaskedPhoneAndThePasswordState() {
        AppUser.phoneLogin("13800000631")
        val page = openAccount()
        // The number loads asynchronously, so the test waits until it shows with its middle four
        // digits masked.
        AppUser.waitFor { page.text(R.id.text_number) == "138****0631" }
        assertEquals("修改手机号", page.text(R.id.text_modify_mobile_title))
        assertEquals("设置密码", page.text(R.id.text_modify_password_title))
        assertEquals("未设置", page.text(R.id.text_pwd_status))
    }

    @Test
    fun aVisitorBindsAPhoneOnTheBindingPage() {
        // Restarting the process and signing in on the main page leaves a fresh state before the
        // visitor login.
        AppProcess.restart()
        MainPage.signIn()
        assertTrue(runBlocking { K12LoginAuthMgr.getInstance()!!.doVisitorLogin() })
        val uin = K12LoginState.getUin()
        val account = openAccount()
        // Waiting for the password status means the account has loaded; a visitor then has no
        // phone and is offered binding.
        AppUser.waitFor { account.text(R.id.text_pwd_status) == "未设置" }
        assertEquals("绑定手机号", account.text(R.id.text_modify_mobile_title))
        assertEquals("未绑定", account.text(R.id.text_number))

        account.findViewById<View>(R.id.layout_modify_mobile).performClick()
        val page: MobileModifyActivity = AppUser.next()
        assertEquals("请输入要绑定的手机号", page.findViewById<TextView>(R.id.text_subtitle).text.toString())
        page.findViewById<EditText>(R.id.edit_number).setText("13900000631")
        page.findViewById<View>(R.id.btn_verify).performClick()
        // The code is the one the test server sent after btn_verify asked for it.
        page.findViewById<EditText>(R.id.edit_password).setText(TinyServer.get().accounts.smsCode("13900000631"))
        page.findViewById<View>(R.id.btn_confirm).performClick()
        AppUser.waitFor { page.isFinishing }
        // Binding sets the phone on the visitor's own account, found by the same uin.
        assertEquals("13900000631", TinyServer.get().accounts.byUin(uin).phone)
    }

    @Test
    fun withoutALoginTheAccountRowAsksToLogIn() {
        AppUser.phoneLogin("13800000632")
        // After logout there is no login, so the account row starts the login page instead of the
        // account page.
        runBlocking { K12LoginState.logout() }
        AppUser.push("setting").findViewById<View>(R.id.layout_account).performClick()
        val login = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login page is told it came from settings, and a toast asks the user to log in first.
        assertEquals("setting", login.getStringExtra("refer_page"))
        assertEquals("请先登录！", AppUser.lastToast())
    }
}
