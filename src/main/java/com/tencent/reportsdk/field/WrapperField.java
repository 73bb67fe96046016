package com.tencent.reportsdk.field;

/**
 * One report entry: the fields shared by a batch and the entry's own JSON content.
 */
public interface WrapperField {
    String getAppID();

    String getPlatform();

    String getOS();

    String getModel();

    String getVer();

    String getDeviceID();

    String getDeviceInfo();

    String getUin();

    String getNetworkType();

    String getContent();
}
