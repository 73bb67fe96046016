// Stand-in for the telemetry SDK: the propagator in use (null when none); create(p) wraps one propagator, noop() gives none.
package com.tencent.opentelemetry.context.propagation;

import com.tencent.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;

public final class ContextPropagators {
    private static final ContextPropagators NOOP = new ContextPropagators(null);

    public final W3CTraceContextPropagator textMapPropagator;

    ContextPropagators(W3CTraceContextPropagator textMapPropagator) {
        this.textMapPropagator = textMapPropagator;
    }

    public static ContextPropagators create(W3CTraceContextPropagator propagator) {
        return new ContextPropagators(propagator);
    }

    public static ContextPropagators noop() {
        return NOOP;
    }
}
