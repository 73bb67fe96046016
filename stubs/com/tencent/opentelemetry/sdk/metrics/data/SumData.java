// Stand-in for the telemetry SDK: a sum's points, monotonicity and temporality.
package com.tencent.opentelemetry.sdk.metrics.data;

public interface SumData<T extends PointData> extends PointsSource<T> {
    boolean isMonotonic();

    AggregationTemporality getAggregationTemporality();
}
