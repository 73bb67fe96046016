/*
 * Receives the tiny channel's answer to a request for a presigned upload URL. On success it
 * uploads the file straight to that URL through Uploader, with a ForwardingUploadListener that
 * later confirms the upload or falls back. On error it reports the failure and restarts the whole
 * upload over HTTP with the original config.
 */
package com.tencent.tinylogsdk.uploader;

import com.tencent.tinylogPb.ITinylogCallback;
import com.tencent.tinylogPb.PbTinylog;
import com.tencent.tinylogPb.TinylogPb;
import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;

import java.io.File;

/**
 * 向log平台请求上传临时地址回调
 */
class TinyPresignCallback implements ITinylogCallback {
    final Uploader uploader;
    final String key;
    final Uploader.TinyUploadConfig config;
    final TinylogPb tinyLog;
    final File file;

    TinyPresignCallback(Uploader uploader, String key, Uploader.TinyUploadConfig config, TinylogPb tinyLog, File file) {
        this.uploader = uploader;
        this.key = key;
        this.config = config;
        this.tinyLog = tinyLog;
        this.file = file;
    }

    @Override
    public void onError(int errCode, String errMsg) {
        Tlog.i("uploader", "onError，code = " + errCode + ",msg = " + errMsg);

        //向log平台请求上传临时地址失败，上报错误
        TinyLog.report(errCode, new Exception("reqUploadUrl error，" + errMsg));

        //更换通道，采用http上传
        uploader.httpUploader.upload(file, config.bizType, config.fileName, config.headers, config.listener);
    }

    @Override
    public void onSuccess(PbTinylog.PresignUrlRsp rsp) {
        Tlog.i("uploader", "onSuccess: method:" + rsp.getHttpMethod() + ",url:" + rsp.getUrl());

        //通过临时路径，直接向cos上传
        Uploader.UploadConfig config = new Uploader.UploadConfig(
                rsp.getUrl(),
                rsp.getHttpMethod(),
                key,
                this.config.headers,
                new ForwardingUploadListener(this));
        uploader.upload(file, config);
    }
}
