package com.tencent.edu.framework.net;

import android.content.Context;

import com.tencent.k12gy.kernel.network.NetworkState;

public class NetUtils {

    /**
     * The current network type, detected afresh: 0 none, 1 Wi-Fi, 2/3/4 for 2G/3G/4G, 5 cable.
     */
    public static int getNetworkType(Context context) {
        return NetworkState.detectNetworkType(context, false);
    }
}
