// Stand-in for the telemetry SDK: the attributes that describe the reporting app.
package com.tencent.opentelemetry.sdk.resources;

import com.tencent.opentelemetry.api.common.Attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Resource {
    public final Attributes attributes;

    private Resource(Attributes attributes) {
        this.attributes = attributes;
    }

    public static Resource create(Attributes attributes) {
        return new Resource(attributes);
    }

    public static Resource getTelemetrySdk() {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("telemetry.sdk.name", "opentelemetry");
        values.put("telemetry.sdk.language", "java");
        return new Resource(new Attributes(values));
    }

    /**
     * This resource's attributes with the other's added; the other's win on the same key.
     */
    public Resource merge(Resource other) {
        Map<String, Object> values = new LinkedHashMap<>(attributes.values);
        values.putAll(other.attributes.values);
        return new Resource(new Attributes(values));
    }
}
