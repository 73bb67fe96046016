/*
 * Data-binding adapters that drive a WebView. They show or hide it with a slide animation while
 * loading a page or blanking it, load a trimmed URL taken from bound data, and write login cookies
 * for a list of domains. Visibility changes go through the private showWebView and hideWebView
 * helpers, which use the view's current height as the slide distance. The cookie adapter works on
 * the process-wide CookieManager, so its clearing step affects cookies seen by every WebView in
 * the app.
 */
package com.tencent.k12gy.module.video.bindingadapter

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebView
import androidx.databinding.BindingAdapter
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.login.K12LoginState
import java.util.Date

object WebViewBindingAdapter {
    private fun showWebView(webView: WebView) {
        webView.visibility = View.VISIBLE

        val set = AnimationSet(true)
        // The view starts one full height above its resting place and slides down into it. If the
        // view has not been laid out yet, its height is 0 and only the fade shows.
        val translateAnimation = TranslateAnimation(0F, 0F, -webView.height.toFloat(), 0F)
        val alphaAnimation = AlphaAnimation(0F, 1F)
        alphaAnimation.fillAfter = true
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.duration = 100
        webView.startAnimation(set)
    }

    private fun hideWebView(webView: WebView) {
        val set = AnimationSet(true)
        set.addAnimation(TranslateAnimation(0F, 0F, 0F, -webView.height.toFloat()))
        set.setAnimationListener(object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The view stays visible during the slide and only leaves the layout once the
                // animation ends.
                webView.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        set.duration = 150
        webView.startAnimation(set)
    }

    @BindingAdapter(value = ["webViewVisible", "loadUrl"], requireAll = false)
    @JvmStatic
    fun setWebViewVisible(webView: WebView, show: Boolean, url: String) {
        if (show) {
            webView.loadUrl(url)
            showWebView(webView)
        } else {
            webView.loadUrl("about:blank")
            webView.goBack()
            hideWebView(webView)
        }
    }

    @BindingAdapter(value = ["jsCallback"], requireAll = false)
    @JvmStatic
    fun webViewJsCallback(webView: WebView, url: String?) {
        if (url.isNullOrEmpty()) {
            LogUtil.logI("jsCallback", "url is empty")
            return
        }

        var realUrl: String = url
        // Trim leading and trailing characters <= ' '
        var st = 0
        var trimFlag = false
        var len = realUrl.length - 1
        // Example: "  a " has length 4, so len starts at 3. st moves from 0 to 2 and stops at 'a'.
        // Then len drops from 3 to 2, and subSequence(2, 3) gives "a". An all-blank string ends
        // with st past len and yields an empty string.
        while (st <= len) {
            val index = if (trimFlag) len else st
            val match = realUrl[index] <= ' '
            if (!trimFlag) {
                if (match) {
                    st++
                } else {
                    trimFlag = true
                }
            } else {
                if (!match) {
                    break
                }
                len--
            }
        }
        realUrl = realUrl.subSequence(st, len + 1).toString()

        webView.loadUrl(realUrl)
        LogUtil.logI("jsCallback", realUrl)
    }

    @BindingAdapter(value = ["setCookie"], requireAll = false)
    @JvmStatic
    fun setCookie(webView: WebView, domains: Array<String>) {
        CookieSyncManager.createInstance(webView.context)
        val cookieManager: CookieManager = CookieManager.getInstance()
        // Every stored cookie is cleared before writing, instead of merging the new values with
        // existing ones.
        cookieManager.removeAllCookie()
        cookieManager.setAcceptCookie(true)
        cookieManager.removeSessionCookie()

        val date = Date()
        date.time = date.time + 10 * 3600 * 1000 //十小时后cookie失效
        val loginState = K12LoginState.currentLoginState
        // Each domain gets four cookies that share one attribute suffix. If there is no current
        // login state, the string templates write the literal text null as each value.
        for (domain in domains) {
            val realDomain = ";Domain=" + domain + ";Path=/;Method=post;expires=" + date.toGMTString()
            cookieManager.setCookie(domain, "uid_uin=${loginState?.uidUin}${realDomain}")
            cookieManager.setCookie(domain, "uid_a2=${loginState?.uidA2}${realDomain}")
            cookieManager.setCookie(domain, "uid_type=${loginState?.uidType}${realDomain}")
            cookieManager.setCookie(domain, "uid_origin_uid_type=${loginState?.uidOriginUidType}${realDomain}")
        }
        // Expired entries are pruned, then the legacy sync manager is asked to persist the cookie
        // store.
        cookieManager.removeExpiredCookie()
        CookieSyncManager.getInstance().sync()
    }
}
