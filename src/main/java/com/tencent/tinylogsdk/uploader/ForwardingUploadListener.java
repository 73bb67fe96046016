/*
 * Relays the result of a direct upload to a presigned URL, obtained over the tiny channel, back to
 * the caller's listener. It then either confirms the upload to the log platform over that channel
 * or retries through the HTTP uploader. All its state is read from the TinyPresignCallback that
 * created it.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogsdk.Tlog;

class ForwardingUploadListener implements Uploader.UploadListener {
    final TinyPresignCallback callback;

    ForwardingUploadListener(TinyPresignCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgress(long total, long current) {
        if (callback.config.listener != null) {
            callback.config.listener.onProgress(total, current);
        }
    }

    /**
     * On success, msg is the download address built by Uploader's wrapper listener. On failure,
     * the caller's listener has already been given false before the HTTP retry starts, so it can
     * receive a second result.
     */
    @Override
    public void onResponse(boolean result, String msg) {
        Tlog.i("uploader", "result = " + result + ",msg = " + msg);

        //回调结果
        if (callback.config.listener != null) {
            callback.config.listener.onResponse(result, msg);
        }

        //cos上传是否成功，进行不同的上报
        if (result) {
            //cos上传成功，通过tiny通道通知log平台
            callback.uploader.reportState(callback.tinyLog, callback.key);
        } else {
            //cos上传失败，使用http进行上传
            callback.uploader.httpUploader.upload(callback.file, callback.config.bizType, callback.config.fileName, callback.config.headers, callback.config.listener);
        }
    }
}
