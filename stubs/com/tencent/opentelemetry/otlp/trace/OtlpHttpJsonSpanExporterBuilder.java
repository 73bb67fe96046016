// Stand-in for the telemetry SDK: builds the exporter of spans.
package com.tencent.opentelemetry.otlp.trace;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;

public class OtlpHttpJsonSpanExporterBuilder extends OtlpHttpJsonExporter {
}
