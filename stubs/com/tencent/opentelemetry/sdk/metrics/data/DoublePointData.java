// Stand-in for the telemetry SDK: a metric point.
package com.tencent.opentelemetry.sdk.metrics.data;

public interface DoublePointData extends PointData {
}
