// Stand-in for the analytics (Beacon) SDK's event: app key, code, success flag, params and type.
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public class BeaconEvent {
    public String appKey;
    public String code;
    public boolean isSucceed;
    public Map<String, String> params = new HashMap<>();
    public EventType type = EventType.DT_NORMAL;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final BeaconEvent event = new BeaconEvent();

        public Builder withAppKey(String appKey) {
            event.appKey = appKey;
            return this;
        }

        public Builder withCode(String code) {
            event.code = code;
            return this;
        }

        public Builder withIsSucceed(boolean succeed) {
            event.isSucceed = succeed;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            event.params = new HashMap<>(params);
            return this;
        }

        public Builder withType(EventType type) {
            event.type = type;
            return this;
        }

        public BeaconEvent build() {
            return event;
        }
    }
}
