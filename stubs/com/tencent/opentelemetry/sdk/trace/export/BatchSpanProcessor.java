// Stand-in for the telemetry SDK: keeps the exporter that spans would go to.
package com.tencent.opentelemetry.sdk.trace.export;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;

public final class BatchSpanProcessor {
    public final OtlpHttpJsonExporter exporter;

    private BatchSpanProcessor(OtlpHttpJsonExporter exporter) {
        this.exporter = exporter;
    }

    public static BatchSpanProcessor builder(OtlpHttpJsonExporter exporter) {
        return new BatchSpanProcessor(exporter);
    }

    public BatchSpanProcessor build() {
        return this;
    }
}
