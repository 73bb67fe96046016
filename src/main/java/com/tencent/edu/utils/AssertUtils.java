/*
 * Static checks that throw on failure and otherwise return their argument for inline use: a false
 * condition raises AssertionFailedError, a null or empty value raises NullPointerException, and a
 * call off the main thread raises IllegalStateException.
 */
package com.tencent.edu.utils;

import android.os.Looper;
import android.text.TextUtils;

import java.util.Objects;

import junit.framework.AssertionFailedError;

public class AssertUtils {

    public static void _assert(boolean assertTrue, String msg) {
        if (!assertTrue) {
            throw new AssertionFailedError(msg);
        }
    }

    public static <T> T assertNonNull(T obj) {
        return Objects.requireNonNull(obj);
    }

    public static <T> T assertNonNull(T obj, String msg) {
        return Objects.requireNonNull(obj, msg);
    }

    public static String assertStringNonEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            // Throwing a null reference makes Java raise a NullPointerException with no message.
            throw null;
        }
        return string;
    }

    public static String assertStringNonEmpty(String string, String msg) {
        if (TextUtils.isEmpty(string)) {
            throw new NullPointerException(msg);
        }
        return string;
    }

    public static void assertOnUiThread() {
        // A thread without a looper gets null here, which also fails the check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called from main thread");
        }
    }
}
