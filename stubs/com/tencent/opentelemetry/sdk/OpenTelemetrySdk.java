// Stand-in for the telemetry SDK: builds the process-wide OpenTelemetry from a tracer provider and propagators and keeps it
// as the global one.
package com.tencent.opentelemetry.sdk;

import com.tencent.opentelemetry.api.OpenTelemetry;
import com.tencent.opentelemetry.api.OpenTelemetryDefaults;
import com.tencent.opentelemetry.context.propagation.ContextPropagators;
import com.tencent.opentelemetry.sdk.trace.SdkTracerProvider;

public final class OpenTelemetrySdk {
    public static volatile OpenTelemetry global;
    public SdkTracerProvider tracerProvider;
    public ContextPropagators propagators;

    public static OpenTelemetrySdk builder() {
        return new OpenTelemetrySdk();
    }

    public OpenTelemetrySdk setTracerProvider(SdkTracerProvider tracerProvider) {
        this.tracerProvider = tracerProvider;
        return this;
    }

    public OpenTelemetrySdk setPropagators(ContextPropagators propagators) {
        this.propagators = propagators;
        return this;
    }

    public OpenTelemetry buildAndRegisterGlobal() {
        global = OpenTelemetryDefaults.propagating(propagators);
        return global;
    }
}
