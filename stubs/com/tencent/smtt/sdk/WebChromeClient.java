// Stand-in for the X5 web view SDK: the browser-chrome client; the system web view's file chooser is handed to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    android.webkit.WebChromeClient forSystemView(final WebView owner) {
        return new android.webkit.WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, final android.webkit.ValueCallback<Uri[]> callback,
                    android.webkit.WebChromeClient.FileChooserParams params) {
                return WebChromeClient.this.onShowFileChooser(owner, new ValueCallback<Uri[]>() {
                    @Override
                    public void onReceiveValue(Uri[] value) {
                        callback.onReceiveValue(value);
                    }
                }, new com.tencent.smtt.sdk.WebChromeClient.FileChooserParams());
            }
        };
    }

    /** What the page asked to choose; the callers read nothing from it. */
    public static class FileChooserParams {
    }
}
