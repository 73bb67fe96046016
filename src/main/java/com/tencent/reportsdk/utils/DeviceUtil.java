/*
 * Static accessors for the device model, OS release and SDK level, read once when the class is
 * loaded.
 */
package com.tencent.reportsdk.utils;

import android.os.Build;

public class DeviceUtil {

    private static int    sdkVersion = Build.VERSION.SDK_INT;
    private static String OSVersion = Build.VERSION.RELEASE;
    private static String mode = android.os.Build.MODEL;

    public static String getPhoneModel() {
        return mode;
    }

    public static int getSDKVersion() {
        return sdkVersion;
    }

    public static String getOSVersion() {
        return OSVersion;
    }

    public static String getOs() {
        // Has a leading space, so release 13 gives " Android 13".
        return " Android " + getOSVersion();
    }

    public static String getDeviceInfo() {
        return getPhoneModel() + " Android " + getOSVersion() + " SDK " + getSDKVersion();
    }
}
