/*
 * Wraps the base web view so that every load path trims the URL and refuses file: addresses,
 * except loadUrlForFile, which is the one route left for them. Construction runs initWebView. It
 * does the process-wide engine setup once, exposes a ClientInfo object to page scripts, and
 * subscribes the view to its host activity's lifecycle. ON_DESTROY then tears the view down. The
 * context passed in must therefore be a ComponentActivity, and ClientInfo further needs it to be
 * an AppCompatActivity.
 */
package com.tencent.k12gy.kernel.webview

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.webkit.JavascriptInterface

import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.tencent.edu.framework.compat.WindowCompat
import com.tencent.edu.framework.compat.miui.MiuiWindow
import com.tencent.edu.webview.EduWebView
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.common.utils.StorageUtil
import com.tencent.k12gy.common.utils.VersionUtil
import com.tencent.k12gy.common.utils.px2dp
import com.tencent.smtt.sdk.CookieSyncManager

class K12WebView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
) : EduWebView(context, attrs), LifecycleEventObserver {
    private var initialized = false

    /**
     * Runs during construction, so the view registers for lifecycle events and injects the script
     * object as soon as it is created.
     */
    init {
        initWebView()
    }

    /**
     * 禁止使用本地file协议访问其他本地文件
     *
     * @param url
     */
    override fun loadUrl(url: String) {
        // Checked before the empty and file: checks, so a captcha URL gets a transparent
        // background even when it is then dropped.
        if (url.contains("captcha.html")) {
            setBackgroundColor(Color.TRANSPARENT)
        }
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newUrl = url.trim { it <= ' ' }
        if (newUrl.startsWith("file:")) {
            return
        }
        super.loadUrl(newUrl)
    }

    fun loadUrlForFile(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newUrl = url.trim { it <= ' ' }
        // Calls the parent's loadUrlOrg directly, skipping this class's override, so this is the
        // only method here that lets a file: URL through.
        super.loadUrlOrg(newUrl)
    }

    override fun loadUrlForLocal(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newUrl = url.trim { it <= ' ' }
        if (newUrl.startsWith("file:")) {
            return
        }
        super.loadUrlForLocal(newUrl)
    }

    override fun loadUrlOrg(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newUrl = url.trim { it <= ' ' }
        if (newUrl.startsWith("file:")) {
            return
        }
        super.loadUrlOrg(newUrl)
    }

    /**
     * All teardown steps share one try, so an exception from any step skips the steps after it,
     * including destroy(), and is discarded.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            try {
                stopLoading()
                removeAllViewsInLayout()
                removeAllViews()
                webViewClient = null
                CookieSyncManager.getInstance().stopSync()
                destroy()
            } catch (e: Exception) {
                // ignore
            }
        }
    }

    override fun postUrl(url: String, data: ByteArray) {
        super.postUrl(url, data)
    }

    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
    }

    override fun initWebView() {
        // The engine setup is global to the process, so it runs only for the first view and later
        // views skip it.
        if (!EduWebView.isWebViewInited()) {
            EduWebView.InitWebView(
                getContext().applicationContext, StorageUtil.isSDCardMounted(),
                false, StorageUtil.getStoragePath()
            )
        }
        // On API 17 and above only members marked @JavascriptInterface are reachable from page
        // scripts, which ClientInfo relies on; below that the object is not registered at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            addJavascriptInterface(ClientInfo(context), "fudaoClient")
        }
        super.initWebView()
        (context as ComponentActivity).lifecycle.addObserver(this)
    }

    /**
     * 去掉首尾空白符后加载 url，file: 协议的地址不加载
     */
    protected override fun loadTrimmedUrl(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val newUrl = url.trim { it <= ' ' }
        if (newUrl.startsWith("file:")) {
            return
        }
        super.loadTrimmedUrl(newUrl)
    }

    /**
     * Read by page scripts under the name fudaoClient; every value is computed once when the
     * object is built, so later status bar changes are not reflected.
     */
    class ClientInfo(ctx: Context) {
        private val context: Context = ctx

        @get:JavascriptInterface
        var statusBarHeight: Int

        init {
            val isStatusBarTranslucent = WindowCompat.isStatusBarTranslucent(
                ctx as AppCompatActivity)
            if (isStatusBarTranslucent) {
                LogUtil.logI("WebOpenUrlActivity", "set status bar translucent succ")
                statusBarHeight = px2dp(WindowCompat.getStatusBarHeight(ctx))
            } else {
                LogUtil.logI("WebOpenUrlActivity", "set status bar translucent failed")
                // Re-checks translucency, which was just found false, so unless the second call
                // answers differently the height is reported only on MIUI6 and is 0 elsewhere.
                statusBarHeight = if (!WindowCompat.isStatusBarTranslucent(ctx)
                    && MiuiWindow.isMIUI6()
                ) px2dp(WindowCompat.getStatusBarHeight(ctx)) else 0
            }
        }

        /**
         * Reported as a constant, not measured from the window.
         */
        @get:JavascriptInterface
        val navigationBarHeight = 48 //写死48dp

        @get:JavascriptInterface
        val versionName = VersionUtil.getVersionName()

        /**
         * Private, so no getter is generated; scripts read it through the annotated versionCode()
         * method instead.
         */
        private val versionCode = VersionUtil.getVersionCode()

        @JavascriptInterface
        fun versionCode(): Int = versionCode

        val ctx: Context
            get() = context
    }
}
