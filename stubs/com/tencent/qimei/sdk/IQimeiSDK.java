// Stand-in for the device-id (QIMEI) SDK's interface.
package com.tencent.qimei.sdk;

import android.content.Context;

public interface IQimeiSDK {
    IQimeiSDK setLogAble(boolean logAble);

    boolean init(Context context);

    String getToken();
}
