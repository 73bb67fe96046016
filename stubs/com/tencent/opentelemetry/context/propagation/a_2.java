// Stand-in for the telemetry SDK: a(p) wraps one propagator, b() gives none.
package com.tencent.opentelemetry.context.propagation;

import com.tencent.opentelemetry.api.trace.propagation.W3CTraceContextPropagator;

public final class a_2 {
    private static final ContextPropagators NOOP = new ContextPropagators(null);

    public static ContextPropagators a(W3CTraceContextPropagator propagator) {
        return new ContextPropagators(propagator);
    }

    public static ContextPropagators b() {
        return NOOP;
    }
}
