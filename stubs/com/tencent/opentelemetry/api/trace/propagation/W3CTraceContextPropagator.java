// Stand-in for the telemetry SDK: the W3C trace context propagator.
package com.tencent.opentelemetry.api.trace.propagation;

public final class W3CTraceContextPropagator {
    private static final W3CTraceContextPropagator INSTANCE = new W3CTraceContextPropagator();

    public static W3CTraceContextPropagator getInstance() {
        return INSTANCE;
    }
}
