/*
 * Tests setting a password from the account page. After a phone login the test opens the password
 * row, passes the SMS-code step, and the password step then appears on the same
 * PasswordModifyActivity. The stored password is proved by logging in with it through
 * K12LoginAuthMgr, and the account page's status and row title must follow. A second test covers a
 * refused code and the password rules, which the page reports through the input tips.
 */
package com.tencent.k12gy.module.user.setting.account

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.module.login.PwdEncryption
import com.tencent.k12gy.testing.AppUser
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordModifyActivityTest {

    private lateinit var account: AccountSecurityActivity

    private fun openAccount(phone: String) {
        AppUser.phoneLogin(phone)
        AppUser.push("setting").findViewById<View>(R.id.layout_account).performClick()
        account = AppUser.next()
    }

    private fun text(id: Int) = account.findViewById<TextView>(id).text.toString()

    /**
     * The same edit_password id sits in both the code layout and the password layout, so the
     * container decides which field is meant.
     */
    private fun PasswordModifyActivity.input(layout: Int, edit: Int) = findViewById<View>(layout).findViewById<EditText>(edit)

    private fun PasswordModifyActivity.tip(layout: Int) =
        findViewById<View>(layout).findViewById<TextView>(R.id.text_input_tip).text.toString()

    /**
     * The page title is held in a custom action-bar view, so it is read from there.
     */
    private fun PasswordModifyActivity.title() =
        (supportActionBar!!.customView.findViewById<TextView>(R.id.action_bar_center_title)).text.toString()

    /** Passes the page's code check with the code the phone got. */
    private fun PasswordModifyActivity.verify(phone: String) {
        findViewById<View>(R.id.btn_verify).performClick()
        input(R.id.layout_code_input, R.id.edit_password).setText(TinyServer.get().accounts.smsCode(phone))
        findViewById<View>(R.id.btn_confirm).performClick()
        // The `?.isShown == true` form treats a missing layout as hidden. The password step
        // appears only once the code is accepted.
        AppUser.waitFor { findViewById<View>(R.id.layout_password_input)?.isShown == true }
    }

    @Test
    fun setsAPasswordAfterTheCodeThenLogsInWithIt() {
        openAccount("13800000621")
        // The status row fills in after the account info loads, so the row title is read only
        // after the unset state shows.
        AppUser.waitFor { text(R.id.text_pwd_status) == "未设置" }
        assertEquals("设置密码", text(R.id.text_modify_password_title))
        account.findViewById<View>(R.id.layout_modify_password).performClick()
        val page: PasswordModifyActivity = AppUser.next()
        assertEquals("验证手机号", page.title())
        assertEquals("138****0621", page.findViewById<View>(R.id.layout_number_input).findViewById<TextView>(R.id.text_number).text.toString())

        page.verify("13800000621")
        assertEquals("设置密码", page.title())
        assertEquals("请设置密码", page.input(R.id.layout_password_input, R.id.edit_password).hint.toString())
        page.input(R.id.layout_password_input, R.id.edit_password).setText("abcd1234")
        // btn_confirm also exists in the code step, so the password step's button is looked up
        // from the password layout's parent.
        page.findViewById<View>(R.id.layout_password_input).let { (it.parent as View).findViewById<View>(R.id.btn_confirm) }.performClick()
        AppUser.waitFor { page.isFinishing }
        assertEquals("密码设置成功", AppUser.lastToast())

        val login = runBlocking {
            K12LoginAuthMgr.getInstance()!!.phoneLogin("13800000621", "password", PwdEncryption.encrypt(1002, "13800000621", "abcd1234"))
        }
        // A successful login with the encrypted new password shows that the server stored what was
        // typed on the page.
        assertTrue(login.isSuccessful())
        // Back on the account page, the status and row title must switch to the set state.
        AppUser.returnTo(account)
        AppUser.waitFor { text(R.id.text_pwd_status) == "已设置" }
        assertEquals("修改密码", text(R.id.text_modify_password_title))
    }

    @Test
    fun refusesAWrongCodeAndPasswordsOutsideTheRules() {
        openAccount("13800000622")
        AppUser.waitFor { text(R.id.text_number) == "138****0622" }
        account.findViewById<View>(R.id.layout_modify_password).performClick()
        val page: PasswordModifyActivity = AppUser.next()
        page.findViewById<View>(R.id.btn_verify).performClick()
        val code = TinyServer.get().accounts.smsCode("13800000622")
        // A code that differs from the sent one: 000001 if the server sent 000000, and 000000
        // otherwise.
        page.input(R.id.layout_code_input, R.id.edit_password).setText(if (code == "000000") "000001" else "000000")
        page.findViewById<View>(R.id.btn_confirm).performClick()
        AppUser.waitFor { page.tip(R.id.layout_code_input).isNotEmpty() }
        assertEquals("验证码校验失败", page.tip(R.id.layout_code_input))
        assertFalse(page.findViewById<View>(R.id.layout_password_input)?.isShown == true)

        // The real code then passes on the same page without a new one being requested.
        page.input(R.id.layout_code_input, R.id.edit_password).setText(code)
        page.findViewById<View>(R.id.btn_confirm).performClick()
        AppUser.waitFor { page.findViewById<View>(R.id.layout_password_input)?.isShown == true }
        val password = page.input(R.id.layout_password_input, R.id.edit_password)
        val confirm = (page.findViewById<View>(R.id.layout_password_input).parent as View).findViewById<View>(R.id.btn_confirm)
        // Seven characters leave confirm disabled, so the tips below come from clicking with
        // inputs of 8 or more characters.
        password.setText("abc1234")
        assertFalse("under 8 characters", confirm.isEnabled)
        // The cases are a space, all digits, all letters, and "abcd1234abcd12345", which has 17
        // characters, one more than the 16 allowed.
        for ((pwd, tip) in listOf(
            "abcd 1234" to "密码不能包含空格",
            "12345678" to "密码需为8-16位，且不能全为数字、字母或符号",
            "abcdefgh" to "密码需为8-16位，且不能全为数字、字母或符号",
            "abcd1234abcd12345" to "密码需为8-16位，且不能全为数字、字母或符号",
        )) {
            password.setText(pwd)
            confirm.performClick()
            assertEquals(pwd, tip, page.tip(R.id.layout_password_input))
        }
        // After pending work runs, the page must still be open and the status still unset, so
        // nothing was stored.
        AppUser.settle()
        assertFalse(page.isFinishing)
        AppUser.returnTo(account)
        AppUser.waitFor { text(R.id.text_pwd_status) == "未设置" }
    }
}
