// Stand-in for the ARM native player's decoder probe: the stand-in view decodes nothing, so there
// is nothing to probe; it keeps the context it is given.
package com.tencent.edu.arm.player.common;

import android.content.Context;

public class TPPlayerDecoderCapability {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
