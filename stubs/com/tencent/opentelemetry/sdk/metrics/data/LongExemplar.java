// Stand-in for the telemetry SDK: a recorded long value with its trace.
package com.tencent.opentelemetry.sdk.metrics.data;

import com.tencent.opentelemetry.api.common.Attributes;

public abstract class LongExemplar {
    public abstract Attributes getFilteredAttributes();

    public abstract long getEpochNanos();

    public abstract String getSpanId();

    public abstract String getTraceId();

    public abstract long getValue();
}
