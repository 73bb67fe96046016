// Stand-in for the telemetry SDK: decides which traces are sampled.
package com.tencent.opentelemetry.sdk.trace.samplers;

public interface Sampler {
}
