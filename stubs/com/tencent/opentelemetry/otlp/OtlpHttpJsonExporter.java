// Stand-in for the telemetry SDK: an OTLP HTTP/JSON exporter; it keeps its endpoint, headers, compression and upload client
// (build() returns the configured exporter itself). Nothing is sent.
package com.tencent.opentelemetry.otlp;

import java.util.LinkedHashMap;
import java.util.Map;

public class OtlpHttpJsonExporter {
    public String endpoint;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public String compression;
    public String okHttpUpload;

    public OtlpHttpJsonExporter setEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public OtlpHttpJsonExporter addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public OtlpHttpJsonExporter setCompression(String compression) {
        this.compression = compression;
        return this;
    }

    public OtlpHttpJsonExporter setOkHttpUpload(String okHttpUpload) {
        this.okHttpUpload = okHttpUpload;
        return this;
    }

    public OtlpHttpJsonExporter build() {
        return this;
    }
}
