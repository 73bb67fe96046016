// Stand-in for the analytics (Beacon) SDK: how an event is to be sent.
package com.tencent.beacon.event.open;

public enum EventType {
    DT_NORMAL, DT_REALTIME
}
