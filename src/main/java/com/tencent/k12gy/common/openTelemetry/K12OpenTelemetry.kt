/*
 * Sets up an OpenTelemetry SDK with OTLP HTTP JSON exporters for traces, metrics and logs, each
 * sending gzip-compressed data with a tenant header, and emits log records built from string
 * Bundles. initOpenTelemetry runs the setup steps in a fixed order: the clock and time-sync cache,
 * an HTTP exporter monitor, tracing, metrics, then logs. Tracing and metrics add tenant and
 * version attributes to the shared AttributeResource and build their resources from it. The
 * providers are held in nullable fields, so reportInternal and reportTest need initOpenTelemetry
 * to have run first. Setup also changes global state: the global OpenTelemetry, the global meter
 * provider and the SDK's registered logger.
 */
package com.tencent.k12gy.common.openTelemetry

import android.content.Context
import android.os.Bundle
import com.tencent.k12gy.common.openTelemetry.util.AndroidClock
import com.tencent.k12gy.common.openTelemetry.util.SharedPreferenceSyncResponseCache
import com.tencent.k12gy.getAppContext
import com.tencent.opentelemetry.api.OpenTelemetry
import com.tencent.opentelemetry.api.common.AttributeKey
import com.tencent.opentelemetry.api.common.Attributes
import com.tencent.opentelemetry.api.logging.DefaultPrintLogger
import com.tencent.opentelemetry.api.logging.IPrinterLogger
import com.tencent.opentelemetry.api.metrics.GlobalMeterProvider
import com.tencent.opentelemetry.api.trace.propagation.W3CTraceContextPropagator
import com.tencent.opentelemetry.context.propagation.ContextPropagators
import com.tencent.opentelemetry.otlp.logging.OtlpHttpJsonLogExporterBuilder
import com.tencent.opentelemetry.otlp.metrics.OtlpHttpJsonMetricExporterBuilder
import com.tencent.opentelemetry.otlp.trace.OtlpHttpJsonSpanExporterBuilder
import com.tencent.opentelemetry.sdk.OpenTelemetryHttpExporterMetricsBuilder
import com.tencent.opentelemetry.sdk.OpenTelemetrySdk
import com.tencent.opentelemetry.sdk.logging.SdkLogEmitterProvider
import com.tencent.opentelemetry.sdk.logging.data.Severity
import com.tencent.opentelemetry.sdk.logging.export.BatchLogProcessor
import com.tencent.opentelemetry.sdk.metrics.SdkMeterProvider
import com.tencent.opentelemetry.sdk.metrics.common.InstrumentType
import com.tencent.opentelemetry.sdk.metrics.data.AggregationTemporality
import com.tencent.opentelemetry.sdk.metrics.export.IntervalMetricReader
import com.tencent.opentelemetry.sdk.metrics.view.Aggregation
import com.tencent.opentelemetry.sdk.metrics.view.InstrumentSelector
import com.tencent.opentelemetry.sdk.metrics.view.View
import com.tencent.opentelemetry.sdk.ntp.AndroidSyncResponseCache
import com.tencent.opentelemetry.sdk.ntp.AndroidSystemClock
import com.tencent.opentelemetry.sdk.resources.AttributeResource
import com.tencent.opentelemetry.sdk.resources.Resource
import com.tencent.opentelemetry.sdk.trace.SdkTracerProvider
import com.tencent.opentelemetry.sdk.trace.export.BatchSpanProcessor
import com.tencent.opentelemetry.sdk.trace.samplers.Sampler
import com.tencent.opentelemetry.sdk.trace.samplers.TraceIdRatioBasedSampler
import java.util.concurrent.TimeUnit

