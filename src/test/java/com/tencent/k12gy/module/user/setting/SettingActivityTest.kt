/*
 * Tests the settings page pushed from Flutter after a phone login. It covers the eye-protect
 * switch and its forty-minute reminder, timed by idling the clock, and logout, which signs in
 * again as a visitor and tells Flutter. It also covers the rows that open parent supervision, the
 * privacy settings and the system app details page. reminderShowing looks only at the latest
 * dialog, and getLatestDialog may be null, which the type check counts as not showing.
 */
package com.tencent.k12gy.module.user.setting

import android.Manifest
import android.app.Dialog
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.ToggleButton
import com.tencent.k12gy.R
import com.tencent.k12gy.common.db.k12DB
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.login.LoginState
import com.tencent.k12gy.kernel.login.tinylogin.LoginType
import com.tencent.k12gy.module.user.setting.eyeremind.EyeRemindDialog
import com.tencent.k12gy.module.web.exam.ExamWebActivity
import com.tencent.k12gy.testing.AppUser
import org.robolectric.RuntimeEnvironment
import com.tencent.k12gy.testing.Pages
import com.tencent.k12gy.testing.Dart
import com.tencent.tiny.server.Accounts
import com.tencent.tiny.server.TinyServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    private fun reminderShowing(): Boolean {
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        return dialog is EyeRemindDialog && dialog.isShowing
    }

    @Test
    fun eyeProtectSwitchKeepsItsStateAndRemindsAfterFortyMinutes() {
        AppUser.phoneLogin("13800000601")
        val page: SettingActivity = AppUser.push("setting") as SettingActivity
        val eyeSwitch = page.findViewById<ToggleButton>(R.id.protect_eye_switch)
        // The switch starts checked for a user who never turned it off.
        assertTrue("on unless switched off", eyeSwitch.isChecked)

        eyeSwitch.performClick()
        assertFalse(SettingUtil.getIsOpenEyesProtect())
        // 41 minutes with protection off show no reminder, so the timer does not run while the
        // switch is off.
        Pages.idleFor(Duration.ofMinutes(41).toMillis())
        assertFalse(reminderShowing())

        eyeSwitch.performClick()
        assertTrue(SettingUtil.getIsOpenEyesProtect())
        // Switching back on starts the count again: 39 minutes show nothing, one more minute makes
        // 40 and the reminder appears.
        Pages.idleFor(Duration.ofMinutes(39).toMillis())
        assertFalse(reminderShowing())
        Pages.idleFor(Duration.ofMinutes(1).toMillis())
        assertTrue(reminderShowing())

        // OK closes it and counts the next 40 minutes from the tap
        val reminder = ShadowDialog.getLatestDialog()
        reminder.findViewById<View>(R.id.protect_eye_ok_btn).performClick()
        assertFalse(reminder.isShowing)
        // Forty minutes after OK bring a new reminder dialog instance, not the old one shown
        // again.
        Pages.idleFor(Duration.ofMinutes(40).toMillis())
        assertTrue(reminderShowing())
        assertTrue(ShadowDialog.getLatestDialog() !== reminder)
        // Stops the reminder timer so it does not keep firing after the test ends.
        page.eyesProtectController.stopTimer()
    }

    @Test
    fun logoutSignsOutAndGoesOnAsVisitor() {
        AppUser.phoneLogin("13800000602")
        val phoneUin = K12LoginState.getUin()
        val dart = Dart.hear("/common_method_mjflutter")
        val page = AppUser.push("setting")
        val loginText = page.findViewById<TextView>(R.id.setting_login_text)
        assertEquals("退出登录", loginText.text.toString())

        page.findViewById<View>(R.id.setting_login).performClick()
        // Logout runs asynchronously and ends by finishing the page, so the checks wait for that.
        AppUser.waitFor { page.isFinishing }

        assertEquals("登录", loginText.text.toString())
        assertEquals(LoginState.VISITOR, K12LoginState.getLoginState())
        val visitorUin = K12LoginState.getUin()
        // The visitor gets a new uin, which the test server holds as a visitor-type account.
        assertNotEquals(phoneUin, visitorUin)
        assertEquals(Accounts.UID_TYPE_VISITOR, TinyServer.get().accounts.byUin(visitorUin).uidType)
        // the phone account's row is gone, the visitor's kept
        val row = runBlocking { K12LoginState.getLastLoginState() }!!
        assertEquals(visitorUin, row.uidUin)
        assertEquals(LoginType.VISITOR.ordinal, row.loginType)
        // The last user/login message to Flutter, not the one from the phone login, carries the
        // visitor's uin and state ordinal.
        val told = dart.last { it.method == "user/login" }.arguments as Map<*, *>
        assertEquals(visitorUin, told["uin"])
        assertEquals(LoginState.VISITOR.ordinal, told["loginState"])
    }

    @Test
    fun parentSupervisionAndPrivacyRows() {
        AppUser.phoneLogin("13800000603")
        val page = AppUser.push("setting")

        page.findViewById<View>(R.id.setting_parent_supervise).performClick()
        val web = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ExamWebActivity::class.java.name, web.component!!.className)
        assertEquals("https://parent.example/supervision.html", web.getStringExtra("url"))

        // Only the camera is granted, so only its row reads as on, and the microphone and storage
        // rows offer to go to settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        page.findViewById<View>(R.id.privacy_setting).performClick()
        val privacy: PrivacySettingActivity = AppUser.next()
        assertEquals("已开启", privacy.findViewById<TextView>(R.id.cameraTv).text.toString())
        assertEquals("去设置", privacy.findViewById<TextView>(R.id.micTv).text.toString())
        assertEquals("去设置", privacy.findViewById<TextView>(R.id.storageTv).text.toString())

        // The microphone row opens the system details page for this package.
        privacy.findViewById<View>(R.id.mic_permission_rl).performClick()
        val system = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        assertEquals("package:" + RuntimeEnvironment.getApplication().packageName, system.dataString)
    }
}
