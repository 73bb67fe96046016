/*
 * Supplies data-binding adapters that configure a K12WebView from layout attributes. They cover
 * settings and user agent, URL loading and POSTs, and login cookies. They also attach the page
 * bridge with offline-package interception and handle back navigation and the animated show and
 * hide. The GET-style loading adapters call the view's own loadUrl, so K12WebView's trimming and
 * file: block apply to them. setCookie replaces the whole cookie store and, through
 * setWebTdeProxy, can add environment cookies before syncing. The show and hide animations use the
 * view's current height, so they only move the view once it has been laid out.
 */
package com.tencent.k12gy.kernel.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation

import androidx.databinding.BindingAdapter

import com.tencent.edu.webview.offline.HtmlCheckUpdate
import com.tencent.k12gy.common.kv.UserKv
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.login.K12LoginState
import com.tencent.k12gy.kernel.tde.TdeUtil
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.util.Date

@SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
object K12WebViewBindingAdapter {


    /**
     * Slides the view up by its own height over 150 ms and sets GONE only when the animation ends,
     * so the view stays visible while moving.
     */
    private fun hideWebView(webView: WebView) {
        val animationSet = AnimationSet(true)
        val translateY = TranslateAnimation(0F, 0F, 0F, -webView.height.toFloat())
        animationSet.addAnimation(translateY)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                webView.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        animationSet.duration = 150
        webView.startAnimation(animationSet)
    }

    @JvmStatic
    @BindingAdapter(value = ["attachSetting"], requireAll = false)
    fun attachSetting(
        view: K12WebView,
        agent: String,
    ) {
        // Scripts and DOM storage are on while local file access is off, matching the view's
        // refusal of file: URLs; cacheMode -1 is WebSettings.LOAD_DEFAULT.
        val settings = view.settings
        settings.builtInZoomControls = true
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.allowContentAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.useWideViewPort = true
        settings.allowFileAccess = false
        settings.setAppCacheEnabled(true)
        settings.cacheMode = -1
        // The agent text is appended with no separator, so a caller who wants a space must include
        // it, e.g. " Agent".
        settings.setUserAgentString(settings.userAgentString + agent)
    }


    private fun showWebView(webView: WebView) {
        // Made visible before the animation starts, otherwise nothing would be drawn; it drops in
        // from one view height above over 100 ms while fading in, and fillAfter keeps the final
        // full opacity.
        webView.visibility = View.VISIBLE
        val animationSet = AnimationSet(true)
        val translateY = TranslateAnimation(0F, 0F, -webView.height.toFloat(), 0F)
        val alpha = AlphaAnimation(0F, 1F)
        alpha.fillAfter = true
        animationSet.addAnimation(translateY)
        animationSet.addAnimation(alpha)
        animationSet.duration = 100
        webView.startAnimation(animationSet)
    }

    @JvmStatic
    @BindingAdapter(value = ["openUrl"], requireAll = false)
    fun openEduWebUrl(view: K12WebView, url: String) {
        if (url.isEmpty()) {
            LogUtil.logI("openEduWebUrl", "url is empty")
            return
        }
        // Goes through K12WebView.loadUrl, which trims and silently drops file: URLs even though
        // this method still logs them.
        view.loadUrl(url)
        LogUtil.logI("openEduWebUrl", url)
    }

    @JvmStatic
    @BindingAdapter(value = ["postUrl"], requireAll = false)
    fun postEduWebUrl(view: K12WebView, postData: PostData) {
        if (postData.url.isEmpty()) {
            LogUtil.logI("openEduWebUrl", "url is empty")
            return
        }
        // The body string is encoded as UTF-8 bytes; K12WebView.postUrl only delegates, so this
        // URL is neither trimmed nor checked for file:.
        view.postUrl(postData.url, postData.data.encodeToByteArray())
        LogUtil.logI("postEduWebUrl", postData.url)
    }

    @JvmStatic
    @BindingAdapter(value = ["setCookie"], requireAll = false)
    fun setCookie(view: K12WebView, domains: Array<String>) {
        CookieSyncManager.createInstance(view.context)
        val cookieMgr = CookieManager.getInstance()
        // Every stored cookie is removed first, so cookies from a previous account or from domains
        // no longer listed do not survive this call.
        cookieMgr.removeAllCookie()
        cookieMgr.setAcceptCookie(true)
        cookieMgr.removeSessionCookie()
        val date = Date()
        // 60*60*10 = 36000 as Int, times 1000L gives 36,000,000 ms as Long, so the cookies expire
        // ten hours from now.
        date.time = date.time + 60 * 60 * 10 * 1000.toLong()
        // When there is no login state, each value is concatenated as the text null, e.g.
        // uid_uin=null.
        val loginState = K12LoginState.currentLoginState
        for (domain in domains) {
            // Each domain gets the same four cookie names, each scoped to that domain with path /
            // and the shared expiry.
            val mFormatCookie = ";Domain=" + domain + ";Path=/;Method=post;expires=" + date.toGMTString()
            cookieMgr.setCookie(domain, "uid_uin=" + loginState?.uidUin + mFormatCookie)
            cookieMgr.setCookie(domain, "uid_a2=" + loginState?.uidA2 + mFormatCookie)
            cookieMgr.setCookie(domain, "uid_type=" + loginState?.uidType + mFormatCookie)
            cookieMgr.setCookie(domain, "uid_origin_uid_type=" + loginState?.uidOriginUidType + mFormatCookie)
        }
        // Environment cookies are written before removeExpiredCookie and sync, so they are flushed
        // together with the login cookies.
        setWebTdeProxy(cookieMgr)
        cookieMgr.removeExpiredCookie()
        CookieSyncManager.getInstance().sync()
    }

