// Stand-in for the telemetry SDK: an attribute key (stringKey makes a string key).
package com.tencent.opentelemetry.api.common;

public final class AttributeKey<T> {
    public final String key;

    private AttributeKey(String key) {
        this.key = key;
    }

    public static AttributeKey<String> stringKey(String key) {
        return new AttributeKey<>(key);
    }
}
