// Stand-in for the telemetry SDK: log emitters by name; an emitted record goes to every log processor.
package com.tencent.opentelemetry.sdk.logging;

import com.tencent.opentelemetry.api.common.Attributes;
import com.tencent.opentelemetry.sdk.logging.data.Severity;
import com.tencent.opentelemetry.sdk.logging.export.BatchLogProcessor;
import com.tencent.opentelemetry.sdk.resources.Resource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * builder() and build() both return this same provider, unlike the SDK, which has a separate
 * builder type; emit() adds the record object itself to each processor's records list, so setters
 * called after emit change what the processors hold, and nothing is exported.
 */
public final class SdkLogEmitterProvider {
    public Resource resource;
    public final List<BatchLogProcessor> processors = new CopyOnWriteArrayList<>();

    public static SdkLogEmitterProvider builder() {
        return new SdkLogEmitterProvider();
    }

    public SdkLogEmitterProvider setResource(Resource resource) {
        this.resource = resource;
        return this;
    }

    public SdkLogEmitterProvider addLogProcessor(BatchLogProcessor processor) {
        processors.add(processor);
        return this;
    }

    public SdkLogEmitterProvider build() {
        return this;
    }

    public LogEmitter get(String instrumentationName) {
        return new LogEmitter(instrumentationName);
    }

    public final class LogEmitter {
        public final String instrumentationName;

        LogEmitter(String instrumentationName) {
            this.instrumentationName = instrumentationName;
        }

        public LogRecord logBuilder() {
            return new LogRecord(this);
        }
    }

    public final class LogRecord {
        public final LogEmitter emitter;
        public Severity severity;
        public String severityText;
        public String name;
        public String body;
        public Attributes attributes;

        LogRecord(LogEmitter emitter) {
            this.emitter = emitter;
        }

        public LogRecord setSeverity(Severity severity) {
            this.severity = severity;
            return this;
        }

        public LogRecord setSeverityText(String severityText) {
            this.severityText = severityText;
            return this;
        }

        public LogRecord setName(String name) {
            this.name = name;
            return this;
        }

        public LogRecord setBody(String body) {
            this.body = body;
            return this;
        }

        public LogRecord setAttributes(Attributes attributes) {
            this.attributes = attributes;
            return this;
        }

        public void emit() {
            for (BatchLogProcessor processor : processors) {
                processor.records.add(this);
            }
        }
    }
}
