/*
 * Turns an app id, a file id and an optional play sign into a QCloud play-info URL. The path
 * carries the app id and then the file id. The psign and token query parameters are added only
 * when they are non-empty, so a null or empty value leaves them out.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the QCloud play-info address of a file, signed with its psign when there is one.
 */
public class ARMPlayerAuthBuilder {
    private final int appId;
    private final String fileId;
    private final String psign;

    public ARMPlayerAuthBuilder(int appId, String fileId, String psign) {
        this.appId = appId;
        this.fileId = fileId;
        this.psign = psign;
    }

    String buildUrl(String token) {
        // With app id 123 and file id abc, the path ends in /v4/123/abc. appendPath encodes each
        // segment on its own.
        Uri.Builder builder = Uri.parse("https://playvideo.qcloud.com/getplayinfo/v4").buildUpon()
                .appendPath(String.valueOf(appId)).appendPath(fileId);
        if (!TextUtils.isEmpty(psign)) {
            builder.appendQueryParameter("psign", psign);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }
}
