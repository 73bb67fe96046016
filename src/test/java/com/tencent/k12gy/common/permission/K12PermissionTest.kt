/*
 * Drives the app's permission flow on a freshly opened page. K12Permission.requestPermission
 * suspends while a tips dialog shows and the system prompt, raised through a fragment tagged
 * "XXPermissions", is pending. The prompt is answered by granting in the shadow application, then
 * calling the fragment's onRequestPermissionsResult and idling the looper. PermissionManager is
 * checked for its request codes, its grant observer, its handling of refusals and the remembered
 * storage refusal. PermissionsDispatcher's denial dialog and PermissionUtils' settings intents are
 * checked for several manufacturer strings.
 */
package com.tencent.k12gy.common.permission

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.module.user.about.AboutAppActivity
import com.tencent.k12gy.testing.Pages
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class K12PermissionTest {
    /**
     * Replaced before every test by openPage, so no test sees another's activity.
     */
    private lateinit var page: Activity

    /** A page of the app, opened after the splash's start-up tasks; it is the current activity. */
    @Before
    fun openPage() {
        Pages.splashTasksDone()
        page = Pages.open<AboutAppActivity>("about").get()
    }

    /**
     * Fails if the latest dialog has no view with that id, since the text is read without a null
     * check.
     */
    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    /** The user answers Android's prompt that XXPermissions raised for the page. */
    private fun answerPrompt(permission: String, result: Int) {
        // Only a grant is recorded in the shadow application; a denial just leaves the permission
        // unheld, so later hasPermission checks agree with the answer.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission)
        page.fragmentManager.findFragmentByTag("XXPermissions").onRequestPermissionsResult(1025, arrayOf(permission), intArrayOf(result))
        // Runs the main-looper work the answer posted, so the suspended request can resume and
        // dialogs can close.
        Pages.idleFor(0)
    }

    @Test
    fun aRequestShowsItsTipsAndIsGrantedThroughAndroidsPrompt() {
        assertFalse(K12Permission.hasPermission(Manifest.permission.CAMERA))
        // The request runs on the main scope and only completes once the prompt is answered, so it
        // is awaited through the Deferred rather than called directly.
        val asked = MainScope().async { K12Permission.requestPermission(page, arrayOf(Manifest.permission.CAMERA)) }
        // Idling 100 ms lets the prompt fragment attach and the tips dialog appear.
        Pages.idleFor(100)
        assertTrue(page.fragmentManager.findFragmentByTag("XXPermissions") != null)
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips is PermissionTipsDialog && tips.isShowing)
        // The tips title names the requested permission group.
        assertEquals("相机权限", latestDialogText(R.id.title_tv))

        answerPrompt(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED)
        // For a granted request the second value is true and the third false; the denial in the
        // third test gives false and true.
        assertEquals(Result(listOf(Manifest.permission.CAMERA), true, false), asked.getCompleted())
        // Answering the prompt dismisses the tips that were shown for it.
        assertFalse(tips.isShowing)
        assertTrue(K12Permission.hasPermission(Manifest.permission.CAMERA))
    }

    @Test
    fun aPromptAnsweredBeforeTheTipsAppearLeavesNoTipsBehind() {
        val asked = MainScope().async { K12Permission.requestPermission(page, arrayOf(Manifest.permission.CAMERA)) }
        // Idling with no delay raises the prompt, but not the 100 ms the first test waits before
        // seeing tips; the answer comes before that.
        Pages.idleFor(0)
        answerPrompt(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED)
        assertTrue(asked.isCompleted)
        Pages.idleFor(100)
        val latest = ShadowDialog.getLatestDialog()
        // Even after the 100 ms pass, no tips dialog may be showing for a request that is already
        // finished.
        assertFalse(latest is PermissionTipsDialog && latest.isShowing)
    }

    @Test
    fun aRefusalThatAndroidWillNotAskAgainShowsTheSettingsGuide() {
        val asked = MainScope().async { K12Permission.requestPermission(page, arrayOf(Manifest.permission.RECORD_AUDIO)) }
        Pages.idleFor(100)
        answerPrompt(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED)
        assertEquals(Result(listOf(Manifest.permission.RECORD_AUDIO), false, true), asked.getCompleted())

        // the game's microphone check: refused for good, so the guide to the settings appears
        assertEquals("", K12Permission.getMircoPermission("onMic"))
        Pages.idleFor(100)
        answerPrompt(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_DENIED)
        Pages.idleFor(100)
        // A second refusal of the same permission brings up the guide dialog with its own title
        // view, not the tips dialog.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionGuideDialog)
        assertEquals("麦克风权限未开启", latestDialogText(R.id.tv_dialog_guide_title))
    }

    @Test
    fun permissionManagerHearsGrantsForwardedByThePage() {
        val heard = mutableListOf<String>()
        val manager = PermissionManager()
        // Records each callback as "code [permissions] [results]"; a result of 0 is
        // PERMISSION_GRANTED.
        manager.registerGrantObserver { code, permissions, results -> heard.add("$code ${permissions!!.toList()} ${results!!.toList()}") }

        manager.checkCameraPermission(page)
        // The camera check asks Android directly with request code 2.
        assertEquals(2, shadowOf(page).lastRequestedPermission.requestCode)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The result is handed to the activity, and the observer hears it, so the page passes it
        // on to the manager.
        page.onRequestPermissionsResult(2, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        Pages.idleFor(0)
        assertEquals(listOf("2 [${Manifest.permission.CAMERA}] [0]"), heard)

        // held already: answered at once
        manager.checkCameraPermission(page)
        // With the permission already held, the check reports to the observer without a prompt, so
        // the list grows to two.
        assertEquals(2, heard.size)

        // the unknown-sources screen's answer comes back as an activity result
        manager.checkPackageInstallPermission(page, false)
        // Install permission is asked through the unknown-sources settings screen, started for a
        // result rather than through a prompt.
        val settings = shadowOf(page).nextStartedActivityForResult
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.action)
        shadowOf(page).receiveResult(settings.intent, Activity.RESULT_OK, null)
        Pages.idleFor(0)
        // A RESULT_OK from that screen is reported as code 6 with the install permission and a
        // granted result.
        assertEquals("6 [${Manifest.permission.REQUEST_INSTALL_PACKAGES}] [0]", heard[2])
        manager.unregisterGrantObserver()
    }

    @Test
    fun aRefusedRequestIsNotAskedAgainAndAStorageRefusalIsKept() {
        val heard = mutableListOf<Int>()
        val manager = PermissionManager()
        manager.registerGrantObserver { code, _, _ -> heard.add(code) }

        manager.checkMicroPermission(page)
        // The microphone check uses code 3, and the storage check below uses code 0.
        assertEquals(3, shadowOf(page).lastRequestedPermission.requestCode)
        page.onRequestPermissionsResult(3, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        manager.checkLaunchPermission(page)
        assertEquals(0, shadowOf(page).lastRequestedPermission.requestCode)
        // The storage request carries two permissions, so two denial results are passed.
        page.onRequestPermissionsResult(0, PermissionsDispatcher.STORAGE_PERMISSIONS, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        Pages.idleFor(0)
        // Refusals never reach the grant observer.
        assertEquals(emptyList<Int>(), heard)
        // A storage refusal stores its time under this key, and that stored time outlives the
        // page.
        assertNotEquals(0L, UserKv.getLong("storage_permission_last_reject_time"))

        val next = Pages.open<AboutAppActivity>("about").get()
        manager.checkMicroPermission(next)
        manager.checkLaunchPermission(next)
        // On a new page neither the microphone nor the storage request is asked again after being
        // refused.
        assertNull(shadowOf(next).lastRequestedPermission)
        manager.unregisterGrantObserver()
    }

    @Test
    fun aDenialDialogNamesTheGroupsAndOpensTheVendorsPermissionPage() {
        PermissionsDispatcher.getInstance().showCustomPermissionDialog(page, 5, PermissionsDispatcher.CAMERA_AND_AUDIO_PERMISSIONS,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED), false)
        // Both denied permissions in the camera-and-audio set are named by their group in one
        // message.
        assertEquals("需要以下权限：相机、麦克风，请在系统设置中开启", latestDialogText(R.id.dialog_msg_text))
        // The right button opens the app's own details screen in system settings.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_right_btn).performClick()
        val details = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        assertEquals("package:com.tencent.k12gy", details.dataString)

        // The manufacturer string picks the intent: the first value gives a component in a vendor
        // package with the app's id as action.
        ShadowBuild.setManufacturer("HUAWEI")
        PermissionUtils.toPermissionSetting(page)
        val huawei: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("com.huawei.systemmanager", huawei.component!!.packageName)
        assertEquals("com.tencent.k12gy", huawei.action)
        ShadowBuild.setManufacturer("Meizu")
        PermissionUtils.toPermissionSetting(page)
        // The second value passes the app's id as a "packageName" extra.
        assertEquals("com.tencent.k12gy", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("packageName"))
        ShadowBuild.setManufacturer("OPPO")
        PermissionUtils.toPermissionSetting(page)
        // The third value falls back to the generic application details screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.action)
        // Each call started exactly one activity, so the queue is empty after the last one is
        // taken.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
