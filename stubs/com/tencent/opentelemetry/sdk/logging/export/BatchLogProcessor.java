// Stand-in for the telemetry SDK: keeps its batch settings and every log record emitted to it (nothing is exported).
package com.tencent.opentelemetry.sdk.logging.export;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;
import com.tencent.opentelemetry.sdk.logging.SdkLogEmitterProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the SDK, the builder and the built processor are one object, and unset batch settings
 * stay zero instead of taking the SDK's defaults.
 */
public class BatchLogProcessor {
    public final OtlpHttpJsonExporter exporter;
    public final List<SdkLogEmitterProvider.LogRecord> records = new CopyOnWriteArrayList<>();
    public long scheduleDelayMillis;
    public int maxExportBatchSize;
    public int maxQueueSize;

    private BatchLogProcessor(OtlpHttpJsonExporter exporter) {
        this.exporter = exporter;
    }

    public static BatchLogProcessor builder(OtlpHttpJsonExporter exporter) {
        return new BatchLogProcessor(exporter);
    }

    public BatchLogProcessor setScheduleDelay(long delay, TimeUnit unit) {
        scheduleDelayMillis = unit.toMillis(delay);
        return this;
    }

    public BatchLogProcessor setMaxExportBatchSize(int size) {
        maxExportBatchSize = size;
        return this;
    }

    public BatchLogProcessor setMaxQueueSize(int size) {
        maxQueueSize = size;
        return this;
    }

    public BatchLogProcessor build() {
        return this;
    }
}
