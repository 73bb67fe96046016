// Stand-in for the analytics (Beacon) SDK: keeps the ids and settings it is given and every event
// reported after start(), in order, in memory (there is no analytics server here).
package com.tencent.beacon.event.open;

import android.content.Context;

import com.tencent.qimei.sdk.Qimei;
import com.tencent.qimei.sdk.QimeiSDK;

import java.util.ArrayList;
import java.util.List;

public class BeaconReport {
    private static final BeaconReport instance = new BeaconReport();

    public final List<BeaconEvent> events = new ArrayList<>();
    public String appKey;
    public boolean started;
    public boolean logAble;
    public String channelId;
    public String androidId;
    public String qq;
    public String userId;

    public static BeaconReport getInstance() {
        return instance;
    }

    public synchronized void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        if (config.needInitQimei) QimeiSDK.getInstance(appKey).init(context);
        started = true;
    }

    /** Returns false, keeping nothing, before start(). */
    public synchronized boolean report(BeaconEvent event) {
        if (!started) return false;
        events.add(event);
        return true;
    }

    public Qimei getQimei(String appKey) {
        return QimeiSDK.getInstance(appKey).getQimei();
    }

    public void setLogAble(boolean logAble) {
        this.logAble = logAble;
    }

    public void setChannelID(String channelId) {
        this.channelId = channelId;
    }

    public void setAndroidID(String androidId) {
        this.androidId = androidId;
    }

    public void setQQ(String qq) {
        this.qq = qq;
    }

    public void setUserID(String userId) {
        this.userId = userId;
    }
}
