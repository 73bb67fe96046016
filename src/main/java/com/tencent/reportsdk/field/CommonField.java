package com.tencent.reportsdk.field;

import android.os.Build;

/**
 * Fields that every report of this device carries.
 */
public class CommonField {

    public static String getModel() {
        return Build.MODEL;
    }
}
