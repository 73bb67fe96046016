/*
 * Tests the page that binds a phone number already held by another account, opened through
 * BindAccountActivity.startActivity. When the flag passed first is true, the page shows both
 * account names and its next button moves the number to the current account. When the flag is
 * false, the page shows a failure view naming the number and the account that holds it.
 */
package com.tencent.k12gy.module.user.setting.account

import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.user.UserInfoMgr
import com.tencent.k12gy.testing.AppUser
import com.tencent.oedmobileverifyexample.OEDMobileVerifyMgr
import com.tencent.tiny.server.TinyServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindAccountActivityTest {

    private fun BindAccountActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rebindTakesTheNumberFromItsAccountWithTheCodeSentToIt() {
        // Logging in with the number first makes an account hold it; the second login then becomes
        // the current account.
        AppUser.phoneLogin("13900000651")
        val origin = K12LoginState.getUin()
        AppUser.phoneLogin("13800000651")
        UserInfoMgr.name = "小明"
        // Requests a code for the held number so the test server has one to hand to the page.
        OEDMobileVerifyMgr.getInstance().requireSmsVerify("youxue_login", "86", "13900000651") { }
        val code = TinyServer.get().accounts.smsCode("13900000651")
        BindAccountActivity.startActivity(AppUser.push("setting"), true, "13900000651", code, 1002, "原账号", "", 1)
        val page: BindAccountActivity = AppUser.next()
        assertEquals("13900000651", page.text(R.id.phone_number))
        assertEquals("原账号", page.text(R.id.account_origin_name))
        assertEquals("小明", page.text(R.id.account_current_name))
        // With the flag true the failure button is not in the layout at all.
        assertNull(page.findViewById<View>(R.id.bind_fail_btn_know))

        page.findViewById<View>(R.id.account_replace_btn_next).performClick()
        // The number moves: the current account gets it and the origin account is left with none.
        AppUser.waitFor { TinyServer.get().accounts.byUin(K12LoginState.getUin()).phone == "13900000651" }
        assertNull(TinyServer.get().accounts.byUin(origin).phone)
        page.findViewById<View>(R.id.account_replace_btn_cancel).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun aNumberThatCannotBeBoundShowsItsAccount() {
        AppUser.phoneLogin("13800000652")
        BindAccountActivity.startActivity(AppUser.push("setting"), false, "13900000652", "", 1002, "原账号", "", 1)
        val page: BindAccountActivity = AppUser.next()
        assertEquals("手机号13900000652", page.text(R.id.bind_fail_account_text))
        assertEquals("原账号", page.text(R.id.bind_fail_origin_name))
        // With the flag false only the failure view is built, and the page stays open until its
        // acknowledge button is tapped.
        assertNull(page.findViewById<View>(R.id.account_replace_btn_next))
        assertFalse(page.isFinishing)
        page.findViewById<View>(R.id.bind_fail_btn_know).performClick()
        assertTrue(page.isFinishing)
    }
}
