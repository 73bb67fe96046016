package com.tencent.opentelemetry.api;

import com.tencent.opentelemetry.api.trace.Tracer;
import com.tencent.opentelemetry.api.trace.TracerBuilder;
import com.tencent.opentelemetry.api.trace.TracerProvider;
import com.tencent.opentelemetry.api.trace.DefaultTracerProvider;
import com.tencent.opentelemetry.context.propagation.ContextPropagators;

import javax.annotation.concurrent.ThreadSafe;

/**
 * Immutable holder of the propagators. Every tracer call goes through the provider from DefaultTracerProvider.getInstance(),
 * whatever propagators were given.
 */
@ThreadSafe
final class DefaultOpenTelemetry implements OpenTelemetry {

    /**
     * Shared instance returned by getNoop(). getPropagating(...) builds a fresh instance on every call instead.
     */
    private static final OpenTelemetry NO_OP =
            new DefaultOpenTelemetry(ContextPropagators.noop());
    private final ContextPropagators propagators;


    DefaultOpenTelemetry(ContextPropagators propagators) {
        this.propagators = propagators;
    }

    static OpenTelemetry getNoop() {
        return NO_OP;
    }

    static OpenTelemetry getPropagating(ContextPropagators propagators) {
        return new DefaultOpenTelemetry(propagators);
    }

    @Override
    public ContextPropagators getPropagators() {
        return propagators;
    }

    @Override
    public TracerProvider getTracerProvider() {
        return DefaultTracerProvider.getInstance();
    }

    @Override
    public Tracer getTracer(String instrumentationName) {
        // Delegates to OpenTelemetryDefaults, so tracer lookup is written once against getTracerProvider.
        return OpenTelemetryDefaults.getTracer(this, instrumentationName);
    }

    @Override
    public Tracer getTracer(String instrumentationName, String instrumentationVersion) {
        return OpenTelemetryDefaults.getTracer(this, instrumentationName, instrumentationVersion);
    }

    @Override
    public TracerBuilder tracerBuilder(String instrumentationName) {
        return OpenTelemetryDefaults.tracerBuilder(this, instrumentationName);
    }


}
