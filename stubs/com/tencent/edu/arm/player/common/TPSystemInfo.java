// Stand-in for the ARM native player's device info helper: asks Android.
package com.tencent.edu.arm.player.common;

import android.content.Context;

public class TPSystemInfo {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
