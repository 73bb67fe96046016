// Stand-in for the telemetry SDK: an attribute key (h makes a string key).
package com.tencent.opentelemetry.api.common;

public final class c<T> {
    public final String key;

    private c(String key) {
        this.key = key;
    }

    public static c<String> h(String key) {
        return new c<>(key);
    }
}
