package com.tencent.opentelemetry.api;

import com.tencent.opentelemetry.api.trace.Tracer;
import com.tencent.opentelemetry.api.trace.TracerBuilder;
import com.tencent.opentelemetry.context.propagation.ContextPropagators;

/**
 * Static helpers that resolve tracers through the given instance's getTracerProvider on each call.
 * A null instance throws.
 */
public final class OpenTelemetryDefaults {

    /** Get a named {@link Tracer} from an {@link OpenTelemetry} */
    public static Tracer getTracer(
            OpenTelemetry openTelemetry,
            String instrumentationName) {
        return openTelemetry.getTracerProvider().get(instrumentationName);
    }

    /** Get a named and versioned {@link Tracer} from an {@link OpenTelemetry} */
    public static Tracer getTracer(
            OpenTelemetry openTelemetry,
            String instrumentationName,
            String instrumentationVersion) {
        return openTelemetry.getTracerProvider().get(instrumentationName, instrumentationVersion);
    }

    /** Get a named {@link TracerBuilder} from an {@link OpenTelemetry} */
    public static TracerBuilder tracerBuilder(
            OpenTelemetry openTelemetry,
            String instrumentationName) {
        return openTelemetry.getTracerProvider().tracerBuilder(instrumentationName);
    }

    /** Returns the shared default {@link OpenTelemetry} instance. */
    public static OpenTelemetry noop() {
        return DefaultOpenTelemetry.getNoop();
    }

    /**
     * Builds a new instance on every call. Unlike noop(), the result is not shared.
     */
    public static OpenTelemetry propagating(ContextPropagators propagators) {
        return DefaultOpenTelemetry.getPropagating(propagators);
    }
}
