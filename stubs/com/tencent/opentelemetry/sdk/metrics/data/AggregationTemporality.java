// Stand-in for the telemetry SDK: whether sums are exported as deltas.
package com.tencent.opentelemetry.sdk.metrics.data;

public enum AggregationTemporality {
    DELTA
}
