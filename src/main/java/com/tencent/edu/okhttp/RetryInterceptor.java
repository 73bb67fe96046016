/*
 * Re-sends the same request while the OkHttp response is not successful (outside 2xx), up to
 * maxRetryTime extra attempts. An IOException thrown by proceed propagates without any retry.
 */
package com.tencent.edu.okhttp;

import com.tencent.edu.http.log.HttpLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    private int maxRetryTime;

    private static final String TAG = "RetryInterceptor";

    public RetryInterceptor(int maxTimeout) {
        this.maxRetryTime = maxTimeout;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        int retryCount = 0;
        // With maxRetryTime 2 the request is sent at most 3 times; 0 disables retrying.
        while (!response.isSuccessful() && retryCount < maxRetryTime) {
            HttpLog.e(TAG, "okhttp retry again, retryTime:%d/maxRetryTime:%d", retryCount, maxRetryTime);
            retryCount++;
            // The discarded response is closed to release its connection before proceeding again.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
