/*
 * Entry point for uploading a log file along one of two routes. With a tiny channel, it asks the
 * log platform for a presigned URL over that channel and uploads through upload(File,
 * UploadConfig), confirming over the channel or falling back to HTTP. Without a channel, it hands
 * the file to HttpUploader, which calls OkhttpUtil.uploadFile directly. Only the tiny route's
 * wrapper deletes the local file and turns success into a download address.
 */
package com.tencent.tinylogsdk.uploader;

import android.text.TextUtils;

import com.tencent.tiny.TinyChannel;
import com.tencent.tinylogPb.ILogStateReportCallback;
import com.tencent.tinylogPb.PbTinylog;
import com.tencent.tinylogPb.TinylogPb;
import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.Tlog;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 上传管理类；
 */
public class Uploader {
    private static final String TAG = "uploader";

    //http请求key
    public static final String START_TIME_KEY = "start_time";
    public static final String END_TIME_KEY = "end_time";
    /**
     * Tag entry recording the route taken. Its value is TINY_PATH or HTTP_PATH, and it travels in
     * the tagging header.
     */
    public static final String PATH_KEY = "path";

    //上传方式
    public static final String TINY_PATH = "tiny";
    public static final String HTTP_PATH = "http";

    HttpUploader httpUploader = new HttpUploader();//http实现上传类

    /**
     * Progress gets the total file length and the bytes sent so far. onResponse gets the success
     * flag and a message whose content depends on the route.
     */
    public interface UploadListener {
        void onProgress(long total, long current);

        void onResponse(boolean result, String msg);
    }

    /**
     * upload http上传参数
     */
    public static class UploadConfig {
        public String url;
        public String method;
        public String fileName;
        public Map<String, String> headers;
        public UploadListener listener;

        public UploadConfig(String url, String method, String fileName, Map<String, String> headers, UploadListener listener) {
            this.url = url;
            this.method = method;
            this.fileName = fileName;
            this.listener = listener;
            this.headers = headers;
        }

        /**
         * 上传header不加内容
         */
        public UploadConfig(String url, String method, String fileName, UploadListener listener) {
            this.url = url;
            this.method = method;
            this.fileName = fileName;
            this.listener = listener;
            this.headers = null;
        }

        /**
         * Defaults the method to put and sends no tagging header.
         */
        public UploadConfig(String url, String fileName, UploadListener listener) {
            this.url = url;
            this.method = "put";
            this.fileName = fileName;
            this.listener = listener;
            this.headers = null;
        }
    }

    /**
     * upload tiny上传参数
     */
    public static class TinyUploadConfig {
        /**
         * A null channel sends the upload over HTTP instead.
         */
        public TinyChannel channel;
        public String bizType;
        public String fileName;
        /**
         * Must be a non-null, mutable map, because both routes write the path entry into it.
         */
        public Map<String, String> headers;
        public UploadListener listener;

        public TinyUploadConfig(TinyChannel channel, String bizType, String fileName, UploadListener listener, Map<String, String> headers) {
            this.channel = channel;
            this.bizType = bizType;
            this.fileName = fileName;
            this.listener = listener;
            this.headers = headers;
        }
    }

    /**
     * 校验并判断参数，是否继续上传
     */
    private boolean validateConfig(File file, UploadConfig config) {
        // Checks run in this order and only the first failure is reported. For example, an empty
        // url together with a missing file reports "url is null". A null config gets no callback
        // because it has no listener.
        boolean result = true;
        String msg = null;
        if (config == null) {
            msg = "uploadConfig is null";
            result = false;
        } else if (TextUtils.isEmpty(config.url)) {
            msg = "url is null";
            result = false;
        } else if (file == null || !file.exists()) {
            msg = "file is null";
            result = false;
        } else if (TextUtils.isEmpty(config.method)) {
            msg = "method is null";
            result = false;
        } else if (TextUtils.isEmpty(config.fileName)) {
            msg = "fileName is null";
            result = false;
        }
        if (!result && config != null && config.listener != null) {
            config.listener.onResponse(false, msg);
        }
        return result;
    }

    /**
     * 通过tiny通道上传完成后，对log平台的上报
     */
    final void reportState(TinylogPb tinyLog, String key) {

        //上传完成，到log平台的上报
        tinyLog.logStateReport(PbTinylog.LogStateReportReq.newBuilder().setLogFileName(key).build(), new ILogStateReportCallback() {
            @Override
            public void onError(int errno, String errmsg) {
                Tlog.i(TAG, "upload callback failed,code=" + errno + ",msg = " + errmsg);

                //上报失败错误
                TinyLog.report(errno, new Exception("pbCallBack error:" + errmsg));
            }

            @Override
            public void onSuccess() {
                Tlog.i(TAG, "upload callback success");
            }
        });
    }

    /**
     * 校验并上传文件， 根据类型分别选择http上传和tiny通道上传
     */
    public void upload(File file, TinyUploadConfig config) {
        // A missing file returns without calling the listener, unlike the other overload, which
        // reports validation failures.
        if (file == null || !file.exists()) {
            return;
        }

        //如果tiny通道不存在，直接http上传
        if (config.channel == null) {
            httpUploader.upload(file, config.bizType, config.fileName, config.headers, config.listener);
            return;
        }

        //上传方式用于跟踪消息结果
        config.headers.put(PATH_KEY, TINY_PATH);

        //初始化tiny通道消息
        TinylogPb tinyLog = new TinylogPb();
        tinyLog.setTinyChannel(config.channel);

        //向log平台请求上传地址
        String key = TinylogPb.getkey(config.bizType, config.fileName);
        tinyLog.reqUploadUrl(key, config.headers, new TinyPresignCallback(this, key, config, tinyLog, file));
    }

    /**
     * 上传文件的具体方式，获得上传临时路径后调用；
     *
     * @param file       上传文件
     * @param uploadConf 上传参数
     */
    public void upload(final File file, final UploadConfig uploadConf) {
        if (!validateConfig(file, uploadConf)) {
            return;
        }

        //上传到cos结果回调
        UploadListener listener = new UploadListener() {
            @Override
            public void onProgress(long total, long process) {
                if (uploadConf.listener != null) {
                    uploadConf.listener.onProgress(total, process);
                }
            }

            @Override
            public void onResponse(boolean result, String msg) {
                //成功时返回日志下载地址
                if (uploadConf.listener != null) {
                    // An exception thrown by the listener is printed and ignored, so the file
                    // deletion and error report below still run.
                    try {
                        if (result) {
                            String address = "http://logs.example/log/cgi/downloadLog?filename=" + URLEncoder.encode(uploadConf.fileName);
                            uploadConf.listener.onResponse(result, address);
                        } else {
                            uploadConf.listener.onResponse(result, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (file != null && file.exists()) {
                    file.delete();
                }

                //上报上传失败错误
                if (!result) {
                    TinyLog.report(4, new Exception("upload error:" + msg));
                }
            }
        };

        // uploadFile is asynchronous, so only exceptions thrown while building the request land
        // here. They go to the same wrapper, so the file is deleted and the failure reported just
        // as for a failed upload.
        try {
            OkhttpUtil.uploadFile(uploadConf.url, uploadConf.method, uploadConf.headers, file, listener);
        } catch (Exception e) {
            listener.onResponse(false, e.getMessage());
        }
    }
}
