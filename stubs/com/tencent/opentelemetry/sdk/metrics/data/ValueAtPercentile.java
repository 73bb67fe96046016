// Stand-in for the telemetry SDK: a summary's value at one percentile.
package com.tencent.opentelemetry.sdk.metrics.data;

public abstract class ValueAtPercentile {
    public abstract double getPercentile();

    public abstract double getValue();
}
