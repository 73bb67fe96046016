/*
 * Holds the WebView and serial number of one bridge call and, on denial, answers the page by
 * running a JavaScript callback with code -1.
 */
package com.tencent.edu.webview;

import com.tencent.smtt.sdk.WebView;

/**
 * 一次 jsbridge 调用（url）的应答方：通过 JsBridge.callback 把结果交回页面，sn 为 -1 时页面不要应答。
 */
public class JsBridgeListener {
    public static final int CODE_PERMISSION_DENIED = -1;

    private final WebView webView;
    private final long sn;

    public JsBridgeListener(WebView webView, long sn, String url) {
        this.webView = webView;
        this.sn = sn;
    }

    public void onPermissionDenied() {
        // A null view also drops the reply.
        if (sn == -1 || webView == null) {
            return;
        }
        // E.g. sn 7 runs JsBridge.callback(7,{'r':-1,...}); the && guard skips the call when the
        // page has no JsBridge object.
        webView.loadUrl("javascript:window.JsBridge&&JsBridge.callback(" + sn + ",{'r':" + CODE_PERMISSION_DENIED
                + ",'result':'permission denied'});");
    }
}
