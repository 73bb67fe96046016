package com.tencent.k12gy.common.permission;

import android.content.Context;

public class PermissionUtils {

    /**
     * Opens the system page where the user grants this app's permissions.
     */
    public static void toPermissionSetting(Context context) {
        PermissionsDispatcher.gotoSetting(context);
    }
}
