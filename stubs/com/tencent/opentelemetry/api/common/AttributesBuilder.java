// Stand-in for the telemetry SDK: builds Attributes (Attributes.builder() starts one).
package com.tencent.opentelemetry.api.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AttributesBuilder {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public <T> AttributesBuilder put(AttributeKey<T> key, T value) {
        values.put(key.key, value);
        return this;
    }

    public AttributesBuilder put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Attributes build() {
        return new Attributes(values);
    }
}
