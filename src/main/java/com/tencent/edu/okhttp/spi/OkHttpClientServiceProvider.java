/*
 * Exposes an OkHttpClientFactory through the HttpClientServiceProvider interface from one eagerly
 * created shared instance. The factory exists only after initialize runs; before that,
 * getHttpClientFactory returns null.
 */
package com.tencent.edu.okhttp.spi;

import com.tencent.edu.http.IHttpClientFactory;
import com.tencent.edu.http.spi.HttpClientServiceProvider;
import com.tencent.edu.okhttp.OkHttpClientFactory;

public class OkHttpClientServiceProvider implements HttpClientServiceProvider {

    private OkHttpClientFactory mOkHttpClientFactory;
    private static OkHttpClientServiceProvider mProvider = new OkHttpClientServiceProvider();

    public static OkHttpClientServiceProvider getProvider() {
        return mProvider;
    }

    @Override
    public void initialize() {
        mOkHttpClientFactory = new OkHttpClientFactory();
    }

    @Override
    public IHttpClientFactory getHttpClientFactory() {
        return mOkHttpClientFactory;
    }
}
