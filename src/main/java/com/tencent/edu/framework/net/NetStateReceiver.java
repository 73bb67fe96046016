/*
 * Turns connectivity broadcasts into transition callbacks by remembering the last network type
 * from NetUtils and comparing it with the new one. Types fall into three groups: none (0), wifi
 * (1) and mobile (2, 3 or 4). Only a move between two different groups calls the listener, so a
 * repeat of the same type, a change within the mobile group, or any other value stays silent. The
 * stored type starts at 0, so the first broadcast that finds wifi or mobile is reported as a move
 * from none.
 */
package com.tencent.edu.framework.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.edu.utils.EduLog;

class NetStateReceiver extends BroadcastReceiver {

    private static final String TAG = "edu_NetStateReceiver";
    private final INetStateListener listener;
    /**
     * Updated on every matching broadcast, including ones that fire no callback.
     */
    private int currentType = 0;

    NetStateReceiver(INetStateListener listener) {
        this.listener = listener;
    }

    private static boolean isStateNone(int status) {
        return status == 0;
    }

    private static boolean isStateWifi(int status) {
        return status == 1;
    }

    public static boolean isStateMobile(int status) {
        return status == 2 || status == 3 || status == 4;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            try {
                int oldType = currentType;
                // Stored before any callback runs, so a listener that throws still leaves the new
                // type recorded; the exception is only printed.
                currentType = NetUtils.getNetworkType(context);
                if (isStateNone(oldType) && isStateMobile(currentType)) {
                    EduLog.d(TAG, "None -> 2/3/4G");
                    listener.onNet2Mobile(currentType);
                } else if (isStateWifi(oldType) && isStateMobile(currentType)) {
                    EduLog.d(TAG, "Wifi -> 2/3/4G");
                    listener.onNet2Mobile(currentType);
                } else if (isStateNone(oldType) && isStateWifi(currentType)) {
                    EduLog.d(TAG, "None -> Wifi");
                    listener.onNet2Wifi(currentType);
                } else if (isStateMobile(oldType) && isStateWifi(currentType)) {
                    EduLog.d(TAG, "2/3/4G -> Wifi");
                    listener.onNet2Wifi(currentType);
                } else if (isStateMobile(oldType) && isStateNone(currentType)) {
                    EduLog.d(TAG, "2/3/4G -> None");
                    listener.onNet2None();
                } else if (isStateWifi(oldType) && isStateNone(currentType)) {
                    EduLog.d(TAG, "Wifi -> None");
                    listener.onNet2None();
                }
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }
}
