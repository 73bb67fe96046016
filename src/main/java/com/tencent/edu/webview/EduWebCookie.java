/*
 * Lets web code ask its host for the A2 key string and write a cookie for a host into the given
 * CookieManager.
 */
package com.tencent.edu.webview;

import androidx.annotation.NonNull;

import com.tencent.smtt.sdk.CookieManager;

public interface EduWebCookie {
    String getA2Key();

    void setCookie(@NonNull CookieManager cookieManager, @NonNull String host, @NonNull String cookie);

}
