// Stand-in for the telemetry SDK: keeps its span processors, resource and sampler.
package com.tencent.opentelemetry.sdk.trace;

import com.tencent.opentelemetry.sdk.resources.Resource;
import com.tencent.opentelemetry.sdk.trace.export.BatchSpanProcessor;
import com.tencent.opentelemetry.sdk.trace.samplers.Sampler;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, the builder and the provider are one object, and an unset sampler or resource
 * stays null instead of the SDK's defaults.
 */
public final class SdkTracerProvider {
    public final List<BatchSpanProcessor> spanProcessors = new ArrayList<>();
    public Resource resource;
    public Sampler sampler;

    public static SdkTracerProvider builder() {
        return new SdkTracerProvider();
    }

    public SdkTracerProvider addSpanProcessor(BatchSpanProcessor processor) {
        spanProcessors.add(processor);
        return this;
    }

    public SdkTracerProvider setResource(Resource resource) {
        this.resource = resource;
        return this;
    }

    public SdkTracerProvider setSampler(Sampler sampler) {
        this.sampler = sampler;
        return this;
    }

    public SdkTracerProvider build() {
        return this;
    }
}
