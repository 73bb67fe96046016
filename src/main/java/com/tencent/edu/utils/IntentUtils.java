/*
 * Three wrappers around Intent extra getters. Each one catches any exception, logs it under the
 * tag "IntentUtils" together with the key, and returns its fallback. The string reader has no
 * default parameter and answers null.
 */
package com.tencent.edu.utils;

import android.content.Intent;

/**
 * Extras read without throwing: a null intent or an extra that cannot be unparcelled gives the
 * default.
 */
public class IntentUtils {

    public static String safeGetStringFromIntent(String key, Intent intent) {
        try {
            // getStringExtra also gives null for a missing key, so null covers a missing key, a
            // null intent and a failed read alike.
            return intent == null ? null : intent.getStringExtra(key);
        } catch (Exception e) {
            EduLog.e("IntentUtils", "safeGetStringFromIntent " + key + ":" + e.getMessage());
            return null;
        }
    }

    public static int safeGetIntFromIntent(String key, int defaultValue, Intent intent) {
        try {
            // defaultValue is returned in three cases: the key is absent, the intent is null, or
            // reading throws.
            return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
        } catch (Exception e) {
            EduLog.e("IntentUtils", "safeGetIntFromIntent " + key + ":" + e.getMessage());
            return defaultValue;
        }
    }

    public static boolean safeGetBooleanFromIntent(String key, boolean defaultValue, Intent intent) {
        try {
            return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
        } catch (Exception e) {
            EduLog.e("IntentUtils", "safeGetBooleanFromIntent " + key + ":" + e.getMessage());
            return defaultValue;
        }
    }
}
