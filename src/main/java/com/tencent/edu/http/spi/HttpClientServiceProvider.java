package com.tencent.edu.http.spi;

import com.tencent.edu.http.IHttpClientFactory;

/**
 * A provider of HTTP clients: HttpClientFactory initializes the one it uses, then asks it for its
 * factory.
 */
public interface HttpClientServiceProvider {
    IHttpClientFactory getHttpClientFactory();

    void initialize();
}
