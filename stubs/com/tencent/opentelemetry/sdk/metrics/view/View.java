// Stand-in for the telemetry SDK: a metric view: its aggregation and whether baggage becomes attributes.
package com.tencent.opentelemetry.sdk.metrics.view;

public final class View {
    public Aggregation aggregation;
    public boolean allBaggageAttributes;

    public static View builder() {
        return new View();
    }

    public View setAggregation(Aggregation aggregation) {
        this.aggregation = aggregation;
        return this;
    }

    public View appendAllBaggageAttributes() {
        allBaggageAttributes = true;
        return this;
    }

    public View build() {
        return this;
    }
}
