/*
 * Installs itself as the process default uncaught exception handler. On a crash it asks native
 * code to write the formatted stack trace once for each FileLogger among TinyLog's registered
 * loggers, counting each request in crashCount. It then waits up to about ten seconds for
 * onCrashNotify to count them back to zero before handing the crash to the handler saved at
 * registration. Exceptions carrying the ##TINYEXCEPTION## marker, or of type TinyLogException, are
 * only reported and are not passed on. init must run before any crash.
 */
package com.tencent.tinylogsdk.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.tinylogsdk.TinyLog;
import com.tencent.tinylogsdk.file.FileLogger;
import com.tencent.tinylogsdk.formatter.DefaultStackTraceFormatter;
import com.tencent.tinylogsdk.log.LogInterface;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ExceptionHandler implements Thread.UncaughtExceptionHandler, JniInterface.CrashCallBack {

    private final static String TAG = "ExceptionHandler";
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();
    private Thread.UncaughtExceptionHandler _defaultExHandler;
    private int crash_id = 0;
    private static AtomicInteger crashCount = new AtomicInteger(0);
    private final static int MAX_LOG_COUNT = 100;
    private static AtomicInteger reportCount;
    private final static int MAX_WAIT_COUNT = 10;

    private boolean onCrash(Throwable ex) {
        // Returning true here keeps uncaughtException from forwarding these SDK-internal
        // exceptions; only the first 100 of them are reported.
        if ((!TextUtils.isEmpty(ex.getMessage()) && ex.getMessage().contains("##TINYEXCEPTION##")) || ex instanceof TinyLogException) {
            if (reportCount.getAndIncrement() < MAX_LOG_COUNT) {
                TinyLog.report(-1, ex);
            }
            return true;
        }
        try {
            // Each crash gets a new id, shared by every logger's record of it.
            crash_id++;
            DefaultStackTraceFormatter defaultStackTraceFormatter = new DefaultStackTraceFormatter();
            Iterator<Map.Entry<String, LogInterface>> iter = TinyLog.getIterator();
            while (iter.hasNext()) {
                Map.Entry<String, LogInterface> entry = iter.next();
                LogInterface logObj = entry.getValue();
                if (logObj instanceof FileLogger) {
                    FileLogger file = (FileLogger) logObj;
                    // Passes the config's A value as the first argument of crashLog.
                    JniInterface.crashLog(file.getConfig().A , crash_id, defaultStackTraceFormatter.format(ex.getStackTrace()));
                    // One increment per native write request; onCrashNotify decrements it, so zero
                    // means every request has been acknowledged.
                    crashCount.incrementAndGet();
                }
            }
            // 等待native层写完崩溃日志，最多等待MAX_WAIT_COUNT秒
            for (int i = 0; i < MAX_WAIT_COUNT; i++) {
                if (crashCount.get()==0) {
                    break;
                }
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false even if writing or waiting threw, so a real crash is always forwarded.
        return false;

    }

    private void register() {
        _defaultExHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // The counter is created only here, so onCrash depends on register having run first.
        reportCount = new AtomicInteger();
        JniInterface.bindCrashCallBack(this);
    }

    public static void init(){
        INSTANCE.register();
    }

    @Override
    public void onCrashNotify(int crash) {
        // The callback stays bound until the last pending write is acknowledged.
        if (crashCount.decrementAndGet() == 0) {
            JniInterface.unBindCrashCallBack(this);
        }
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        if (!onCrash(ex)) {
            _defaultExHandler.uncaughtException(thread, ex);
        }
    }
}
