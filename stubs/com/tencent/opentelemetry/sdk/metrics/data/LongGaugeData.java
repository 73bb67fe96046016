// Stand-in for the telemetry SDK: a gauge of longs.
package com.tencent.opentelemetry.sdk.metrics.data;

public abstract class LongGaugeData implements PointsSource<LongPointData> {
}
