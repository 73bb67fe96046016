/*
 * Builds one OkHttp client when the object is constructed and uses it for blocking GET requests.
 * The client has 60-second connect, write and read timeouts, follows redirects, uses only
 * HTTP/1.1, and goes through an HTTP proxy when the http.proxyHost and http.proxyPort system
 * properties are set. Each public method builds a request with buildRequest from a URL, optional
 * headers and optional query parameters, then runs it on the calling thread with execute().
 * downloadFile streams the body into a file that already exists. executeRequest hands the open
 * Response back to the caller, who must close it.
 */
package com.tencent.k12gy.module.video.repository;

import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadHttpClient {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");

    private OkHttpClient client;

    public DownloadHttpClient() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        clientBuilder.followRedirects(true);
        // With only HTTP/1.1 in the list, HTTP/2 is never negotiated, even with servers that offer
        // it.
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        // 基础拦截器，将所有异常都转为IOException
        clientBuilder.addNetworkInterceptor(new ErrorWrappingInterceptor());

        // The proxy is used only when hasProxy finds a non-empty host and a port other than -1.
        // createUnresolved means the proxy host name is not looked up here.
        if (hasProxy()) {
            clientBuilder.proxy(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved(getProxyHost(), getProxyPort())));
        }
        client = clientBuilder.build();
    }

    private Request buildRequest(String url, Map<String, String> headers,Map<String, String> param) {
        HttpUrl.Builder httpBuilder = HttpUrl.parse(url.startsWith("http") ? url : "http:" + url).newBuilder();
        if(param != null){
            for (String key : param.keySet()) {
                String value = (String)param.get(key);
                // addQueryParameter encodes the key and value itself, so the callers pass them
                // raw.
                httpBuilder.addQueryParameter(key,value);
            }
        }

        Request.Builder b = new Request.Builder();
        b.url(httpBuilder.build());

        if (headers == null) {
            return b.build();
        }
        // A header with a null or empty key or value is skipped. addHeader keeps repeated names
        // rather than replacing them.
        for (String key : headers.keySet()) {
            String value = headers.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                b.addHeader(key, value);
            }
        }

        return b.build();
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            ignored.printStackTrace();
        }
    }

    private String getProxyHost() {
        return System.getProperty("http.proxyHost");
    }

    private int getProxyPort() {
        String p = System.getProperty("http.proxyPort");
        // A missing property maps to -1, the value hasProxy treats as "no proxy". A value that
        // isn't a number throws NumberFormatException, and because the constructor calls this
        // method, that exception escapes from the constructor.
        return Integer.parseInt(null == p ? "-1" : p);
    }


    private boolean hasProxy() {
        String proxyHost = getProxyHost();
        int proxyPort = getProxyPort();
        return !TextUtils.isEmpty(proxyHost) && proxyPort != -1;
    }

    /**
     * Registered as a network interceptor, so it runs on every network hop, including each
     * redirect. Any exception from the rest of the chain, runtime ones included, comes back as an
     * IOException that keeps only the message and not the cause. This means callers of execute()
     * only have to handle IOException.
     */
    private static class ErrorWrappingInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            try {
                return chain.proceed(request);
            } catch (Exception e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * The target file must already exist; if it doesn't, the body is closed and nothing is
     * written. FileOutputStream truncates the file rather than appending to it. The status code is
     * not checked, so the body of any response is written, whatever its status.
     */
    private void writeResponseToFile(Response response, File tempFile) throws Exception {
        if (tempFile == null || !tempFile.exists()) {
            closeQuietly(response.body());
            return;
        }
        final byte[] buf = new byte[2048];
        int length = -1;
        InputStream is = null;
        FileOutputStream fo = null;
        if (response.body() == null) {
            return;
        }

        // 保存response到文件
        try {
            is = response.body().byteStream();
            fo = new FileOutputStream(tempFile);
            // Copies the body in chunks of up to 2048 bytes until read returns -1 at the end of
            // the stream.
            while ((length = is.read(buf)) != -1) {
                fo.write(buf, 0, length);
            }
            fo.flush();
        } finally {
            closeQuietly(fo);
            closeQuietly(is);
        }
    }

    /**
     * Returns the same File it was given, whether or not anything was written to it.
     */
    public File downloadFile(String url,  Map<String, String> headers, File downloadFile) throws Exception {
        Request request = buildRequest(url, headers,null);
        Call call = client.newCall(request);
        Response response = call.execute();
        writeResponseToFile(response, downloadFile);
        return downloadFile;
    }

    /**
     * The Response is returned with its body still open, so the caller has to close it to free the
     * connection.
     */
    public Response executeRequest(String url, Map<String, String> headers) throws IOException {
        Request request = buildRequest(url, headers,null);
        Call call = client.newCall(request);
        return call.execute();
    }

    /**
     * Works the same as the three-argument overload, but also adds param to the URL as query
     * parameters.
     */
    public File downloadFile(String url,  Map<String, String> headers, File downloadFile,Map<String,String> param) throws Exception {
        Request request = buildRequest(url, headers,param);
        Call call = client.newCall(request);
        Response response = call.execute();
        writeResponseToFile(response, downloadFile);
        return downloadFile;
    }
}
