// Stand-in for the telemetry SDK: builds Attributes (a() starts one).
package com.tencent.opentelemetry.api.common;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public static d a() {
        return new d();
    }

    public <T> d put(AttributeKey<T> key, T value) {
        values.put(key.key, value);
        return this;
    }

    public d put(String key, String value) {
        values.put(key, value);
        return this;
    }

    public Attributes build() {
        return new Attributes(values);
    }
}
