/*
 * Uploads a log file over plain HTTP in three asynchronous steps. It posts the key and tags to the
 * presign endpoint, uploads the file to the returned URL via PresignedUploadCallback, and on
 * success posts the key to the report-state endpoint through ReportingUploadListener. Every
 * request goes through OkhttpUtil, so each step's outcome arrives later on an OkHttp dispatcher
 * thread.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogPb.TinylogPb;
import com.tencent.tinylogsdk.Tlog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 日志上传到log平台的http实现；
 */
public class HttpUploader {
    private static final String TAG = "HttpUploader";

    //请求上传地址
    private static final String PRESIGN_URL =
            "https://proxy.example/cgi-proxy/tinylog/get_presignurl";

    //上传完成，通知log平台，上报关键参数
    private static final String REPORT_STATE_URL =
            "https://proxy.example/cgi-proxy/tinylog/report_state";

    /**
     * 向log平台请求上传地址
     *
     * @param key      上传到cos的的key
     * @param headers  cos请求header头
     * @param callback Okhttp回调
     */
    private void requestPresignUrl(String key, Map<String, String> headers, final Callback callback) {
        // Body example: key "k" with headers {path=http} posts
        // {"key":"k","tags":[{"name":"path","value":"http"}]}. With null headers the tags array is
        // omitted. If building the JSON throws, the error is only printed and callback is never
        // called.
        try {
            JSONObject param = new JSONObject();
            param.put("key", key);

            if (headers != null) {
                JSONArray tagJson = new JSONArray();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    JSONObject tag = new JSONObject();
                    tag.put("name", entry.getKey());
                    tag.put("value", entry.getValue());
                    tagJson.put(tag);
                }
                param.put("tags", tagJson);
            }

            OkhttpUtil.post(PRESIGN_URL, param.toString(), callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传完成后通过http通知log平台
     *
     * @param key key
     */
    final void reportState(String key) {
        try {
            JSONObject param = new JSONObject();
            param.put("logFileName", key);

            // Both outcomes are only logged, because the caller's listener has already been told
            // the upload result before this confirmation is sent.
            OkhttpUtil.post(REPORT_STATE_URL, param.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Tlog.i(TAG, "reportState failed:" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Tlog.i(TAG, "reportState success");
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 上传日志文件
     *
     * @param file    要上传的文件
     * @param bizType 上传的业务类型
     * @param key     cos存储的key
     * @param tags    cos的headers头
     * @param listener 上传回调
     */
    public void upload(File file, String bizType, String key, Map<String, String> tags, Uploader.UploadListener listener) {
        // tags must be a non-null, mutable map. Its path entry is overwritten with http so the
        // route that delivered the file is recorded, and the same map is later sent as the tagging
        // header.
        tags.put(Uploader.PATH_KEY, Uploader.HTTP_PATH);
        //通过http请求
        key = TinylogPb.getkey(bizType, key);
        // The derived key, not the raw file name, is what the presign request, the file upload and
        // the later state report all use.
        requestPresignUrl(key, tags, new PresignedUploadCallback(this, listener, tags, file, key));
    }
}
