/*
 * Covers account cancellation from settings. The page opens its agreement and does nothing on
 * submit until the agreement toggle is on. On success the app logs out, makes a visitor login and
 * starts the login page. A recorder on a Dart channel captures what the app sends during this, and
 * a later phone login checks that the account is restored. A second test shows a refused request
 * leaving the page open.
 */
package com.tencent.k12gy.module.user.setting.cancelaccount

import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.kernel.login.K12LoginAuthMgr
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.module.login.LoginActivity
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Dart
import com.tencent.tiny.server.Accounts
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CancelAccountActivityTest {

    /**
     * Callers log in first; this helper only navigates from the settings page.
     */
    private fun openFromSettings(): CancelAccountActivity {
        AppUser.push("setting").findViewById<View>(R.id.setting_cancel_account).performClick()
        return AppUser.next()
    }

    @Test
    fun cancelsOnlyOnceAgreedThenGoesOnAsVisitor() {
        AppUser.phoneLogin("13800000641")
        val uin = K12LoginState.getUin()
        // Started before the page opens, so every message sent on this channel during the
        // cancellation is recorded.
        val dart = Dart.hear("/common_method_mjflutter")
        val page = openFromSettings()

        page.findViewById<View>(R.id.tv_cancel_account_agreement).performClick()
        val agreement: CancelAccountAgreementActivity = AppUser.next()
        assertEquals("注销协议", agreement.supportActionBar!!.customView.findViewById<TextView>(R.id.action_bar_center_title).text.toString())

        // Submitting before the toggle is on changes nothing: once pending work has run, the page
        // stays open and the login state is still NORMAL.
        page.findViewById<View>(R.id.tb_submit_cancel_account).performClick()
        AppUser.settle()
        assertFalse("not agreed yet", page.isFinishing)
        assertEquals(LoginState.NORMAL, K12LoginState.getLoginState())

        page.findViewById<View>(R.id.tb_agree_agreement).performClick()
        page.findViewById<View>(R.id.tb_submit_cancel_account).performClick()
        AppUser.waitFor { page.isFinishing }
        assertEquals("账号已进入注销缓冲期", AppUser.lastToast())
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        assertEquals(LoginState.VISITOR, K12LoginState.getLoginState())
        // The new uin belongs to a visitor record on the server.
        assertEquals(Accounts.UID_TYPE_VISITOR, TinyServer.get().accounts.byUin(K12LoginState.getUin()).uidType)
        // Flutter hears of the logout, before the visitor login
        val told = dart.last { it.method == "user/login" }.arguments as Map<*, *>
        // The last user/login message carries uin 0 and the LOGOUT ordinal, not the visitor state
        // that follows it.
        assertEquals("0", told["uin"])
        assertEquals(LoginState.LOGOUT.ordinal, told["loginState"])

        // signing in again within the buffer period withdraws the cancellation
        AppUser.phoneLogin("13800000641")
        // Logging in with the same phone during the buffer period gives back the same uin, and the
        // account-state check then shows the withdrawal toast.
        assertEquals(uin, K12LoginState.getUin())
        runBlocking { K12LoginAuthMgr.getInstance()!!.checkAccountState() }
        AppUser.waitFor { AppUser.lastToast() == "账号注销申请已撤销" }
    }

    @Test
    fun aRefusedCancellationKeepsThePage() {
        AppUser.phoneLogin("13800000642")
        // After a visitor login, the same agree-and-submit steps end in the failure toast, and the
        // state stays VISITOR.
        assertTrue(runBlocking { K12LoginAuthMgr.getInstance()!!.doVisitorLogin() })
        val page = openFromSettings()
        page.findViewById<View>(R.id.tb_agree_agreement).performClick()
        page.findViewById<View>(R.id.tb_submit_cancel_account).performClick()
        AppUser.waitFor { AppUser.lastToast() == "账号注销失败，请重新尝试" }
        assertFalse(page.isFinishing)
        assertEquals(LoginState.VISITOR, K12LoginState.getLoginState())
    }
}
