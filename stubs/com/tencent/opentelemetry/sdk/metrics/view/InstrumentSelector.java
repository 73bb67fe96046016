// Stand-in for the telemetry SDK: picks instruments by type and name.
package com.tencent.opentelemetry.sdk.metrics.view;

import com.tencent.opentelemetry.sdk.metrics.common.InstrumentType;

/**
 * Unlike the SDK, the builder and the built selector are one object.
 */
public final class InstrumentSelector {
    public InstrumentType instrumentType;
    public String instrumentName;

    public static InstrumentSelector builder() {
        return new InstrumentSelector();
    }

    public InstrumentSelector setInstrumentType(InstrumentType type) {
        this.instrumentType = type;
        return this;
    }

    public InstrumentSelector setInstrumentName(String name) {
        this.instrumentName = name;
        return this;
    }

    public InstrumentSelector build() {
        return this;
    }
}
