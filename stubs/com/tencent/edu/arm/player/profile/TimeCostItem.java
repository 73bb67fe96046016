// Stand-in for the ARM native player's time-cost record of one playback stage.
package com.tencent.edu.arm.player.profile;

public class TimeCostItem {
    private final String eventName;
    private final long startUnixTime;
    private final long costTimeMs;
    private final boolean cache;

    public TimeCostItem(String eventName, long startUnixTime, long costTimeMs, boolean cache) {
        this.eventName = eventName;
        this.startUnixTime = startUnixTime;
        this.costTimeMs = costTimeMs;
        this.cache = cache;
    }

    public String getEventName() {
        return eventName;
    }

    public long getStartUnixTime() {
        return startUnixTime;
    }

    public long getCostTimeMs() {
        return costTimeMs;
    }

    public boolean isCache() {
        return cache;
    }
}
