package com.tencent.k12gy.module.user.about

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tencent.edu.webview.util.VersionUtils
import com.tencent.k12gy.R
import com.tencent.k12gy.common.configure.KernelConfig
import com.tencent.k12gy.common.view.actionbar.CommonActionBar
import com.tencent.k12gy.kernel.router.K12Router
import com.tencent.k12gy.module.base.CommonActionBarActivity
import java.util.Calendar
import java.util.Locale

/**
 * 关于我们
 */
class AboutAppActivity : CommonActionBarActivity() {
    /**
     * 关于界面点击次数
     */
    private var tapCount = 0
    /**
     * Time of the previous debug tap in epoch milliseconds. Because it starts at 0, the first tap
     * always counts as slow and resets tapCount.
     */
    private var lastTapTime: Long = 0

    /**
     * The counter only grows while taps stay under 400 ms apart, and any slower tap resets it to
     * 0. For example, taps at t=0, 300 and 600 ms give counts 0, 1 and 2, and the third tap takes
     * the debug path. The icon and the debug setting view both call this method, so taps mixed
     * across them count together.
     */
    private fun handleDebugTap() {
        val current = System.currentTimeMillis()
        if (current - lastTapTime < 400) {
            tapCount += 1
        } else {
            tapCount = 0
        }
        lastTapTime = current
        // On the third quick tap the debug flags are set and the counter is cleared before
        // routing, so the next tap sequence starts again from zero.
        if (tapCount == 2) {
            //  goto 调试页
            KernelConfig.debugStatus = 1002
            KernelConfig.DebugConfig.debugEnabled = 1
            tapCount = 0
            K12Router.page("dev").open()
            return
        }
    }

    private fun initViews() {
        findViewById<TextView>(R.id.app_version_text).apply {
            text = "V ${VersionUtils.getVersionName(this@AboutAppActivity)}"
        }
        findViewById<TextView>(R.id.copyright_info).apply {
            val copyright = resources.getString(R.string.copyright_info)
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            val year: Int = calendar.get(Calendar.YEAR)
            text = String.format(Locale.CHINESE, copyright, year)
        }
        bindPolicyLinks()

        findViewById<View>(R.id.debug_settingview).setOnClickListener {
            handleDebugTap()
        }
        findViewById<View>(R.id.app_icon_view).setOnClickListener {
            handleDebugTap()
        }
    }

    /**
     * Gives each policy label a click listener that opens its own fixed web page through
     * K12Router.
     */
    private fun bindPolicyLinks() {
        val servicePolicy = findViewById<TextView>(R.id.service_policy)
        val privacyPolicy = findViewById<TextView>(R.id.privacy_policy)
        val privacyTeen = findViewById<TextView>(R.id.privacy_teen)

        servicePolicy.setOnClickListener { openServiceProtocol(it) }
        privacyPolicy.setOnClickListener { openPrivacyPolicy(it) }
        privacyTeen.setOnClickListener { openTeenPrivacy(it) }
    }

    private fun openServiceProtocol(view: View) {
        K12Router.openPage("https://app.tutor.vendor.example/docs.html?name=service_protocol")
    }

    private fun openPrivacyPolicy(view: View) {
        K12Router.openPage("https://privacy.vendor.example/document/preview/b098bcd31cb2416fa10a9e7c792351d5")
    }

    private fun openTeenPrivacy(view: View) {
        K12Router.openPage("https://privacy.vendor.example/document/preview/a6557c3ad0604bbb93d1d2918f773c44")
    }

    /**
     * The action bar and layout id are handed to the base class before super.onCreate runs.
     * initViews runs only after that, so its view lookups happen once the base setup is done.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val actionBar = CommonActionBar(this)
        actionBar.setTitle("关于")
        actionBar.setLeftImageView(R.drawable.commonactionbar_back)
        actionBar.setLeftClickedListener { finish() }
        setActionBar(actionBar)
        setLayoutId(R.layout.activity_about_app)
        super.onCreate(savedInstanceState)
        initViews()
    }
}