class K12OpenTelemetry(versionName: String) {
    private var openTelemetry: OpenTelemetry? = null
    private var tracerProvider: SdkTracerProvider? = null
    private var meterProvider: SdkMeterProvider? = null
    private var logProvider: SdkLogEmitterProvider? = null
    private var metricReader: IntervalMetricReader? = null
    var versionName = versionName
    /**
     * The same value is sent both as the tps.tenant.id and tps.tenant.name attributes and as the
     * X-Tps-TenantID header on every exporter.
     */
    private val tenantId = "YOUR_TENANT_ID"
    /**
     * With 1.0, TraceIdRatioBasedSampler keeps every trace; 0.5 would keep about half, chosen by
     * trace id.
     */
    private val samplingRatio = 1.0
    private val versionKey = "app.version"
    /**
     * The log resource merges the SDK's telemetry resource with attributes listed here instead of
     * using AttributeResource, so app.version is not attached to logs and the tenant attributes
     * are repeated.
     */
    private fun configureLogs() {
        // Provide tenant information when building the logger
        val resource = Resource.getTelemetrySdk()
            .merge(Resource.create(Attributes.builder().apply {
                put(AttributeKey.stringKey("device_id"), "123321")
                put("tps.tenant.id", tenantId)
                put("tps.tenant.name", tenantId)
            }.build()))
        val logExporter = OtlpHttpJsonLogExporterBuilder()
            .setEndpoint("https://telemetry.example/v1/logs")
            .addHeader("X-Tps-TenantID", tenantId)
            .setCompression("gzip")
            .setOkHttpUpload("OkHttp").build()
        // Records are buffered and exported in batches of at most 5, with a 10 s schedule delay,
        // and the queue is limited to 10 records.
        val logProcessor = BatchLogProcessor
            .builder(logExporter)
            .setScheduleDelay(
                10000L,
                TimeUnit.MILLISECONDS
            )
            .setMaxExportBatchSize(5)
            .setMaxQueueSize(10)
            .build()
        // This is assigned in the last setup step; reportInternal and reportTest dereference it
        // with !!.
        logProvider = SdkLogEmitterProvider.builder().setResource(resource)
            .addLogProcessor(logProcessor)
            .build()
    }

    private fun configureMetrics() {
        // Provide tenant information when building the meter
        AttributeResource.addAttributes(
            Attributes.builder().run {
                put("tps.tenant.id", tenantId)
                put("tps.tenant.name", tenantId)
                build()
            })

        // Build the metric exporter and create a meter provider with it
        val metricExporter = OtlpHttpJsonMetricExporterBuilder()
            .setEndpoint("https://telemetry.example/v1/metrics")
            .addHeader("X-Tps-TenantID", tenantId)
            .setCompression("gzip")
            .setOkHttpUpload("OkHttp").build()

        // Two views are registered. COUNTER instruments named "counter" are summed as deltas, so
        // each export carries only the change since the last one. HISTOGRAM instruments named
        // "histogram" use the default histogram aggregation. Both views append baggage entries as
        // attributes. The interval reader below pulls from this provider and exports every 10 s.
        meterProvider = SdkMeterProvider.builder().setResource(AttributeResource.buildResource())
            .registerView(
                InstrumentSelector.builder().setInstrumentType(InstrumentType.COUNTER)
                    .setInstrumentName("counter")
                    .build(),
                View.builder().setAggregation(
                    Aggregation.sum(
                        AggregationTemporality.DELTA
                    )
                )
                    .appendAllBaggageAttributes()
                    .build()
            )
            .registerView(
                InstrumentSelector.builder().setInstrumentType(InstrumentType.HISTOGRAM)
                    .setInstrumentName("histogram")
                    .build(),
                View.builder().setAggregation(Aggregation.histogram())
                    .appendAllBaggageAttributes()
                    .build()
            )
            .build()

        // Bind the meter provider so that we can get the global meter
        GlobalMeterProvider.set(meterProvider)

        // Build the IntervalReader which will scheduling read and export metrics periodically
        metricReader = IntervalMetricReader.builder()
            .setMetricExporter(metricExporter)
            .setMetricProducers(setOf(meterProvider))
            .setExportIntervalMillis(10000L)
            .buildAndStart()
    }

    /**
     * This step runs before configureTracing, so its device_id call on AttributeResource comes
     * before tracing's own withAttributes and addAttributes calls. The HTTP metrics monitor is
     * pointed at the trace endpoint with the tenant id.
     */
    private fun configureHttpExporter() {
        AttributeResource.withAttributes(
            Attributes.builder().put(
                AttributeKey.stringKey(
                    "device_id"
                ), "123321"
            ).build()
        )

        // Start the HTTP metrics monitor
        OpenTelemetryHttpExporterMetricsBuilder()
            .setEndpoint("https://telemetry.example/v1/trace")
            .setTenantId(tenantId)
            .buildAndStart()
    }

