/*
 * Caches one HttpClient per HttpConfigs key: getHttpClient returns the stored client when the map
 * has one, and otherwise builds an OkHttpClient under a lock and stores it. The no-argument form
 * uses HttpConfigs.DEFAULT.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.HttpClient;
import com.tencent.edu.http.HttpConfigs;
import com.tencent.edu.http.IHttpClientFactory;
import com.tencent.edu.http.log.HttpLog;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class OkHttpClientFactory implements IHttpClientFactory {
    private static final String TAG = "OkHttpClientFactory";

    private ConcurrentMap<HttpConfigs, HttpClient> clients = new ConcurrentHashMap<>();


    @Override
    public HttpClient getHttpClient() {
        return getHttpClient(HttpConfigs.DEFAULT);
    }

    public void removeClient(HttpConfigs configs) {
        clients.remove(configs);
    }

    @Override
    public HttpClient getHttpClient(HttpConfigs configs) {
        HttpClient httpClient = clients.get(configs);
        if (httpClient != null) {
            return httpClient;
        }

        // Checked again inside the lock so that two threads asking for the same configs at once
        // build only one client.
        synchronized (this) {
            httpClient = clients.get(configs);
            if (httpClient != null) {
                return httpClient;
            }
            httpClient = new OkHttpClient(configs);
            clients.put(configs, httpClient);
        }
        HttpLog.d(TAG, "new OkHttpClient, configs:%s", configs);
        return httpClient;
    }
}
