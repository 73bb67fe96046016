// Stand-in for the telemetry SDK: the HTTP exporter's own metrics monitor; it keeps its endpoint and tenant and whether it was
// started.
package com.tencent.opentelemetry.sdk;

public class OpenTelemetryHttpExporterMetricsBuilder {
    public String endpoint;
    public String tenantId;
    public boolean started;

    public OpenTelemetryHttpExporterMetricsBuilder setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public OpenTelemetryHttpExporterMetricsBuilder setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public OpenTelemetryHttpExporterMetricsBuilder buildAndStart() {
        started = true;
        return this;
    }
}
