// Stand-in for the X5 web view SDK: the cookie store, kept by the system web view's CookieManager.
package com.tencent.smtt.sdk;

public class CookieManager {
    private static CookieManager instance;
    private final android.webkit.CookieManager cookies = android.webkit.CookieManager.getInstance();

    public static synchronized CookieManager getInstance() {
        if (instance == null) {
            instance = new CookieManager();
        }
        return instance;
    }

    public void setAcceptCookie(boolean accept) {
        cookies.setAcceptCookie(accept);
    }

    public void setCookie(String url, String value) {
        cookies.setCookie(url, value);
    }

    public void removeAllCookie() {
        cookies.removeAllCookie();
    }

    public void removeSessionCookie() {
        cookies.removeSessionCookie();
    }

    public void removeExpiredCookie() {
        cookies.removeExpiredCookie();
    }
}
