package com.tencent.k12gy.kernel.webview

import java.net.URL
import java.net.URLDecoder

class K12WebJsURL(url: String) {

    val jsUrl: URL = URL(url.replaceFirst(jsBridgeScheme, "http"))

    val scheme: String = jsBridgeScheme

    val namespace = jsUrl.authority

    val method: String? = jsUrl.path?.replace("/", "")

    /**
     * Only the first "p=" is removed, and the rest is decoded; with no query this is "".
     */
    val params: String = URLDecoder.decode(jsUrl.query?.replaceFirst("p=", "") ?: "", "utf-8")

    /**
     * hashValue 无需解码
     */
    val sn = jsUrl.ref

    override fun toString(): String {
        return "JsURL(scheme='$scheme', namespace='$namespace', method='$method', params='$params', sn='$sn')"
    }
}
