// Stand-in for the telemetry SDK: e(ratio) samples that share of traces.
package com.tencent.opentelemetry.sdk.trace.samplers;

public final class d implements Sampler {
    public final double ratio;

    private d(double ratio) {
        this.ratio = ratio;
    }

    public static Sampler e(double ratio) {
        return new d(ratio);
    }
}
