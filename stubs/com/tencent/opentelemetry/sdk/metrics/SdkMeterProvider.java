// Stand-in for the telemetry SDK: keeps its resource and registered views.
package com.tencent.opentelemetry.sdk.metrics;

import com.tencent.opentelemetry.sdk.metrics.view.InstrumentSelector;
import com.tencent.opentelemetry.sdk.metrics.view.View;
import com.tencent.opentelemetry.sdk.resources.Resource;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike the SDK, the builder and the built provider are one object, and an unset resource stays
 * null instead of a default.
 */
public final class SdkMeterProvider {
    public Resource resource;
    public final Map<InstrumentSelector, View> views = new LinkedHashMap<>();

    public static SdkMeterProvider builder() {
        return new SdkMeterProvider();
    }

    public SdkMeterProvider setResource(Resource resource) {
        this.resource = resource;
        return this;
    }

    public SdkMeterProvider registerView(InstrumentSelector selector, View view) {
        views.put(selector, view);
        return this;
    }

    public SdkMeterProvider build() {
        return this;
    }
}
