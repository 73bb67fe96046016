/*
 * Reads the platform API level and this app's versionName from PackageManager.
 */
package com.tencent.edu.webview.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class VersionUtils {

    public static boolean isHoneycomb() {
        // True on API level 11 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * 取不到包信息时为 ""。
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
