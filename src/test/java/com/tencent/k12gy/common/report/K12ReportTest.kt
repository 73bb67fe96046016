/*
 * Checks what K12Report attaches to reports. A page view records the previous page as refer, a
 * page step one higher than that page's, the current session id built on the channel UUID, the
 * device id with colons changed to hyphens and a native terminal. A click's module and position
 * become the next page's refer once the clicked page exits. LogUtil error lines reach the
 * telemetry provider with the session and platform. Signing in sets the crash reporter's user id.
 */
package com.tencent.k12gy.common.report

import com.tencent.feedback.eup.CrashReport
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.openTelemetry.K12OTReport
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.module.login.LoginActivity
import com.tencent.k12gy.module.splash.SplashActivity
import com.tencent.k12gy.module.splash.protocal.UserProtocol
import com.tencent.k12gy.module.splash.protocal.UserProtocolNextStep
import com.tencent.k12gy.testing.AppProcess
import com.tencent.k12gy.testing.MainPage
import com.tencent.k12gy.testing.Pages
import com.tencent.k12gy.testing.Reports
import com.tencent.opentelemetry.sdk.logging.SdkLogEmitterProvider
import com.tencent.opentelemetry.sdk.logging.data.Severity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J57: page views carry the session, refer and page step that K12Report computes; error logs go to telemetry; crashes name the user. */
@RunWith(RobolectricTestRunner::class)
class K12ReportTest {

    @Test
    fun pageViewCarriesSessionReferAndPageStep() {
        Pages.splashTasksDone()
        // Reports.start begins capturing, so ofPages below sees only reports from this test.
        Reports.start()
        K12ReportSession.isBackground = false // as in a process that has not been in the background
        UserProtocol.updateNextStep(UserProtocolNextStep.FOURTEEN_YOUTH)

        // The splash is set up and then paused, so its page view is sent and the page is left
        // before the login page opens.
        Robolectric.buildActivity(SplashActivity::class.java).setup().pause()
        Robolectric.buildActivity(LoginActivity::class.java).setup()

        val splash = Reports.ofPages("splash").single { it.code == "pageview" }.params
        val login = Reports.ofPages("login").single { it.code == "pageview" }.params
        assertEquals("splash", login["refer_page"])
        // The step rises by one per page view, for example a splash step of 3 gives login step 4.
        assertEquals(splash["page_step"]!!.toInt() + 1, login["page_step"]!!.toInt())
        assertEquals(K12ReportSession.id, login["session_id"])
        assertTrue(login["session_id"]!!.startsWith(K12Channel.getChannelUUID()))
        // The device id is sent with each ":" replaced by "-", so "a:b" would be sent as "a-b".
        assertEquals(K12Report.devQiMeiId.replace(":", "-"), login["a153"])
        assertEquals("native", login["terminal"])
    }

    @Test
    fun aClicksModuleAndPositionBecomeTheReferAfterThePageExits() {
        Pages.splashTasksDone()
        Reports.start()
        K12ReportSession.isBackground = false
        K12Report.pageViewReport("pageview", "grades")
        K12Report.K12ReportBuilder().setModuleName("grade_list").addParam("position", "3")
            .setAction(K12Report.Action.CLICK).submit("click")
        K12Report.pageViewReport("page_exit", "grades")
        K12Report.pageViewReport("pageview", "lessons")

        // single() also proves the lessons page produced exactly one report.
        val lessons = Reports.ofPages("lessons").single().params
        assertEquals("grades", lessons["refer_page"])
        assertEquals("grade_list", lessons["refer_module"])
        assertEquals("3", lessons["refer_position"])
    }

    @Test
    fun errorLogGoesToTelemetryWithTheSession() {
        LogUtil.logE("K12ReportTest", "an error for telemetry")
        // The provider is a private field of the telemetry reporter, read by reflection to reach
        // the records it has processed.
        val provider = K12OTReport.mOTReport.javaClass.getDeclaredField("logProvider").apply { isAccessible = true }
            .get(K12OTReport.mOTReport) as SdkLogEmitterProvider
        val record = provider.processors.single().records.last()
        assertEquals(Severity.ERROR, record.severity)
        val attributes = record.attributes.values
        // The attribute is keyed by the log tag, and its value ends with "]" plus the message,
        // because LogUtil prefixes each line with the thread in brackets.
        assertTrue((attributes["K12ReportTest"] as String).endsWith("]an error for telemetry"))
        assertEquals(K12OTReport.sessionId, attributes["sessionId"])
        assertEquals("1", attributes["platform"])
    }

    @Test
    fun crashReportNamesTheSignedInUser() {
        // Cleared before the restart, so the assert proves that signing in sets the id rather than
        // an earlier test.
        CrashReport.userId = "" // a new process's report names no one yet
        AppProcess.restart()
        MainPage.signIn()
        assertEquals(K12LoginState.getUin(), CrashReport.userId)
    }
}
