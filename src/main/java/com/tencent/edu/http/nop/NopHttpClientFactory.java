/*
 * Returns the one NopHttpClient.INSTANCE from both getHttpClient methods and ignores any
 * HttpConfigs passed, so every caller shares one logging-only client.
 */
package com.tencent.edu.http.nop;

import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.IHttpClientFactory;

public class NopHttpClientFactory implements IHttpClientFactory {
    @Override
    public HttpClient getHttpClient(HttpConfigs httpConfigs) {
        return NopHttpClient.INSTANCE;
    }

    @Override
    public HttpClient getHttpClient() {
        return NopHttpClient.INSTANCE;
    }
}
