// Stand-in for the telemetry SDK: where the SDK writes its own log.
package com.tencent.opentelemetry.api.logging;

public interface IPrinterLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable tr);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable tr);

    boolean isColorLevel();

    boolean isDebug();
}
