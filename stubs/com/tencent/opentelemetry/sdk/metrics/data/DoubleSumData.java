// Stand-in for the telemetry SDK: a sum of doubles.
package com.tencent.opentelemetry.sdk.metrics.data;

public abstract class DoubleSumData implements SumData<DoublePointData> {
}
