/*
 * Extends the smtt SDK WebView with a process-wide setup step and loading helpers. InitWebView
 * gives HtmlCheckUpdate its storage directory and sets content debugging; after the first
 * successful call, later calls return early. loadUrlForLocal asks HtmlCheckUpdate to map the URL
 * and posts the load to the view. That load, like loadUrlOrg, goes through super.loadUrl.
 */
package com.tencent.edu.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.edu.webview.offline.HtmlCheckUpdate;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 教育 Web 容器基类：进程内一次的全局初始化（离线包目录、调试开关），以及各种加载方式。
 */
public class EduWebView extends WebView {
    /**
     * Static and set only by InitWebView; nothing in this class resets it.
     */
    private static boolean webViewInited = false;

    public EduWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean isWebViewInited() {
        return webViewInited;
    }

    /**
     * 离线包放在 storagePath 下；SD 卡未挂载时放在应用私有目录。
     */
    public static synchronized void InitWebView(Context context, boolean sdcardMounted, boolean debug, String storagePath) {
        if (webViewInited) {
            return;
        }
        HtmlCheckUpdate.initEnv(sdcardMounted ? storagePath : context.getFilesDir().getPath());
        WebView.setWebContentsDebuggingEnabled(debug);
        // Set last, so if initEnv throws, a later call runs the whole setup again.
        webViewInited = true;
    }

    public void initWebView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    /**
     * 有离线包的页面（url 带 _bid）换成离线包中的地址再加载，否则加载原地址。
     */
    public void loadUrlForLocal(String url) {
        HtmlCheckUpdate.transToLocalUrl(getContext(), url, new HtmlCheckUpdate.TransUrl.AsyncCallBack() {
            @Override
            public void loaded(final String localUrl, String loadMode) {
                // post() runs the load on the view's UI thread, whichever thread delivers the
                // callback.
                post(new Runnable() {
                    @Override
                    public void run() {
                        loadTrimmedUrl(localUrl);
                    }
                });
            }
        });
    }

    /**
     * 原样加载，不经子类对 loadUrl 的处理。
     */
    public void loadUrlOrg(String url) {
        super.loadUrl(url);
    }

    protected void loadTrimmedUrl(String url) {
        // Spaces or line breaks around the mapped URL are removed before loading.
        super.loadUrl(url.trim());
    }
}
