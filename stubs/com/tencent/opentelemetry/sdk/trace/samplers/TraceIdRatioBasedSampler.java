// Stand-in for the telemetry SDK: create(ratio) samples that share of traces.
package com.tencent.opentelemetry.sdk.trace.samplers;

public final class TraceIdRatioBasedSampler implements Sampler {
    public final double ratio;

    private TraceIdRatioBasedSampler(double ratio) {
        this.ratio = ratio;
    }

    public static Sampler create(double ratio) {
        return new TraceIdRatioBasedSampler(ratio);
    }
}
