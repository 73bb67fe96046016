// Stand-in for the telemetry SDK: keeps its exporter, producers and interval, and whether it was started (nothing is read or
// sent).
package com.tencent.opentelemetry.sdk.metrics.export;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;
import com.tencent.opentelemetry.sdk.metrics.SdkMeterProvider;

import java.util.Set;

/**
 * Unlike the SDK, the builder and the reader are one object, and an unset interval stays zero
 * instead of a default.
 */
public final class IntervalMetricReader {
    public OtlpHttpJsonExporter exporter;
    public Set<SdkMeterProvider> producers;
    public long exportIntervalMillis;
    public boolean started;

    public static IntervalMetricReader builder() {
        return new IntervalMetricReader();
    }

    public IntervalMetricReader setMetricExporter(OtlpHttpJsonExporter exporter) {
        this.exporter = exporter;
        return this;
    }

    public IntervalMetricReader setMetricProducers(Set<SdkMeterProvider> producers) {
        this.producers = producers;
        return this;
    }

    public IntervalMetricReader setExportIntervalMillis(long millis) {
        this.exportIntervalMillis = millis;
        return this;
    }

    public IntervalMetricReader buildAndStart() {
        started = true;
        return this;
    }
}
