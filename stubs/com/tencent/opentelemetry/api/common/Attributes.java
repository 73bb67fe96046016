// Stand-in for the telemetry SDK: a fixed set of key/value attributes.
package com.tencent.opentelemetry.api.common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Attributes {
    public final Map<String, Object> values;

    public Attributes(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static AttributesBuilder builder() {
        return new AttributesBuilder();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Attributes && values.equals(((Attributes) o).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
