/*
 * Lazily builds one shared OkHttpClient with 30-second connect, read and write timeouts. Its
 * RetryInterceptor re-sends a non-successful request up to two more times. It resolves hosts with
 * the system DNS, whereas DnsOkHttpClient uses a custom resolver.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DefaultOkHttpClient {
    private static final String LOG_TAG = "DefaultOkHttpClient";


    private static OkHttpClient client = null;

    public static OkHttpClient getDefaultClient() {
        if (client == null) {
            synchronized (DnsOkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(2))
                            .readTimeout(30,TimeUnit.SECONDS)
                            .writeTimeout(30,TimeUnit.SECONDS)
                            .connectTimeout(30,TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
