// Stand-in for the telemetry SDK: builds a tracer.
package com.tencent.opentelemetry.api.trace;

public interface TracerBuilder {
}
