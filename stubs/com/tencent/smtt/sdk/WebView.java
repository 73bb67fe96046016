// Stand-in for the X5 web view SDK: a FrameLayout holding Android's own android.webkit.WebView, to which
// every call is handed; X5's own clients and settings are adapted to the system ones.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView webView;
    private final WebSettings settings;
    private WebViewClient webViewClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(webView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        webView.postUrl(url, postData);
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    public void destroy() {
        webView.destroy();
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = webView.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    /**
     * webView is still null if this runs from the FrameLayout constructor, before the field is
     * assigned.
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void setWebViewClient(final WebViewClient client) {
        webViewClient = client;
        webView.setWebViewClient(client == null ? null : client.forSystemView(this));
    }

    /**
     * Only the client's onShowFileChooser is reached through the adapter; unlike the X5 view,
     * which also delivers callbacks such as progress and title changes, those fall to the system
     * defaults here.
     */
    public void setWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client == null ? null : client.forSystemView(this));
    }
}
