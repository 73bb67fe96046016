/*
 * Drives the mobile-number change screen under Robolectric. Each test logs in by phone, opens
 * settings, the account page and its mobile row, and then fills the two-step form on
 * MobileModifyActivity. Results are checked on screen and in the in-process TinyServer's account
 * record, which is looked up by the uin read before the change. The account page is kept in a
 * field so a test can reopen the form from it.
 */
package com.tencent.k12gy.module.user.setting.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.module.login.LoginActivity
import com.tencent.k12gy.testing.AppUser
import org.robolectric.RuntimeEnvironment
import com.tencent.tiny.server.TinyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MobileModifyActivityTest {

    /**
     * Set by openMobileModify; the second test clicks this page's mobile row again to get a fresh
     * form after finishing the first one.
     */
    private lateinit var account: AccountSecurityActivity

    /** The account page of a phone user, its info loaded, and the mobile row tapped. */
    private fun openMobileModify(phone: String): MobileModifyActivity {
        AppUser.phoneLogin(phone)
        AppUser.push("setting").findViewById<View>(R.id.layout_account).performClick()
        account = AppUser.next()
        val number = account.findViewById<TextView>(R.id.text_number)
        // The row shows the number masked: 13800000611 becomes "138" + "****" + "0611" =
        // 138****0611, which assumes an 11-digit phone. Waiting for it means the account info has
        // loaded before the row is tapped.
        AppUser.waitFor { number.text.toString() == phone.substring(0, 3) + "****" + phone.substring(7) }
        account.findViewById<View>(R.id.layout_modify_mobile).performClick()
        return AppUser.next()
    }

    /**
     * The field is looked up inside its container layout (number input here, code input below), so
     * the search stays within the intended layout.
     */
    private fun MobileModifyActivity.typeNumber(number: String) =
        findViewById<View>(R.id.layout_number_input).findViewById<EditText>(R.id.edit_number).setText(number)

    private fun MobileModifyActivity.submitCode(code: String) {
        findViewById<View>(R.id.layout_code_input).findViewById<EditText>(R.id.edit_password).setText(code)
        findViewById<View>(R.id.btn_confirm).performClick()
    }

    /**
     * This stays empty until the page reports a code failure, so callers poll it for a non-empty
     * value.
     */
    private fun MobileModifyActivity.codeError() =
        findViewById<View>(R.id.layout_code_input).findViewById<TextView>(R.id.text_input_tip).text.toString()

    @Test
    fun changesTheMobileWithTheNewNumbersCodeThenAsksToLogInAgain() {
        val page = openMobileModify("13800000611")
        // Read before the change, because a successful change logs the app out and the server
        // record must still be found by this uin.
        val uin = K12LoginState.getUin()
        assertEquals("138****0611", page.findViewById<TextView>(R.id.text_number).text.toString())
        // Moves from the screen that shows the current masked number to the new-number step, as
        // the subtitle then confirms.
        page.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("请输入新的手机号", page.findViewById<TextView>(R.id.text_subtitle).text.toString())

        page.typeNumber("13900000611")
        page.findViewById<View>(R.id.btn_verify).performClick()
        // The code is read straight from the server after btn_verify asked for one to be sent to
        // the new number.
        val code = TinyServer.get().accounts.smsCode("13900000611")
        page.submitCode(code)
        AppUser.waitFor { page.isFinishing }

        assertEquals("13900000611", TinyServer.get().accounts.byUin(uin).phone)
        assertEquals(LoginState.LOGOUT, K12LoginState.getLoginState())
        assertEquals("修改成功，需要重新登录", AppUser.lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusesTheNumberAlreadyBoundAndAWrongCode() {
        val bound = openMobileModify("13800000612")
        val uin = K12LoginState.getUin()
        bound.findViewById<View>(R.id.btn_next).performClick()
        // The current number, typed with any code and without asking for one, is refused with the
        // bound-number toast.
        bound.typeNumber("13800000612")
        bound.submitCode("123456")
        AppUser.waitFor { AppUser.lastToast() == "已绑定该手机号" }
        bound.finish()

        // the next try on a new page
        account.findViewById<View>(R.id.layout_modify_mobile).performClick()
        val page: MobileModifyActivity = AppUser.next()
        page.findViewById<View>(R.id.btn_next).performClick()
        page.typeNumber("13900000612")
        page.findViewById<View>(R.id.btn_verify).performClick()
        val code = TinyServer.get().accounts.smsCode("13900000612")
        // This picks a code that can't match the sent one: if the server sent 000000 the test
        // types 000001, and otherwise it types 000000.
        page.submitCode(if (code == "000000") "000001" else "000000")
        AppUser.waitFor { page.codeError().isNotEmpty() }
        assertEquals("验证码校验未通过", page.codeError())
        // Lets pending work run so that a late finish would show before the checks that the page,
        // the phone and the login state are unchanged.
        AppUser.settle()
        assertFalse(page.isFinishing)
        assertEquals("13800000612", TinyServer.get().accounts.byUin(uin).phone)
        assertEquals(LoginState.NORMAL, K12LoginState.getLoginState())
    }

    @Test
    fun aCorrectedNumberIsTheOneSentTheCodeAndBound() {
        val page = openMobileModify("13800000613")
        val uin = K12LoginState.getUin()
        page.findViewById<View>(R.id.btn_next).performClick()
        page.typeNumber("13800000613")
        page.submitCode("123456")
        AppUser.waitFor { AppUser.lastToast() == "已绑定该手机号" }

        // the user types the new number in its place, on the same page
        page.typeNumber("13900000613")
        page.findViewById<View>(R.id.btn_verify).performClick()
        val code = TinyServer.get().accounts.smsCode("13900000613")
        // The retyped number on the same page must be the one that gets the code, not the number
        // submitted before the refusal.
        assertNotNull("the code goes to the number typed last", code)
        page.submitCode(code!!)
        AppUser.waitFor { page.isFinishing }
        assertEquals("13900000613", TinyServer.get().accounts.byUin(uin).phone)
    }
}
