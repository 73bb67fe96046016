// Stand-in for the X5 web view SDK: start-up of the SDK. There is no X5 core here, so pages render in the system
// web view, and initialisation reports that the X5 view was not taken up.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {
    private static final Map<String, Object> settings = new HashMap<>();
    private static Bundle userExtras = new Bundle();
    private static TbsListener tbsListener;

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5);
    }

    public static void setUserID(Context context, Bundle extras) {
        userExtras = extras;
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public static void initTbsSettings(Map<String, Object> map) {
        settings.putAll(map);
    }

    public static void preInit(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }
}
