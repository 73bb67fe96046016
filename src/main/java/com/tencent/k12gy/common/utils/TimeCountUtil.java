/*
 * Throttles repeated actions per string tag by remembering, in a static map keyed by tag, the
 * uptime of the last call that was allowed.
 */
package com.tencent.k12gy.common.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class TimeCountUtil {

    public static final String HIGHLIGHT_ITEM_TAG = "highlight_item";

    public static final int ONE_SECOND_MS = 1000;
    public static final int HALF_SECOND_MS = ONE_SECOND_MS / 2;

    private TimeCountUtil() {}

    private static Map<String, Long> lastUptimeByTag = new HashMap<>();

    /**
     * The first call for a tag always returns true and starts its timer. Later calls return true
     * only when strictly more than the given milliseconds have passed since the last true result,
     * and only a true result resets the timer. Uptime does not advance during deep sleep, so sleep
     * time does not count.
     */
    public static boolean isElapsedTimeLargeThanGiveTime(String timeCountTag, long giveElapsedTimeMS) {
        long currentUptimeMillis = SystemClock.uptimeMillis();
        if (!lastUptimeByTag.containsKey(timeCountTag)) {
            lastUptimeByTag.put(timeCountTag, currentUptimeMillis);
            return  true;
        }

        if ((currentUptimeMillis - lastUptimeByTag.get(timeCountTag)) > giveElapsedTimeMS) {
            lastUptimeByTag.put(timeCountTag, currentUptimeMillis);
            return true;
        }

        return false;
    }
}
