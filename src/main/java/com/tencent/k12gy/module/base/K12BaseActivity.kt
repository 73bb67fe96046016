/*
 * Common base for app activities. It checks the channel on create, forwards lifecycle events to
 * K12AppRunTime, sends permission and settings results to PermissionsDispatcher, and reports page
 * views. Page reporting runs only when getPageName returns non-null: onResume stamps startTime and
 * sends a pageview, and onPause adds the elapsed duration to reportParams and sends page_exit. The
 * action bar is hidden at create unless isSupportActionBar is true.
 */
package com.tencent.k12gy.module.base

import android.content.Intent
import android.os.Bundle
import com.tencent.architecture.base.BaseActivity
import com.tencent.k12gy.common.permission.PermissionsDispatcher
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.report.K12Report
import com.tencent.k12gy.common.report.K12ReportPageStep
import com.tencent.k12gy.common.report.K12ReportSession
import com.tencent.k12gy.common.utils.setActionBarDarkMode
import com.tencent.k12gy.common.utils.setActionBarTransTranslucent
import com.tencent.k12gy.kernel.channel.K12Channel
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import kotlin.jvm.JvmName

abstract class K12BaseActivity : BaseActivity(), PageReportInfoProvider {
    private var actionBarSupported: Boolean = false


    var startTime : Long = 0
    var reportParams : MutableMap<String, String> = hashMapOf()

    private fun checkChannelValid() {
        // Subclasses can return false from needCheckChannelValid to skip this check. An invalid
        // channel routes to the splash page, and onCreate carries on afterwards.
        if (!needCheckChannelValid()) return
        if (!K12Channel.channelValid()) {
            LogUtil.logE("K12FlutterActivity", "checkChannelValid false")
                K12Router
                    .page(this, "splash", true)
                    .open()
        }
    }

    open fun needCheckChannelValid(): Boolean = true

    open fun isSupportActionBar(): Boolean {
        return actionBarSupported
    }

    open fun setSupportActionBar(support : Boolean) {
        this.actionBarSupported = support
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkChannelValid()
        // This is checked once here, so a bar hidden now comes back only through a later explicit
        // show, as CommonActionBarActivity.setActionBar does.
        if (!isSupportActionBar()) {
            supportActionBar?.hide()
        }
        setActionBarTransTranslucent(this)
        setActionBarDarkMode(this, true)

        K12AppRunTime.getRunTimeInstance().onActivityCreate(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        K12AppRunTime.getRunTimeInstance().onActivityDestroy(this)
    }

    override fun onPause() {
        super.onPause()

        if (getPageName() != null) {
            reportPageViewPause()
        }

        K12AppRunTime.getRunTimeInstance().onActivityPause(this)
    }

    override fun onResume() {
        super.onResume()

        if (getPageName() != null) {
            reportPageViewResume()
        }

        K12AppRunTime.getRunTimeInstance().onActivityResume(this)

    }

    override fun onStart() {
        super.onStart()
        K12AppRunTime.getRunTimeInstance().onActivityStart(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsDispatcher.getInstance().handlePermissionsResult(this, requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PermissionsDispatcher.getInstance().handleSettingsActivityResult(this, requestCode, resultCode, data)
    }

    override fun onStop() {
        super.onStop()
        K12AppRunTime.getRunTimeInstance().onActivityStop(this)
    }

    fun reportPageViewPause() {
        // Duration is the milliseconds since the last resume; for example, a resume at 1000 and a
        // pause at 4500 give "3500". The entry stays in the map, so the next pageview report also
        // carries it.
        reportParams?.put("duration", (System.currentTimeMillis() - startTime).toString())
        getPageName()?.let {
            K12Report.pageViewReport("page_exit", it, reportParams)
        }
    }
    fun reportPageViewResume() {
        startTime = System.currentTimeMillis()
        // A true isForeground is consumed here without counting a step; every other resume
        // increases the page step.
        if (K12ReportSession.isForeground == false) {
            K12ReportPageStep.pageStepIncrease()
        } else {
            K12ReportSession.isForeground = false
        }
        getPageName()?.let {
            K12Report.pageViewReport("pageview", it, reportParams)
        }
    }

    fun reportPageViewExposure() {}

    @JvmName("setReportParams1")
    fun setReportParams1(params: MutableMap<String, String>) {
        if (reportParams != null) {
            reportParams = params
        }
    }

}
