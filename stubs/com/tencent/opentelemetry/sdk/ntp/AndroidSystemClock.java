// Stand-in for the telemetry SDK: keeps the clock that time stamps are taken from.
package com.tencent.opentelemetry.sdk.ntp;

import com.lyft.kronos.Clock;

public final class AndroidSystemClock {
    public static volatile Clock clock;

    public static void registerAndroidSystemClock(Clock androidClock) {
        clock = androidClock;
    }
}
