// Stand-in for the telemetry SDK: builds the exporter of logs.
package com.tencent.opentelemetry.otlp.logging;

import com.tencent.opentelemetry.otlp.OtlpHttpJsonExporter;

public class OtlpHttpJsonLogExporterBuilder extends OtlpHttpJsonExporter {
}
