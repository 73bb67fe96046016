// Stand-in for the telemetry SDK: how a view aggregates: a sum with its temporality, or a histogram.
package com.tencent.opentelemetry.sdk.metrics.view;

import com.tencent.opentelemetry.sdk.metrics.data.AggregationTemporality;

public final class Aggregation {
    public final String kind;
    public final AggregationTemporality temporality;

    private Aggregation(String kind, AggregationTemporality temporality) {
        this.kind = kind;
        this.temporality = temporality;
    }

    public static Aggregation sum(AggregationTemporality temporality) {
        return new Aggregation("sum", temporality);
    }

    public static Aggregation histogram() {
        return new Aggregation("histogram", null);
    }
}
