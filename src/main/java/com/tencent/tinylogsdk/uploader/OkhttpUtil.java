/*
 * Wraps one shared OkHttp client for the uploader. It offers asynchronous JSON posts whose results
 * go to a caller callback, and asynchronous file uploads that stream the file, report byte
 * progress and turn the HTTP outcome into an UploadListener result. The map passed as headers is
 * not sent as separate headers but URL-encoded into a single tagging header value. Neither method
 * blocks.
 */
package com.tencent.tinylogsdk.uploader;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class OkhttpUtil {
    private static final String TAG = "OkhttpUtil";
    /**
     * One client serves all calls, so connections and the dispatcher are shared. Connect, read and
     * write may each take up to 60 seconds, and OkHttp retries failed connections.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build();

    // 自定义一个请求体，用于监听上传进度
    private static RequestBody createRequestBody(final MediaType contentType, final File file, final long fileSize, final Uploader.UploadListener uploadListener) {
        // The file's length is reported up front so a fixed Content-Length is sent, and the file
        // is opened only when OkHttp writes the body.
        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return fileSize;  // 返回文件的长度
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try {
                    Source filesource = Okio.source(file);
                    Buffer buf = new Buffer();

                    // progress grows by each chunk, so the second onProgress argument counts the
                    // bytes written. Example: 5000 bytes read in 2048-byte chunks gives 2048, 4096, 5000.
                    long progress = 0, total = contentLength();
                    long read;
                    // Each read copies at most 2048 bytes, so onProgress fires once per chunk; an
                    // empty file produces no progress calls.
                    while ((read = filesource.read(buf, 2048)) != -1) {
                        sink.write(buf, read);
                        if (uploadListener != null) {
                            progress = progress + read;
                            uploadListener.onProgress(total, progress);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    public static final String COS_TAGGING_HEADER = "x-cos-tagging";

    /**
     * Example: {path=http, end_time=a b} yields "path=http&end_time=a+b" in the map's iteration
     * order, since URLEncoder encodes a space as +. A null map gives null and an empty map gives
     * "", and uploadFile skips the header in both cases.
     */
    private static String buildTagQuery(Map<String, String> map) {
        if (map == null) return null;
        StringBuilder builder = new StringBuilder();
        for (Iterator<Map.Entry<String, String>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            String name = URLEncoder.encode(entry.getKey());
            //使用 = 连接 key 和 value
            builder.append(name);
            builder.append("=");
            String value = URLEncoder.encode(entry.getValue());
            builder.append(value);
            if (it.hasNext()) {
                //使用 & 连接每一个键值对
                builder.append("&");
            }
        }
        return builder.toString();
    }

    /**
     * 通用的 POST 请求方法。
     *
     * @param url  请求的 URL 地址。
     * @param json 请求的 Body 内容，以 JSON 格式传输。
     */
    public static void post(String url, String json, final Callback delegate) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);
        Request request = new Request.Builder().url(url).post(requestBody).build();
        Call call = client.newCall(request);
        // 不会像execute()一样阻塞请求
        call.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, e.getMessage());
                if (delegate != null) {
                    delegate.onFailure(call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (delegate != null) {
                    delegate.onResponse(call, response);
                }
            }
        });
    }

    /**
     * 上传文件的请求方法，method 为 put 时使用 PUT，否则使用 POST
     *
     * @param file   待上传的文件
     * @param url    请求的 URL 地址
     */
    public static Call uploadFile(String url, String method, final Map<String, String> headers, File file, final Uploader.UploadListener listener) {
        // A missing file returns null without calling listener, so the caller gets no result in
        // that case.
        if (file == null || !file.exists()) {
            return null;
        }
        RequestBody requestBody = createRequestBody(MediaType.parse("application/octet-stream"), file, file.length(), listener);
        String tags = buildTagQuery(headers);
        Request.Builder builder;
        // The method is matched case-insensitively, so "PUT" and "put" both give a PUT request.
        // Null, empty or any other value gives POST.
        if (!TextUtils.isEmpty(method) && "put".equals(method.toLowerCase())) {
            builder = new Request.Builder().url(url).put(requestBody);
        } else {
            builder = new Request.Builder().url(url).post(requestBody);
        }
        if (!TextUtils.isEmpty(tags)) {
            builder.addHeader(COS_TAGGING_HEADER, tags);
        }
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onResponse(false, e.getMessage());
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (listener != null) {
                    // Only status 200 counts as success. Any other code, including other 2xx
                    // codes, is reported as a failure carrying the status message.
                    if (response.code() == 200) {
                        listener.onResponse(true, response.message());
                    } else {
                        listener.onResponse(false, response.message());
                    }
                }
            }
        });
        // Cancelling the returned Call ends in onFailure, which reports false to listener.
        return call;
    }
}
