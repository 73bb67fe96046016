package com.tencent.edu.arm.armhttpdnslib;

/**
 * Told of every cached address handed out by ARMHttpDNS.getAddr (null when the host has none).
 */
public interface IOnGetAddrResultCallback {
    void onGetAddrResult(String url, String addr);
}
