// Stand-in for the telemetry SDK: the propagator in use (null when none).
package com.tencent.opentelemetry.context.propagation;

import com.tencent.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;

public final class ContextPropagators {
    public final W3CTraceContextPropagator textMapPropagator;

    ContextPropagators(W3CTraceContextPropagator textMapPropagator) {
        this.textMapPropagator = textMapPropagator;
    }
}
