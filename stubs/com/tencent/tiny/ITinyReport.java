// Stand-in for the tiny channel SDK: receives the channel's own quality events (one per request).
package com.tencent.tiny;

import java.util.Map;

public interface ITinyReport {
    void onReport(String event, Map<String, String> params);
}
