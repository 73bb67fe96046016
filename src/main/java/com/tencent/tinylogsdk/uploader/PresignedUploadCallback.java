/*
 * Handles the presign response of an HTTP upload. It carries the uploader, caller listener, tags,
 * file and derived key from HttpUploader.upload, extracts the upload URL and method from the
 * reply, and starts the file upload with a ReportingUploadListener. If the presign request itself
 * fails, the failure goes straight to the caller's listener.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class PresignedUploadCallback implements Callback {
    final HttpUploader uploader;
    final Uploader.UploadListener listener;
    /**
     * The tag map, already holding path=http, which is sent again as the tagging header of the
     * file upload.
     */
    final Map headers;
    final File file;
    final String key;

    PresignedUploadCallback(HttpUploader uploader, Uploader.UploadListener listener, Map headers, File file, String key) {
        this.uploader = uploader;
        this.listener = listener;
        this.headers = headers;
        this.file = file;
        this.key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        //请求上传地址失败
        Tlog.i("HttpUploader", "upload failed:" + e.getMessage());

        //回调失败
        if (listener != null) {
            listener.onResponse(false, e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            //请求上传路径成功
            String resJsonStrg = response.body().string();
            JSONObject resJson = new JSONObject(resJsonStrg);
            JSONObject result = resJson.getJSONObject("result");

            //得到url，发起上传
            String request_url = result.getString("url");
            String request_method = result.getString("httpMethod");
            OkhttpUtil.uploadFile(request_url, request_method, headers, file, new ReportingUploadListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onResponse(false, e.getMessage());
            }
        }
    }
}
