// Stand-in for the telemetry SDK: keeps the registered printer of the SDK's own log.
package com.tencent.opentelemetry.api.logging;

public final class DefaultPrintLogger {
    public static volatile IPrinterLogger logger;

    public static void registerLogger(IPrinterLogger printerLogger) {
        logger = printerLogger;
    }
}
