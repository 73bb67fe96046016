package com.tencent.k12gy.common.utils;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.edu.webview.util.toastcompat.ToastUtil;
import com.tencent.k12gy.K12ApplicationKt;
import com.tencent.k12gy.R;

public class PhoneUtil {

    /**
     * Does nothing for an empty number. Opens the dialer with the number filled in. If no dialer
     * exists, the number is copied to the clipboard and a tip is shown.
     */
    public static void dialPhoneNumberCopyOnFailure(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }

        Application appContext = K12ApplicationKt.getAppContext();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (intent.resolveActivity(appContext.getPackageManager()) != null) {
            appContext.startActivity(intent);
        } else {
            ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("bad information reporting phone", phoneNumber);
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(appContext.getApplicationContext(),
                    appContext.getResources().getString(R.string.report_bad_information_phone_copy_tip));
        }
    }
}
