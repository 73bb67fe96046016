/*
 * Queues offline-package downloads on one shared single-thread executor, so downloads run one at a
 * time in submission order. When there is no network, nothing is fetched and the callback receives
 * RESULT_IO_ERROR.
 */
package com.tencent.edu.webview.download;

import android.content.Context;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.util.NetworkUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 离线包下载：在下载线程上把包下到 destZip，结束后在该线程回调 AsyncBack。
 */
public class OfflineDownloader extends Downloader {
    private static final String TAG = "OfflineDownloader";
    /**
     * One worker for the whole process, so a slow download delays every download queued after it.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void startDownload(final Context context, final String url, final int size, final String destZip,
            final AsyncBack callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int result = NetworkUtil.isNetworkAvailable(context) ? download(url, size, destZip) : RESULT_IO_ERROR;
                EduLog.i(TAG, "download " + url + " => " + destZip + ", result " + result);
                callback.loaded(destZip, result);
            }
        });
    }
}
