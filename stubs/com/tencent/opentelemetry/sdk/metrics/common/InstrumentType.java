// Stand-in for the telemetry SDK: kinds of metric instruments.
package com.tencent.opentelemetry.sdk.metrics.common;

public enum InstrumentType {
    COUNTER,
    HISTOGRAM
}