    @JvmStatic
    @BindingAdapter(value = ["webBridge"], requireAll = false)
    fun setWebBridge(view: K12WebView, webBridge: BaseWebBridge) {
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The parent's decision is returned unchanged; the bridge is only notified, and a
                // null URL reaches it as an empty string.
                val flag = super.shouldOverrideUrlLoading(view, url)
                url?.let { LogUtil.logI("K12WebViewBindingAdapter", "shouldOverrideUrlLoading %s", url) }
                webBridge.handleOverrideUrl(url ?: "")
                return flag
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                // A stored flag of 1 turns offline packages off entirely, and every request goes
                // to the parent client.
                if (UserKv.getInt("is_web_zip", 0) == 1) {
                    LogUtil.logI("K12WebView", "屏蔽离线包")
                    return super.shouldInterceptRequest(view, url)
                }
                LogUtil.logI("K12WebView", "K12WebView " + HtmlCheckUpdate.getLocalH5Version())
                var businessId: String? = null
                if (!TextUtils.isEmpty(url) && url!!.contains("_bid=")) {
                    try {
                        businessId = Uri.parse(url).getQueryParameter("_bid")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (businessId != null && businessId.isNotEmpty()) {
                    // A non-null response serves the request from the local package; a null one
                    // falls through to normal loading below.
                    val webResponse = HtmlCheckUpdate.getWebResponse(businessId, url)
                    if (webResponse != null) {
                        LogUtil.logI("K12WebView", "使用离线包 %s", url ?: "")
                        return webResponse
                    } else {
                        LogUtil.logI("K12WebView", "使用离线包 res null businessId:$businessId")
                    }
                }
                LogUtil.logI("K12WebView", "不使用离线包 %s", url ?: "")
                return super.shouldInterceptRequest(view, url)
            }
        }
        // The bridge receives the view before the client is attached, so it is registered by the
        // time handleOverrideUrl can fire.
        webBridge.registerWebView(view)
        view.setWebViewClient(webViewClient)
    }

    @JvmStatic
    @BindingAdapter(value = ["webChromeClient"], requireAll = false)
    fun setWebChromeClient(view: K12WebView, webChromeClient: WebChromeClient) {
        view.setWebChromeClient(webChromeClient)
    }

    @JvmStatic
    @BindingAdapter(value = ["webGoBack"], requireAll = false)
    fun setWebGoBackListener(view: K12WebView, needGoBack: Boolean) {
        // Acting only on true lets the binding reset the value to false without navigating.
        if (!needGoBack) {
            return
        }
        // When there is no history left, the host activity is finished instead; the cast fails if
        // the context is not an Activity.
        if (view.canGoBack()) {
            view.goBack()
        } else {
            val activity = (view.context as Activity)
            activity.finish()
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["webViewClient"], requireAll = false)
    fun setWebViewClient(view: K12WebView, webViewClient: WebViewClient) {
        view.setWebViewClient(webViewClient)
    }

    @JvmStatic
    @BindingAdapter(value = ["webViewVisible", "loadUrl"], requireAll = false)
    fun setWebViewVisible(view: K12WebView, visible: Boolean, url: String?) {
        // Both attributes are optional, and a missing or empty url is handled like visible=false.
        if (visible && url != null && url.isNotEmpty()) {
            view.loadUrl(url)
            showWebView(view)
        } else {
            // Otherwise the page is replaced with about:blank, goBack is called, and the view
            // slides out.
            view.loadUrl("about:blank")
            view.goBack()
            hideWebView(view)
        }
    }

    @JvmStatic
    @BindingAdapter(value = ["jsCallback"], requireAll = false)
    fun webViewJsCallback(view: K12WebView, result: String?) {
        if (result.isNullOrEmpty()) {
            LogUtil.logI("jsCallback", "url is empty")
            return
        }
        // Trimmed here as well as inside K12WebView.loadUrl, so the logged URL matches the one
        // loaded.
        val url = result.trim { it <= ' ' }
        view.loadUrl(url)
        LogUtil.logI("jsCallback", url)
    }

    /***
     * 为Webview设置tde环境
     */
    fun setWebTdeProxy(cookieMgr: CookieManager) {
        // Not a binding adapter; setCookie calls it, and it writes nothing unless the environment
        // switch is on.
        if (!TdeUtil.isTdeOpen()) {
            return
        }
        val tdeToken = TdeUtil.getTdeEnvCodeToken()
        val date = Date()
        // Same ten-hour expiry as the login cookies in setCookie.
        date.time = date.time + 60 * 60 * 10 * 1000.toLong()
        val expires = ";Domain=tde.tutoring.example;Path=/;Method=post;expires=" + date.toGMTString()
        // Writes the environment token and a flag cookie for a single fixed domain.
        cookieMgr.setCookie("tde.tutoring.example", "_tde_token=" + tdeToken + expires)
        cookieMgr.setCookie("tde.tutoring.example", "_tde_use_token=1" + expires)
    }
}
