package com.tencent.k12gy.kernel.webview

import com.tencent.edu.webview.util.MiscUtil
import com.tencent.k12gy.common.log.LogUtil
import java.util.HashMap
import org.json.JSONObject

/**
 * Routes jsbridge URLs from the page to native handlers by method name and answers through
 * JsBridge.callback.
 */
abstract class BaseWebBridge {
    /**
     * registerFunction() runs once, on first use, and the map it returns is kept for the life of
     * this bridge.
     */
    private val funcMap: HashMap<String, ((K12WebJsURL, String) -> Unit)>  by lazy {
        this.registerFunction()
    }

    var mWebView: K12WebView? = null

    abstract fun registerFunction(): HashMap<String, ((K12WebJsURL, String) -> Unit)>

    fun canGoBack(): Boolean?{
        return mWebView?.canGoBack()
    }

    fun dispatchJsEvent(eventName: String?) {
        dispatchJsEvent(eventName, JSONObject(), JSONObject())
    }

    /**
     * Null when no WebView is registered or its history is empty.
     */
    fun getCurrentUrl(): String? {
        val history = mWebView?.copyBackForwardList()
        if (history == null || history.size == 0) {
            return null
        }

        return history.getItemAtIndex(history.currentIndex)?.url
    }

    fun goBack() {
        mWebView?.goBack()
    }

    /**
     * The URL is parsed undecoded and K12WebJsURL decodes its params, so params arrive decoded and
     * an encoded # or & stays in them. A URL that fails to parse is logged and dropped, and an
     * unknown method is ignored.
     */
    fun handleOverrideUrl(unDecodeUrl: String) {
        val jsUrl: K12WebJsURL? = try {
            K12WebJsURL(unDecodeUrl)
        } catch (e: Exception) {
            LogUtil.logE("BaseWebBridge", "url %s error %s", e.message ?: "", unDecodeUrl)
            null
        }
        if (jsUrl == null) {
            return
        }

        LogUtil.logD("BaseWebBridge", "jsUrl.method:" + jsUrl.method)
        val func = funcMap[jsUrl.method]
        func?.invoke(jsUrl, jsUrl.params)
    }

    fun native2Js(jsURL: K12WebJsURL, result: Any?) {
        // A missing or non-numeric fragment throws here.
        val sn = jsURL.sn.toLong()
        // an sn of -1 asks for no callback
        if (sn == -1L) {
            return
        }

        if (result == null) {
            loadJsUrl(
                "javascript:window.JsBridge&&JsBridge.callback" + '('.toString() +
                        sn + ",{'r':" + 0 + "});"
            )
            return
        }

        // Strings are single-quoted with backslashes, quotes and line breaks escaped, e.g. it's becomes
        // 'it\'s'. Booleans and Numbers go in unquoted.
        var res = "'" + result.toString().replace("\\", "\\\\").replace("'", "\\'")
            .replace("\n", "\\n").replace("\r", "\\r")
            .replace("\u2028", "\\u2028").replace("\u2029", "\\u2029") + "'"
        if (result is Boolean || result is Number) {
            res = result.toString()
        }

        loadJsUrl(
            "javascript:window.JsBridge&&JsBridge.callback" + '('.toString() +
                    sn + ",{'r':" + 0 + ",'result':" + res + "});"
        )
    }


    fun registerWebView(webView: K12WebView) {
        mWebView = webView
    }

    fun dispatchJsEvent(
        eventName: String?,
        data: JSONObject,
        source: JSONObject
    ) {
        val jsBaseCode = ("window.mqq && mqq.execEventCallback && mqq.execEventCallback("
                + MiscUtil.toJsString(eventName) + "," + data.toString() + "," + source.toString() + ");")

        LogUtil.logI("dispatchJsEvent", "javascript:$jsBaseCode")
        mWebView?.loadUrlOrg("javascript:$jsBaseCode")
    }

    private fun loadJsUrl(url: String) {
        if (url.isEmpty()) {
            LogUtil.logI("BaseWebBridge", "loadJsUrl url is empty")
            return
        }

        // Leading and trailing spaces and control characters are trimmed before loading.
        mWebView?.loadUrl(url.trim { it <= ' ' })
    }

}