    private fun configureTracing() {
        // This adds app.version with the constructor's version name. The tenant attributes follow,
        // and buildResource then captures them for the tracer provider.
        AttributeResource.withAttributes(Attributes.builder().put(versionKey, versionName).build())

        // Provide tenant information when building the tracer
        AttributeResource.addAttributes(
            Attributes.builder().put("tps.tenant.id", tenantId).put("tps.tenant.name", tenantId).build()
        )

        val otlpHttpJsonSpanExporter = OtlpHttpJsonSpanExporterBuilder()
            .setEndpoint("https://telemetry.example/v1/trace")
            .addHeader("X-Tps-TenantID", tenantId)
            .setCompression("gzip")
            .setOkHttpUpload("OkHttp")
            .build()
        val sampler: Sampler = TraceIdRatioBasedSampler.create(samplingRatio)
        // Spans are exported in batches with the builder's default settings, and only spans the
        // sampler keeps reach the exporter.
        tracerProvider = SdkTracerProvider.builder()
            .addSpanProcessor(
                BatchSpanProcessor
                    .builder(otlpHttpJsonSpanExporter)
                    .build()
            )
            .setResource(AttributeResource.buildResource())
            .setSampler(sampler)
            .build()

        // buildAndRegisterGlobal makes this the process-wide OpenTelemetry instance, with W3C
        // trace-context propagation.
        openTelemetry =
            OpenTelemetrySdk.builder()
                .setTracerProvider(tracerProvider)
                .setPropagators(ContextPropagators.create(W3CTraceContextPropagator.getInstance()))
                .buildAndRegisterGlobal()
    }

    /**
     * Registers an Android clock and a SharedPreferences-backed store for time-sync responses, so
     * stored responses are kept in a private preferences file across app restarts.
     */
    private fun configureSyncCache() {
        val androidSystemClock = AndroidClock()
        AndroidSystemClock.registerAndroidSystemClock(androidSystemClock)
        val syncCache = getAppContext().getSharedPreferences(
            "com.tencent.opentelemetry.kronos.shared_preferences",
            Context.MODE_PRIVATE
        )
        val syncResponseCache = SharedPreferenceSyncResponseCache(syncCache)
        AndroidSyncResponseCache.registerSyncResponseCache(syncResponseCache)
    }

    /**
     * The order matters: configureHttpExporter and configureTracing write to AttributeResource
     * before configureMetrics builds its resource from it, and logProvider is set only by the
     * final step.
     */
    fun initOpenTelemetry() {
        configureSyncCache()
        configureHttpExporter()
        configureTracing()
        configureMetrics()
        configureLogs()
    }

    /**
     * The SDK's internal diagnostics go to printLog; K12OTReport passes its LogUtil adapter here.
     */
    fun registerLogger(printLog: IPrinterLogger) {
        // register logger
        DefaultPrintLogger.registerLogger(printLog)
    }

    /**
     * Each Bundle key becomes a string attribute. getString with a "" default turns a missing or
     * non-string value into "", and empty values are skipped. For example, {uin="42",
     * sessionId=""} yields only uin=42.
     */
    fun reportInternal(severity: Severity, bundle: Bundle) {
        val attributesBuilder = Attributes.builder().apply {
            bundle.keySet().forEach {
                val value = bundle.getString(it, "")
                if (value.isNotEmpty()) {
                    put(it, value)
                }
            }
        }
        // This throws NullPointerException if initOpenTelemetry has not run. Every record uses the
        // youxue_app_log logger with a fixed name and body, so the varying content is carried only
        // in the attributes.
        val gaLogger = logProvider!!
            .get("youxue_app_log")

        // 创建一个 log item
        // build a log event
        val logBuilder = gaLogger.logBuilder()
        // The severity text is the enum name, such as ERROR or INFO.
        logBuilder.setSeverity(severity)
            .setSeverityText(severity.name)
            .setName("fudaolog")
            .setBody("youxue")
            .setAttributes(attributesBuilder.build())
        // emit hands the record to the batch log processor, which uploads it later in a batch
        // rather than during this call.
        logBuilder.emit()
    }

    /**
     * Emits one fixed INFO record with a single attribute through a separate logger name; like
     * reportInternal, it needs initOpenTelemetry to have run first.
     */
    fun reportTest() {
        val gaLogger = logProvider!!
            .get("example_app_log")

        // 创建一个 log item
        // build a log event
        val logBuilder = gaLogger.logBuilder()
        logBuilder.setSeverity(Severity.INFO)
            .setSeverityText(Severity.INFO.name)
            .setName("log1")
            .setBody("这是一个测试log")
            .setAttributes(
                Attributes.builder().put("animal", "cat321").build())
        logBuilder.emit()
    }
}
