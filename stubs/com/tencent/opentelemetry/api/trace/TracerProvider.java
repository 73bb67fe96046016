// Stand-in for the telemetry SDK: hands out tracers by instrumentation name.
package com.tencent.opentelemetry.api.trace;

public interface TracerProvider {
    Tracer get(String instrumentationName);

    Tracer get(String instrumentationName, String instrumentationVersion);

    TracerBuilder tracerBuilder(String instrumentationName);
}
