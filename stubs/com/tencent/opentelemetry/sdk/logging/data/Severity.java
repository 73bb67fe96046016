// Stand-in for the telemetry SDK: log record severities.
package com.tencent.opentelemetry.sdk.logging.data;

public enum Severity {
    INFO,
    ERROR
}
