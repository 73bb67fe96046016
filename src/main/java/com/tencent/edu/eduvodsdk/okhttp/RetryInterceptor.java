/*
 * Re-sends the same request while the response code is outside 200–299. With maxRetries 2, a
 * request goes out at most three times, and the last response is returned even if it failed.
 * IOExceptions from proceed are not caught, so a network error ends the loop.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import com.tencent.edu.arm.player.log.ARMLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private static final String LOG_TAG = "RetryInterceptor";

    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryCount = 0;
        while (!response.isSuccessful() && retryCount < maxRetries) {
            retryCount++;
            ARMLog.e(LOG_TAG, "retryNum=%s, url=%s",retryCount, request.url().toString());
            // Each discarded response is closed to free its connection before the request is sent
            // again.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
