package com.tencent.k12gy.common.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.k12gy.common.report.K12Report;
import com.tencent.qimei.sdk.Qimei;

/**
 * 设备信息
 */
public class DeviceInfo {

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    /**
     * Brand, model and system version in one line, e.g. "google Pixel 7,Android 14".
     */
    public static String getDeviceInfo() {
        return getDeviceBrand() + " " + getDeviceMode() + ",Android " + getOSVersion();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device id that the report SDK holds for the app key, or "" before it has one.
     */
    public static String getQIMEI() {
        Qimei qimei = BeaconReport.getInstance().getQimei(K12Report.INSTANCE.getAPP_KEY());
        return qimei == null || qimei.getQimei36() == null ? "" : qimei.getQimei36();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
