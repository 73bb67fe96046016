/*
 * Opens the user's mail app with the given recipients, or, when no app handles mailto, copies the
 * first address to the clipboard and shows a toast.
 */
package com.tencent.k12gy.common.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12gy.K12ApplicationKt;
import com.tencent.k12gy.R;

public class EmailUtils {

    public static void composeEmailCopyOnFailure(String[] addresses) {
        if (addresses == null || addresses.length < 1) {
            return;
        }

        Application appContext = K12ApplicationKt.getAppContext();
        // ACTION_SENDTO with a bare mailto: URI limits the resolvers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, addresses);
        // Required because the activity is started from the application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checking for a resolver first means startActivity is not called when no app can handle
        // the intent.
        if (intent.resolveActivity(appContext.getPackageManager()) != null) {
            appContext.startActivity(intent);
        } else {
            // No mail app available: copy the address to the clipboard instead
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(
                    "bad information reporting email", addresses[0]);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(appContext.getApplicationContext(),
                    appContext.getResources().getString(R.string.report_bad_information_email_copy_tip));
        }
    }
}
