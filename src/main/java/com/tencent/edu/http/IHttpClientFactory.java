/*
 * Builds HttpClient instances, either with defaults or from a given HttpConfigs.
 */
package com.tencent.edu.http;

public interface IHttpClientFactory {
    HttpClient getHttpClient();

    /**
     * 按配置获取httpClient
     */
    HttpClient getHttpClient(HttpConfigs config);
}
