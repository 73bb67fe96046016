// Stand-in for the telemetry SDK: keeps the process-wide meter provider.
package com.tencent.opentelemetry.api.metrics;

import com.tencent.opentelemetry.sdk.metrics.SdkMeterProvider;

public final class GlobalMeterProvider {
    public static volatile SdkMeterProvider provider;

    public static void set(SdkMeterProvider meterProvider) {
        provider = meterProvider;
    }
}
