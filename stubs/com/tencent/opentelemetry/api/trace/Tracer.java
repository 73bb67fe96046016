// Stand-in for the telemetry SDK: a tracer.
package com.tencent.opentelemetry.api.trace;

public interface Tracer {
}
