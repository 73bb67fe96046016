// Stand-in for the telemetry SDK: getInstance() is the provider of tracers that record nothing.
package com.tencent.opentelemetry.api.trace;

public final class DefaultTracerProvider {
    private static final Tracer TRACER = new Tracer() { };
    private static final TracerBuilder BUILDER = new TracerBuilder() { };
    private static final TracerProvider NOOP = new TracerProvider() {
        @Override
        public Tracer get(String instrumentationName) {
            return TRACER;
        }

        @Override
        public Tracer get(String instrumentationName, String instrumentationVersion) {
            return TRACER;
        }

        @Override
        public TracerBuilder tracerBuilder(String instrumentationName) {
            return BUILDER;
        }
    };

    public static TracerProvider getInstance() {
        return NOOP;
    }
}
