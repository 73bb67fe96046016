package com.tencent.k12gy.kernel.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.tencent.k12gy.R
import com.tencent.k12gy.appContext
import com.tencent.k12gy.common.log.LogUtil
import com.tencent.k12gy.kernel.runtime.K12AppRunTime
import org.xmlpull.v1.XmlPullParser
import java.io.Serializable
import java.net.URL

/**
 * 路由
 * 路由使用举例:
 * K12Router.page("home")
 *     .putInt("tabIndex", 1)
 *     .putLong("contentId", 1L)
 *     .putBoolean("debug", true)
 *     .putSerializable("contentMap", contentMap)
 *     .putInterceptor(
 *          Interceptor { bundle -> false }
 *      )
 *     .open()
 */
class K12Router private constructor(private val activity: Activity?, private var path: String, needFinish: Boolean = false) {

    /**
     * When true, the launching Activity finishes right after startActivity.
     */
    private val needFinish: Boolean

    /**
     * Set only by putIntent; when null, openActivity starts from a fresh Intent.
     */
    private var intent: Intent? = null

    init {
        this.needFinish = needFinish
    }

    private val bundle: Bundle by lazy {
        Bundle()
    }
    /**
     * Parsed on first use from activity_router_config: each page element maps its name attribute
     * to its text, the class name, and a repeated name keeps the last entry. The lazy belongs to
     * each router, so every instance parses the XML again.
     */
    private val pageConfigMap: HashMap<String, String> by lazy {
        val result = hashMapOf<String, String>()
        appContext.resources.getXml(R.xml.activity_router_config)
            .run {
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        XmlPullParser.START_TAG -> {
                            if (name == "page") {
                                result[getAttributeValue(null, "name")] = nextText();
                            }
                        }
                    }
                    next()
                }
                close()
            }
        result
    }

    private var interceptor: Interceptor? = null


    /**
     * 路由传参格式 =>  k=v
     */
    fun putBoolean(k: String, v: Boolean): K12Router {
        bundle.putBoolean(k, v)
        return this
    }

    fun putInt(k: String, v: Int): K12Router {
        bundle.putInt(k, v)
        return this
    }

    /**
     * The factory runs at once; with no activity it is skipped, and open would return early
     * anyway.
     */
    fun putIntent(routerIntent: RouterIntent): K12Router {
        activity?.let { this.intent = routerIntent.getIntent(it) }
        return this
    }

    /**
     * 切口，用于登录等拦截
     */
    fun putInterceptor(intercept: Interceptor): K12Router {
        this.interceptor = intercept
        return this
    }

    fun putLong(k: String, v: Long): K12Router {
        bundle.putLong(k, v)
        return this
    }

    /**
     * 传递自定义数据
     * 需要比较精细的控制路由参数时使用
     */
    fun putMap(k: String, map: Map<String, String>): K12Router {
        // Bundle has no map setter, so the map rides inside a SerializableMap that Params.getMap
        // unwraps.
        bundle.putSerializable(k, SerializableMap().apply {
            this.map = map
        })
        return this
    }

    /**
     * 传递对象
     */
    fun putSerializable(k: String, v: Serializable): K12Router {
        bundle.putSerializable(k, v)
        return this
    }

    /**
     * 传递字符串
     */
    fun putString(k: String, v: String): K12Router {
        bundle.putString(k, v)
        return this
    }

    /**
     * 用于用处了urlQuery 里的参数字典，需要传到下一个界面
     */
    fun putStringMap(map: Map<String, String>): K12Router {
        // Each entry becomes its own string extra, overwriting any extra already under that key.
        map.forEach { (t, u) -> putString(t, u) }
        return this
    }

    /**
     * 开始跳转
     */
    fun open() {
        // Without a current Activity there is nothing to start from, so the call is silently
        // dropped. An interceptor returning true consumes the navigation, and it may read or
        // change the bundle first.
        if (activity == null) return
        // 切面处理
        if (interceptor?.intercept(this.bundle) == true) return
        // 打开页面
        LogUtil.logV("k12Route", "open %s", pageConfigMap[path] ?: "")
        // An unmapped path gives an empty class name, which openActivity turns into a no-op.
        openActivity(activity, pageConfigMap[path] ?: "", bundle)
    }

    private fun openActivity(ctx: Context, clazzPath: String, bundle: Bundle) {
        if (clazzPath.isBlank()) return
        val clazz: Class<*> = Class.forName(clazzPath)
        // An intent from putIntent keeps its own flags, with the class and extras set on top.
        val intent = this.intent ?: Intent()
        intent.setClass(ctx, clazz)
        intent.putExtras(bundle)
        ctx.startActivity(intent)
        if (needFinish) {
            (ctx as Activity).finish()
        }
    }


    companion object {

        /**
         * Finishes whatever Activity the runtime reports as current; does nothing if there is
         * none.
         */
        fun closePage() {
            val activity: Activity? =
                K12AppRunTime.getRunTimeInstance().currentActivity
            activity?.finish()
        }

        /**
         * ACTION_VIEW leaves the choice of app to the system; with no current Activity nothing is
         * sent.
         */
        fun jumpSystemBrowser(url: String) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val uri = Uri.parse(url)
            intent.data = uri
            val activity: Activity? =
                K12AppRunTime.getRunTimeInstance().currentActivity
            activity?.startActivity(intent)
        }

        /**
         * 打开页面
         */
        fun openPage(path: String) {
            // Any http prefix, https included, opens the webview page with the link as its url
            // string.
            if (path.startsWith("http")) {
                page("webview")
                    .putString("url", path)
                    .open()
                return
            }
            if (path.startsWith("tencentk12gy://")) {
                val url = K12RouterURL(path)
                val router = page(url.router)
                url.params.forEach { (t, u) -> router.putString(t, u) }
                router.open()
                return
            }
            LogUtil.logE("K12Router", "error url %s", path)
        }

        /**
         * The current Activity is captured now; if it is null, open later does nothing.
         */
        fun page(path: String): K12Router {
            return K12Router(
                K12AppRunTime.getRunTimeInstance().currentActivity, path
            )
        }

        fun page(path: String, finishThis: Boolean): K12Router {
            return K12Router(
                K12AppRunTime.getRunTimeInstance().currentActivity,
                path,
                finishThis
            )
        }

        /**
         * 优先使用当前Activity，没有时使用传入的ctx
         */
        fun page(ctx: Activity, path: String, finishThis: Boolean): K12Router {
            // ctx is only a fallback: when a current Activity exists, that Activity starts the
            // page and is the one finished.
            return K12Router(
                K12AppRunTime.getRunTimeInstance().currentActivity
                    ?: ctx,
                path,
                finishThis
            )
        }
    }

    /**
     * k12Router 传参 Params，通过get方法
     */
    class Params {
        companion object {
            private fun getBundle(intent: Intent): Bundle {
                // No extras gives an empty Bundle, so each getter returns its default.
                return intent.extras ?: Bundle()
            }

            fun getBoolean(intent: Intent, k: String, defaultB: Boolean): Boolean {
                return getBundle(intent).getBoolean(k, defaultB)
            }

            fun getInt(intent: Intent, k: String, defaultV: Int): Int {
                return getBundle(intent).getInt(k, defaultV)
            }

            fun getLong(intent: Intent, k: String, defaultV: Long): Long {
                return getBundle(intent).getLong(k, defaultV)
            }

            /**
             * Expects a SerializableMap as written by putMap under k; returns null when k is
             * absent.
             */
            fun getMap(intent: Intent, k: String): Map<String, Any>? {
                return getBundle(intent).getSerializable(k)?.let {
                    (it as SerializableMap).map
                }
            }

            /**
             * Reads every extra as a string, so non-string extras appear as empty strings;
             * defaultV is returned only when the intent has no extras.
             */
            fun getParamsMap(intent: Intent, defaultV: Map<String, String> = HashMap()): Map<String, String> {
                return HashMap<String, String>().also { result ->
                    getBundle(intent).keySet().forEach {
                        result[it] = getBundle(intent).getString(it) ?: ""
                    }
                }.ifEmpty { defaultV }
            }

            fun getSerializable(intent: Intent, k: String): Serializable? {
                return getBundle(intent).getSerializable(k)
            }

            fun getString(intent: Intent, k: String, defaultS: String = ""): String {
                return getBundle(intent).getString(k, defaultS)
            }
        }
    }

    /**
     * Carries a string map through a Bundle; map stays null until putMap sets it.
     */
    class SerializableMap : Serializable {
        var map: Map<String, String>? = null
    }

    class K12RouterURL(url: String) {
        val routerUrl = URL(url.replaceFirst("tencentk12gy", "http"))
        val scheme: String = "tencentk12gy"
        val namespace: String? = routerUrl.authority
        /**
         * Only the leading slash goes: /home gives home, /a/b gives a/b.
         */
        val router: String = routerUrl.path.replaceFirst("/", "")
        val params = parseParams(routerUrl.query ?: "")

        /**
         * Pairs without exactly one '=' are dropped and nothing is URL-decoded: a=1&b&c=x=y yields
         * {a=1}, and an empty query yields an empty map.
         */
        private fun parseParams(param: String): HashMap<String, String> =
            HashMap<String, String>().also { map ->
                param.split("&").forEach { cell ->
                    cell.split("=").let {
                        if (it.size == 2) map[it[0]] = it[1]
                    }
                }
            }


        override fun toString(): String {
            return "JsURL(scheme='$scheme', namespace='$namespace', router='$router', params='$params')"
        }
    }
}
