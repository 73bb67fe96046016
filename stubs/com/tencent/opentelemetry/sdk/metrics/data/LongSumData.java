// Stand-in for the telemetry SDK: a sum of longs.
package com.tencent.opentelemetry.sdk.metrics.data;

public abstract class LongSumData implements SumData<LongPointData> {
}
