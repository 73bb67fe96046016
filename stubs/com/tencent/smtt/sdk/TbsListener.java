// Stand-in for the X5 web view SDK: hears of downloads and installs of the X5 core, which the stand-in never makes.
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
