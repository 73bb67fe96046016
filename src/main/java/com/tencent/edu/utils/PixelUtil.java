/*
 * Converts dp to pixels with the display density of the given resources.
 */
package com.tencent.edu.utils;

import android.content.Context;
import android.content.res.Resources;

public class PixelUtil {

    public static int dp2px(float dp, Resources resources) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dp2px(dp, context.getResources());
    }
}
