/*
 * Robolectric tests that drive DevActivity through its views and check the effects outside it: the
 * NoHostUtil and VideoEnvUtil flags, the switch states read back after KvDb is loaded again, the
 * system clipboard and the toasts read through AppUser, the intents the page starts, and the rows
 * of the library check fragment. Every test calls Pages.splashTasksDone before it opens a page.
 * Started intents are read through nextStarted, which takes them off the shadow application's
 * queue one at a time.
 */
package com.tencent.k12gy.module.dev

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.coroutine.ThreadMgr
import com.tencent.k12gy.common.kv.KvDb
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.utils.VideoEnvUtil
import com.tencent.k12gy.kernel.moa.nohost.NoHostUtil
import com.tencent.k12gy.module.speach.SpeechTestActivity
import com.tencent.k12gy.module.user.about.AboutAppActivity
import com.tencent.k12gy.module.user.setting.log.LogToolActivity
import com.tencent.k12gy.module.web.exam.ExamWebActivity
import com.tencent.k12gy.testing.AppUser
import com.tencent.k12gy.testing.Pages
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J52: the dev page, opened by three taps on About, keeps its switches, copies the device id and opens its tools. */
@RunWith(RobolectricTestRunner::class)
class DevActivityTest {
    /**
     * The application of the current Robolectric environment; nextStarted and the clipboard lookup
     * both go through it.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call removes and returns the oldest start request still queued, or null when none is
     * left, so each read must follow its click and come in click order.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity

    @Test
    fun opensFromAboutAndKeepsItsSwitchesAcrossARestart() {
        Pages.splashTasksDone()
        val about = Pages.open<AboutAppActivity>("about").get()
        // Three clicks on the About page's app icon start DevActivity; Pages.started then gives
        // the page that was started.
        repeat(3) { about.findViewById<View>(R.id.app_icon_view).performClick() }
        val dev = Pages.started<DevActivity>().get()
        // One click each; the checks here and after the reload expect all three switches to end up
        // on.
        listOf(R.id.switch_nohost_environment, R.id.switch_video_env, R.id.switch_web_zip).forEach {
            dev.findViewById<Switch>(it).performClick()
        }
        // The first two switches write through to their util flags; the web zip switch is checked
        // only through its state after the reload.
        assertTrue(NoHostUtil.isNoHostOpen())
        assertTrue(VideoEnvUtil.isVideoTestEnvOpen())

        // the KV store read again from its file, as a new process does, and the page opened anew
        KvDb.init(app)
        // setup runs the full create, start and resume sequence, so the switches show what the new
        // page reads when it is created.
        val again = Robolectric.buildActivity(DevActivity::class.java).setup().get()
        listOf(R.id.switch_nohost_environment, R.id.switch_video_env, R.id.switch_web_zip).forEach {
            assertTrue(again.findViewById<Switch>(it).isChecked)
        }
    }

    @Test
    fun copiesTheDeviceIdAndOpensItsTools() {
        Pages.splashTasksDone()
        // Opened directly by its route, without the About taps.
        val dev = Pages.open<DevActivity>("dev").get()

        val copy = dev.findViewById<Switch>(R.id.switch_beacon_report)
        // The switch text is a fixed label followed by the device id, so the id must already exist
        // when the page is built.
        assertEquals("新版灯塔设备id：" + K12Report.devQiMeiId, copy.text.toString())
        // Guards the check above: with an empty id, that check would compare only the label.
        assertTrue(K12Report.devQiMeiId.isNotEmpty())
        // The first click puts the id on the clipboard and the next click clears it; settle lets
        // each toast appear before it is read.
        copy.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(K12Report.devQiMeiId, clipboard.primaryClip!!.getItemAt(0).text.toString())
        AppUser.settle()
        assertEquals("已复制到剪切板！", AppUser.lastToast())
        copy.performClick()
        AppUser.settle()
        assertEquals("剪切板内容已清除！", AppUser.lastToast())

        // Each tool button starts one page, and each nextStarted read comes right after its click,
        // so it sees that click's intent.
        dev.findViewById<View>(R.id.btn_fetch_log).performClick()
        assertEquals(LogToolActivity::class.java.name, nextStarted().component!!.className)
        dev.findViewById<View>(R.id.btn_speech).performClick()
        assertEquals(SpeechTestActivity::class.java.name, nextStarted().component!!.className)
        dev.findViewById<View>(R.id.btn_x5).performClick()
        val web = nextStarted()
        assertEquals(ExamWebActivity::class.java.name, web.component!!.className)
        // The web tool opens the exam web page on a fixed debug address passed in the url extra.
        assertEquals("https://debugtbs.qq.com/", web.getStringExtra("url"))
    }

    @Test
    fun soCheckListsTheLibrariesNotLoadedHere() {
        Pages.splashTasksDone()
        val dev = Pages.open<DevActivity>("dev").get()
        // The check shows a fragment tagged "so check", whose rows are filled after a read on the
        // sub thread.
        dev.findViewById<View>(R.id.btn_so_check).performClick()
        AppUser.settle()
        shadowOf(ThreadMgr.getInstance().subThreadHandler.looper).idle() // the maps are read on the sub thread
        // Waits until there is one row for each name in soLibNames; the rows are then read by
        // index in that order.
        AppUser.waitFor { dev.findViewById<LinearLayout>(R.id.so_list)?.childCount == soLibNames.size }

        // requireView throws if the fragment has no view, and the !! fails if no fragment has that
        // tag.
        val check = dev.supportFragmentManager.findFragmentByTag("so check")!!.requireView()
        // The CPU line must end with the note that the running package is 32-bit.
        assertTrue(check.findViewById<TextView>(R.id.tv_cpu).text.endsWith("当前包: 32 位"))
        val rows = check.findViewById<LinearLayout>(R.id.so_list)
        for (i in soLibNames.indices) {
            val row = rows.getChildAt(i)
            assertEquals(soLibNames[i], row.findViewById<TextView>(R.id.tv_so).text.toString())
            // Every listed library is expected to show an unchecked box in the test runtime.
            assertFalse(row.findViewById<CheckBox>(R.id.checkbox).isChecked)
        }
    }
}
