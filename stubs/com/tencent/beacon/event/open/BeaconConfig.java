// Stand-in for the analytics (Beacon) SDK's start options.
package com.tencent.beacon.event.open;

public class BeaconConfig {
    public final boolean needInitQimei;

    private BeaconConfig(boolean needInitQimei) {
        this.needInitQimei = needInitQimei;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean needInitQimei = true;

        public Builder setNeedInitQimei(boolean need) {
            needInitQimei = need;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(needInitQimei);
        }
    }
}
