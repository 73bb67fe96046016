// Stand-in for the telemetry SDK: a summary.
package com.tencent.opentelemetry.sdk.metrics.data;

public abstract class DoubleSummaryData implements PointsSource<DoubleSummaryPointData> {
}
