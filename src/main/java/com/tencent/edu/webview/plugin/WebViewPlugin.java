/*
 * Base class for plugins that WebViewPluginEngine constructs, attaches and offers page events,
 * scheme requests and jsbridge calls. Each hook returns false by default; returning true claims
 * the call, and later plugins are skipped. Plugins call back into the page through the callJs
 * overloads, which run a javascript: URL with loadUrl, either directly on the main thread or
 * posted to the WebView from any other thread. runtime is set only by attach, so callJs needs
 * attach to have run first.
 */
package com.tencent.edu.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.edu.webview.JsBridgeListener;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class WebViewPlugin {
    private static final String TAG = "WebViewPlugin";
    // 公用常量，供插件的onEvent方法使用
    public static final int STATUS_NONE = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;
    public static final String ERROR_CODE_KEY = "errorCode";
    private AtomicBoolean initialized = new AtomicBoolean(false);

    public WebViewPlugin() {
    }

    public PluginRuntime runtime;

    /**
     * Holds the page, activity and context through weak references, so each getter may return null
     * once the referent has been collected.
     */
    public static class PluginRuntime {
        private WeakReference<WebView> webViewRef;
        private WeakReference<Activity> activityRef;
        private WeakReference<Context> appContextRef;

        public PluginRuntime(WebView webView, Activity activity, Context context) {
            this.webViewRef = new WeakReference<WebView>(webView);
            this.activityRef = new WeakReference<Activity>(activity);
            appContextRef = new WeakReference<Context>(context);
        }

        public Activity getActivity() {
            return activityRef.get();
        }

        public Context getAppContext() {
            return appContextRef.get();
        }

        public WebView getWebView() {
            return webViewRef.get();
        }
    }

    /**
     * compareAndSet lets only the first call create runtime; later calls are ignored and keep the
     * original references.
     */
    final void attach(WebView webView, Activity activity, Context appContext) {
        if (initialized.compareAndSet(false, true)) {
            runtime = new PluginRuntime(webView, activity, appContext);
        }
    }

    // 供插件向html的js环境下派发事件用 //////////////////////////////////////////////////////////
    public void callJs(final String jsCmd) {
        // The WebView is read again inside the posted Runnable because it may be collected before
        // the main thread runs it; loadUrl exceptions are caught and printed.
        final WebView webView = runtime.getWebView();
        if (webView != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    webView.loadUrl("javascript:" + jsCmd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebView webView = runtime.getWebView();
                        if (webView != null) {
                            try {
                                webView.loadUrl("javascript:" + jsCmd);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    public void dispatchJsEvent(String eventName, JSONObject eventData, JSONObject extra) {
        // Calls mqq.execEventCallback only if the page defines it. eventName goes through
        // MiscUtil.toJsString, while eventData and extra are inserted as their toString text, so a
        // null object becomes the literal null.
        callJs("window.mqq && mqq.execEventCallback && mqq.execEventCallback("
                + MiscUtil.toJsString(eventName) + "," + eventData + "," + extra + ");");
    }

    public void callJs(String cbname, String jsonData) {
        final WebView webView = runtime.getWebView();
        if (webView == null) {
            return;
        }
        // jsonData is inserted unquoted, so it must already be a valid JavaScript expression such
        // as a JSON literal; unlike the one-argument overload, loadUrl exceptions are not caught
        // here.
        final String jsCmd = "javascript:" + cbname + "(" + jsonData + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(jsCmd);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = runtime.getWebView();
                    if (webView != null) {
                        webView.loadUrl(jsCmd);
                    }
                }
            });
        }
    }

    /**
     * Java picks the non-varargs overload first, so callJs(name, oneString) resolves to the method
     * above; this one runs for zero or several data strings, or for an explicit array.
     */
    public void callJs(String cbName, final String... jsonData) {
        final WebView webView = runtime.getWebView();
        if (webView == null) {
            return;
        }
        StringBuilder args = new StringBuilder();
        for (int i = 0; i < jsonData.length; i++) {
            if (i > 0) {
                args.append(',');
            }
            // Each value passes through String.valueOf, so a null element becomes the text null,
            // and then through MiscUtil.toJsString; cbName cb with a and b gives javascript:cb(
            // followed by both converted values, joined by a comma, and then ).
            args.append(MiscUtil.toJsString(String.valueOf(jsonData[i])));
        }
        final String jsCmd = "javascript:" + cbName + "(" + args + ")";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.loadUrl(jsCmd);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = runtime.getWebView();
                    if (webView != null) {
                        webView.loadUrl(jsCmd);
                    }
                }
            });
        }
    }

    // 以下都是供各插件重载实现的方法
    protected void onCreate() {

    }

    protected void onDestroy() {

    }

    // 事件类请求，由插件决定是否处理
    protected boolean onEvent(String url, int type, Map<String, Object> info) {
        return false;
    }

    // 页面间或网页与本地的跳转（通过scheme）, plugin可以处理特殊的scheme,这种处理会派发到插件处理
    protected boolean handleRequest(String url, String scheme) {
        return false;
    }

    // 实现js==>native的调用
    protected boolean handleJsRequest(JsBridgeListener listener, String url, String funcName,
            String MethodName, String... args) {
        return false;
    }
}
