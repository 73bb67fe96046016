/*
 * Service provider exposing a NopHttpClientFactory, created once per provider instance and
 * returned on every getHttpClientFactory call. initialize only logs an error-level line and sets
 * nothing up.
 */
package com.tencent.edu.http.nop;

import com.tencent.edu.http.IHttpClientFactory;
import com.tencent.edu.http.log.HttpLog;
import com.tencent.edu.http.spi.HttpClientServiceProvider;

public class NopHttpClientServiceProvider implements HttpClientServiceProvider{
    private static final String TAG = "NopHttpClientServicePro";

    private IHttpClientFactory httpClientFactory = new NopHttpClientFactory();
    @Override
    public IHttpClientFactory getHttpClientFactory() {
        return httpClientFactory;
    }

    @Override
    public void initialize() {
        HttpLog.e(TAG,"NopHttpClientServiceProvider initialize");
    }
}
