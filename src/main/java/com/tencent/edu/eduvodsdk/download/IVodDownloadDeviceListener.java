package com.tencent.edu.eduvodsdk.download;

/**
 * Storage devices that downloads can go to: a device is added with its mount path, then chosen.
 */
public interface IVodDownloadDeviceListener {
    void onAdd(String devName, String devPath);

    void onSwitch(String devName);
}
