// Stand-in for the crash report SDK's ANR monitor: there is no system ANR signal on this host, so it
// only records that monitoring was asked for.
package com.tencent.feedback.anr;

import android.content.Context;

public class ANRReport {
    public static boolean started;

    public static void startANRMonitor(Context ctx) {
        started = true;
    }
}
