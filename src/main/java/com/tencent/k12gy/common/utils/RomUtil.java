/*
 * Detects the device's vendor ROM and its version from system properties and Build fields, and
 * compares dotted version strings. getSystemProperty runs the getprop shell command and memoises
 * each successful read in a concurrent map shared by all callers. As a result, only the first
 * query for a property name pays for process creation.
 */
package com.tencent.k12gy.common.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.k12gy.common.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RomUtil {
    private static final String LOG_TAG = "RomUtils";

    /**
     * Filled only after a property is read without an IOException; a failed read is retried on the
     * next call.
     */
    private static Map<String, String> propertyCache = new ConcurrentHashMap<>();

    public static boolean checkIsMiuiRom(){
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    @SuppressLint("DefaultLocale")
    public static boolean checkIsMeizuRom(){
        String meizuFlymeOSFlag = getSystemProperty("ro.build.display.id");
        if (TextUtils.isEmpty(meizuFlymeOSFlag)){
            return false;
        }else if (meizuFlymeOSFlag.contains("flyme") || meizuFlymeOSFlag.toLowerCase().contains("flyme")){
            return true;
        }else {
            return false;
        }
    }

    public static boolean checkIsHuaweiRom(){
        // Case-sensitive match on the manufacturer string, unlike the lower-cased property checks
        // below.
        return Build.MANUFACTURER.contains("HUAWEI");
    }

    public static boolean checkIsEmui(){
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean checkIsOppoRom(){
        String oppoFlag = getSystemProperty("ro.product.brand");
        return !TextUtils.isEmpty(oppoFlag) && oppoFlag.toLowerCase(Locale.getDefault()).contains("oppo");
    }

    public static boolean checkIsVivoRom(){
        String vivoFlag = getSystemProperty("ro.vivo.os.name");
        return !TextUtils.isEmpty(vivoFlag) && vivoFlag.toLowerCase(Locale.getDefault()).contains("funtouch");
    }

    public static boolean checkIs360Rom(){
       return Build.MANUFACTURER.contains("QiKU") || Build.MANUFACTURER.contains("360");
    }

    public static boolean checkIsHuaweiMatePadPro() {
        String model = DeviceInfo.getDeviceMode();
        // Matches either of two model codes as substrings of the device model.
        return model.contains("MRX-W09") || model.contains("MRX-W29");
    }

    public static boolean checkIsGioneeM7() {
        String phoneModel = Build.PRODUCT;
        String phoneManu = Build.MANUFACTURER;
        if(phoneModel == null || phoneManu == null) {
            return false;
        }
        LogUtil.logD(LOG_TAG, "PRODUCT = " + phoneModel + " MANUFACTURER = " + phoneManu);
        // Both the manufacturer and the product must contain their tokens.
        if(phoneManu.contains("GIONEE") && phoneModel.contains("M7")) {
            return true;
        }
        return false;
    }

    /**
     * @return 返回1代表a版本一定大于b版本号
     * 返回-1代表a版本一定小于b版本号
     * 返回0代表两个版本号一样
     */
    public static int compareVersion(String versionA, String versionB) {
        // Null on either side is reported as -1 rather than as equal.
        if(versionA == null || versionB == null)
            return -1;

        try {
            if (versionA.equals(versionB))
                return 0;

            String[] versionASplits = versionA.split("\\.");
            String[] versionBSplits = versionB.split("\\.");

            //先作差值比较
            int minLen = versionASplits.length > versionBSplits.length ? versionBSplits.length : versionASplits.length;
            for (int i = 0; i < minLen; i++) {
                if (!versionASplits[i].equals(versionBSplits[i])) {
                    if (Integer.parseInt(versionASplits[i]) > Integer.parseInt(versionBSplits[i])) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            }

            //再比较长度,长的版本号一定大
            if (versionASplits.length != versionBSplits.length) {
                // Equal common prefix, so the version with more segments wins: "1.2.1" against
                // "1.2" gives 1.
                return versionASplits.length > versionBSplits.length ? 1 : -1;
            } else {
                return 0;
            }
        } catch (Exception e){
            LogUtil.logE(LOG_TAG, e.toString());
            return -1;
        }
    }

    public static double getEmuiVersion() {
        try {
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(emuiVersion)) {
                // Keeps the text after the first underscore, so "X_10.0" parses as 10.0; with no
                // underscore, indexOf returns -1 and the whole string is parsed.
                String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                return Double.parseDouble(version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned when the property is empty or the parse fails.
        return 4;//默认版本
    }

    public static String getEmuiVersionStr() {
        try {
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            if (!TextUtils.isEmpty(emuiVersion)) {
                String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
                return version == null? "4.0":version;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "4.0";
    }

    public static int getMiuiVersion() {
        String version = getSystemProperty("ro.miui.ui.version.name");
        if (version != null) {
            try {
                // Drops the first character before parsing, so "V12" yields 12; an empty value
                // throws inside the try, and -1 is returned.
                return Integer.parseInt(version.substring(1));
            } catch (Exception e) {
                LogUtil.logE(LOG_TAG, "get miui version code error, version : " + version);
            }
        }
        return -1;
    }
    public static String getSystemProperty(String propName) {
        if(propertyCache.containsKey(propName)) {
            String value = propertyCache.get(propName);
            LogUtil.logD(LOG_TAG, "from cache, propName:%s, value:%s", propName, value);
            return value;
        }

        BufferedReader input = null;
        try {
            // Reads only the first line of getprop's output; a property that is unset typically
            // prints an empty line.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String line = input.readLine();
            propertyCache.put(propName, line);
            input.close();

            return line;
        } catch (IOException ex) {
            LogUtil.logE(LOG_TAG, "Unable to read sysprop " + propName, ex);
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    LogUtil.logE(LOG_TAG, "Exception while closing InputStream", ex);
                }
            }
        }
    }
}
