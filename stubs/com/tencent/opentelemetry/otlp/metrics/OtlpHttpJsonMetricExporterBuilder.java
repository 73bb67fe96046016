// Stand-in for the telemetry SDK: builds the exporter of metrics.
package com.tencent.opentelemetry.otlp.metrics;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;

public class OtlpHttpJsonMetricExporterBuilder extends OtlpHttpJsonExporter {
}
