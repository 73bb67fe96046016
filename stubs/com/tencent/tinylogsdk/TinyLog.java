// Stand-in for the tinylog SDK core: keeps the loggers by name, hands every log item to each of
// them (the default one writes to logcat) and reports the SDK's own errors through Reporter.
package com.tencent.tinylogsdk;

import android.content.Context;
import android.util.Log;

import com.tencent.tinylogsdk.file.FileLogger;
import com.tencent.tinylogsdk.log.LogInterface;
import com.tencent.tinylogsdk.log.LogItem;
import com.tencent.tinylogsdk.uploader.ExceptionReporter;
import com.tencent.tinylogsdk.uploader.Reporter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TinyLog {
    /** The application context, set by initWithDefaultLogger. */
    public static Context a;

    private static final Map<String, LogInterface> loggers = new ConcurrentHashMap<>();
    private static Reporter reporter;

    public static void initWithDefaultLogger(Context context) {
        a = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        loggers.put("default", item -> Log.println(item.logLevel(), item.tag, item.toString()));
    }

    public static void addLogger(FileLogger logger) {
        loggers.put(logger.getName(), logger);
    }

    public static FileLogger getFileLogger(String name) {
        LogInterface logger = loggers.get(name);
        return logger instanceof FileLogger ? (FileLogger) logger : null;
    }

    public static Iterator<Map.Entry<String, LogInterface>> getIterator() {
        return loggers.entrySet().iterator();
    }

    public static void setExceptionReporter(ExceptionReporter exceptionReporter) {
        reporter().setExceptionReporter(exceptionReporter);
    }

    public static void report(int code, Throwable throwable) {
        reporter().report(code, throwable);
    }

    static void log(LogItem item) {
        for (LogInterface logger : loggers.values()) {
            logger.log(item);
        }
    }

    private static synchronized Reporter reporter() {
        if (reporter == null) {
            reporter = new Reporter();
        }
        return reporter;
    }
}
