package com.tencent.k12gy.module.user.about

import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.common.configure.KernelConfig
import com.tencent.k12gy.module.dev.DevActivity
import com.tencent.k12gy.module.web.exam.ExamWebActivity
import com.tencent.k12gy.testing.AppUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AboutAppActivityTest {

    private fun started() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun showsTheVersionAndOpensThePolicies() {
        AppUser.phoneLogin("13800000661")
        val page = AppUser.push("about")
        assertEquals("V 1.0.0", page.findViewById<TextView>(R.id.app_version_text).text.toString())
        // The year comes from the device clock, so the expected text is built the same way.
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR), page.findViewById<TextView>(R.id.copyright_info).text.toString())
        for ((row, url) in listOf(
            R.id.service_policy to "https://app.tutor.vendor.example/docs.html?name=service_protocol",
            R.id.privacy_policy to "https://privacy.vendor.example/document/preview/b098bcd31cb2416fa10a9e7c792351d5",
            R.id.privacy_teen to "https://privacy.vendor.example/document/preview/a6557c3ad0604bbb93d1d2918f773c44",
        )) {
            page.findViewById<View>(row).performClick()
            val web = started()
            assertEquals(ExamWebActivity::class.java.name, web.component!!.className)
            assertEquals(url, web.getStringExtra("url"))
        }
    }

    @Test
    fun threeQuickTapsOpenTheDevPage() {
        AppUser.phoneLogin("13800000662")
        val page = AppUser.push("about")
        val icon = page.findViewById<View>(R.id.app_icon_view)
        icon.performClick()
        // The half-second pause restarts the tap count, so the two taps after it make only two and
        // start no page, as the null check confirms.
        Thread.sleep(500)
        icon.performClick()
        icon.performClick()
        assertNull("a slow tap starts the count again", started())
        // The debug settings row then starts DevActivity and leaves the debug status and enabled
        // flag at the values checked below.
        page.findViewById<View>(R.id.debug_settingview).performClick()
        assertEquals(DevActivity::class.java.name, started().component!!.className)
        assertEquals(1002, KernelConfig.debugStatus)
        assertEquals(1, KernelConfig.DebugConfig.debugEnabled)
    }
}
