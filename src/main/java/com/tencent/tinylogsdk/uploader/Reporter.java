/*
 * Throttles exception reports so that a given error code and message reaches the ExceptionReporter
 * at most once per ten minutes. The key is recorded before reporting. A task posted to a private
 * HandlerThread removes the key when the interval ends, which reopens reporting for it.
 */
package com.tencent.tinylogsdk.uploader;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 错误上报模块：相同的错误在10分钟内只上报一次，到时后恢复上报；
 */
public class Reporter {

    private static final int REPORT_INTERVAL_MS = 600000;//错误恢复时间间隔

    private Map<String, Throwable> reportedKeys = new ConcurrentHashMap<>();
    private HandlerThread reporterThread;
    private Handler handler;
    private ExceptionReporter exceptionReporter;

    public Reporter() {
        //额外开启一个线程， 等待动作，上报完成后的按时恢复
        reporterThread = new HandlerThread("ExceptionReporter");
        reporterThread.start();
        handler = new Handler(reporterThread.getLooper());
    }

    /**
     * 上报异常
     */
    public void report(int error_code, Throwable throwable) {
        // Example: code 4 with message "upload error:x" gives key "4upload error:x". The same code
        // and message within the window are dropped, even when the Throwable object differs.
        final String key = error_code + throwable.getMessage();
        boolean shouldReport;
        // Check and insert happen under one lock, so two threads reporting the same key at once
        // produce a single report; the report itself runs outside the lock. With no
        // ExceptionReporter set nothing is recorded, so the error is not held back once a reporter
        // is set later.
        synchronized (reportedKeys) {
            shouldReport = !reportedKeys.containsKey(key) && exceptionReporter != null;
            if (shouldReport) {
                //上报错误， 放到缓存， 等待按时恢复
                reportedKeys.put(key, throwable);
            }
        }
        if (shouldReport) {

            exceptionReporter.reporter(error_code, throwable);
            //一定时间后可以恢复上报异常
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportedKeys.remove(key);
                }
            }, REPORT_INTERVAL_MS);
        }
    }

    public void setExceptionReporter(ExceptionReporter exceptionReporter) {
        this.exceptionReporter = exceptionReporter;
    }

}
