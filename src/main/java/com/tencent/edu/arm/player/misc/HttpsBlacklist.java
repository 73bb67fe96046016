/*
 * Reads the device brand and model from android.os.Build, caching each in a static field, and
 * reports whether the device is on a blacklist. A device matches if its brand equals any brand
 * entry, or if brand plus model equals any machine-name entry; both comparisons ignore case.
 */
package com.tencent.edu.arm.player.misc;

import android.os.Build;
import android.text.TextUtils;

public class HttpsBlacklist {
    private static String sBRAND = "";

    private static String sMODEL = "";
    private static  String[] MachineNameBlacklist = {
            "AllwinnerV2C",
            "AllwinnerV2",

    };
    private static  String[] BrandBlackList = {
            "Allwinner",
    };

    public static String getBrand() {
        // The cache is refilled whenever it is empty, so an empty Build.BRAND is read again on
        // every call.
        if (TextUtils.isEmpty(sBRAND)) {
            sBRAND = Build.BRAND;
        }

        return sBRAND;
    }

    public static String getMachineName() {
        String name = getBrand();
        // Brand and model are joined with no separator. For example, brand "AllwinnerV2" with an
        // empty model gives "AllwinnerV2", which matches a machine-name entry.
        name += getModel();
        return name;
    }

    public static String getModel() {
        if (TextUtils.isEmpty(sMODEL)) {
            sMODEL = Build.MODEL;
        }
        return sMODEL;
    }

    public static boolean isHttpsBlacklistModel() {
        String brand  = getBrand();
        for (String black_item: BrandBlackList) {
            if (black_item.equalsIgnoreCase(brand)) {
                return true;
            }
        }

        // This check runs only when no brand entry matched.
        String name = getMachineName();
        for (String item: MachineNameBlacklist) {
            if (item.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
