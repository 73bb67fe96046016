/*
 * Checks the contact rows on the report page. Tapping the phone or the email text starts a dial or
 * mail-compose intent when some activity can handle it. Otherwise the page copies the text to the
 * clipboard and shows a toast. Handler apps are faked by registering activities with intent
 * filters in Robolectric's package manager.
 */
package com.tencent.k12gy.module.user.setting.reportbadinformation

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.widget.TextView
import com.tencent.k12gy.R
import com.tencent.k12gy.testing.AppUser
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportBadInformationActivityTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun openFromSettings(): ReportBadInformationActivity {
        AppUser.phoneLogin("13800000671")
        AppUser.push("setting").findViewById<View>(R.id.setting_report_bad_information).performClick()
        return AppUser.next()
    }

    /**
     * Registers an activity in package com.example.<scheme> that answers the given action for the
     * scheme with the default category. For example, ACTION_DIAL for tel: lets the page's dial
     * intent resolve.
     */
    private fun installs(action: String, scheme: String) {
        val component = ComponentName("com.example.$scheme", "com.example.$scheme.Main")
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        shadowOf(app.packageManager).addIntentFilterForActivity(component, IntentFilter(action).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme(scheme)
        })
    }

    @Test
    fun opensTheDialerAndTheMailComposer() {
        installs(Intent.ACTION_DIAL, "tel")
        installs(Intent.ACTION_SENDTO, "mailto")
        val page = openFromSettings()
        val phone = page.findViewById<TextView>(R.id.textViewReportBadInformationPhone)
        phone.performClick()
        // The dial intent carries tel: followed by the number the row shows.
        val dial = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:" + phone.text, dial.dataString)

        val email = page.findViewById<TextView>(R.id.textViewReportBadInformationEmail)
        email.performClick()
        val mail = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        // The mail intent puts the shown address in EXTRA_EMAIL as a one-element array.
        assertArrayEquals(arrayOf(email.text.toString()), mail.getStringArrayExtra(Intent.EXTRA_EMAIL))
    }

    @Test
    fun withoutThoseAppsCopiesTheContact() {
        // This test calls installs for neither action, so no activity answers and the page copies
        // the contact text instead.
        val page = openFromSettings()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val phone = page.findViewById<TextView>(R.id.textViewReportBadInformationPhone)
        phone.performClick()
        assertEquals(phone.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("电话号码已复制", AppUser.lastToast())

        val email = page.findViewById<TextView>(R.id.textViewReportBadInformationEmail)
        email.performClick()
        assertEquals(email.text.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("邮箱地址已复制", AppUser.lastToast())
    }
}
