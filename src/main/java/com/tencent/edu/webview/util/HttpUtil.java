/*
 * Blocking HTTP helper over HttpURLConnection. openUrl encodes the Bundle as a form string. For
 * GET the string is appended to the URL; for any other method it is written as the body. The call
 * then requires status 200 and reads the body as UTF-8 through MiscUtil.inputStream2Byte. Exactly
 * one of the two callbacks runs, on the calling thread.
 */
package com.tencent.edu.webview.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUtil {
    private static final int TIMEOUT_MS = 15000;

    public interface ResultCallback<T> {
        void get(T result);
    }

    public interface OpenUrlCallback<T> {
        void onSuccess(T result);

        void onFailure(Exception e);
    }

    /**
     * 在调用线程上请求 url：GET 的参数拼到 query 中，其他方法以表单发送；HTTP 200 时回调响应文本，
     * 无网络、非 200 或出错时回调 onFailure。
     */
    public static void openUrl(Context context, String url, String method, Bundle params,
            Map<String, String> headers, OpenUrlCallback<String> callback) {
        // Assigned only on the success path; the catch returns, so result is always set when
        // onSuccess runs.
        String result;
        HttpURLConnection conn = null;
        try {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                throw new IOException("network unavailable");
            }
            Uri.Builder form = new Uri.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    // Each value goes through String.valueOf, so a null value is sent as the text
                    // "null" and a number as its decimal form.
                    form.appendQueryParameter(key, String.valueOf(params.get(key)));
                }
            }
            // Null when no parameter was added, which skips both the URL suffix and the request
            // body.
            String query = form.build().getEncodedQuery();
            boolean isGet = "GET".equalsIgnoreCase(method);
            if (isGet && query != null) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    // Headers are set before any output is written, because a connection rejects
                    // header changes once it is connected.
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!isGet && query != null) {
                conn.setDoOutput(true);
                // Set after the caller's headers, so it replaces any Content-Type they gave.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Any other status, including 201 or 204, counts as a failure; the message names the
            // code and the final URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            try {
                result = new String(MiscUtil.inputStream2Byte(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // The network check, a bad URL, a bad status and read errors all end here; finally
            // still disconnects afterwards.
            callback.onFailure(e);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        callback.onSuccess(result);
    }
}
