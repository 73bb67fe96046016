// Stand-in for the telemetry SDK: the process-wide resource attributes: withAttributes replaces them, addAttributes adds to
// them, buildResource makes a Resource of them.
package com.tencent.opentelemetry.sdk.resources;

import com.tencent.opentelemetry.api.common.Attributes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AttributeResource {
    private static final Map<String, Object> values = new LinkedHashMap<>();

    public static synchronized void withAttributes(Attributes attributes) {
        values.clear();
        values.putAll(attributes.values);
    }

    public static synchronized void addAttributes(Attributes attributes) {
        values.putAll(attributes.values);
    }

    public static synchronized Resource buildResource() {
        return Resource.create(new Attributes(values));
    }
}
