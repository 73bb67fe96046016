// Stand-in for the telemetry SDK: the entry point of tracing and propagation.
package com.tencent.opentelemetry.api;

import com.tencent.opentelemetry.api.trace.Tracer;
import com.tencent.opentelemetry.api.trace.TracerBuilder;
import com.tencent.opentelemetry.api.trace.TracerProvider;
import com.tencent.opentelemetry.context.propagation.ContextPropagators;

public interface OpenTelemetry {
    ContextPropagators getPropagators();

    TracerProvider getTracerProvider();

    Tracer getTracer(String instrumentationName);

    Tracer getTracer(String instrumentationName, String instrumentationVersion);

    TracerBuilder tracerBuilder(String instrumentationName);
}
