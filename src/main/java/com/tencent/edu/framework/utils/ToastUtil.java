/*
 * Shows Android toasts from any thread. Every overload funnels into one private method, which logs
 * the message and then makes sure Toast is called on the main thread.
 */
package com.tencent.edu.framework.utils;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.tencent.edu.framework.EduFramework;
import com.tencent.edu.utils.EduLog;

public class ToastUtil {

    public static void showLongToast(final String msg) {
        showToastWithDuration(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(final String msg) {
        showToastWithDuration(msg, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the resource through the application context, so no Activity is needed.
     */
    public static void showToast(@StringRes int msg) {
        showToast(EduFramework.getApplicationContext().getString(msg));
    }

    /**
     * A pattern that does not match its arguments makes String.format throw here, before anything
     * is logged. A call with a lone String resolves to showToast(String), not to this overload.
     */
    public static void showToast(String format, Object... args) {
        showToast(String.format(format, args));
    }

    private static void showToastWithDuration(final String msg, final int duration) {
        EduLog.i("showToast", msg);
        // When the caller is off the main thread, the toast is posted to the UI handler and this
        // returns at once. On the main thread it is shown synchronously.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            EduFramework.getUiHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EduFramework.getApplicationContext(), msg, duration).show();
                }
            });
        } else {
            Toast.makeText(EduFramework.getApplicationContext(), msg, duration).show();
        }
    }

}
