// Stand-in for the X5 web view SDK: one entry of a web view's history.
package com.tencent.smtt.sdk;

public class WebHistoryItem {
    private final String url;

    WebHistoryItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
