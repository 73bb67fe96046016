/*
 * Final step of the HTTP upload route. It forwards progress and the file upload's result to the
 * caller's listener, and only on success tells the log platform over HTTP which key was uploaded.
 * A failure here ends the route with no retry.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

class ReportingUploadListener implements Uploader.UploadListener {
    final PresignedUploadCallback callback;

    ReportingUploadListener(PresignedUploadCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onProgress(long total, long current) {
        if (callback.listener != null) {
            callback.listener.onProgress(total, current);
        }
    }

    @Override
    public void onResponse(boolean result, String msg) {
        Tlog.i("HttpUploader", "result = " + result + ",msg = " + msg);

        //回调结果
        if (callback.listener != null) {
            callback.listener.onResponse(result, msg);
        }

        //上传成功后通知log平台
        if (result) {
            callback.uploader.reportState(callback.key);
        }
    }
}
