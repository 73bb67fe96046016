package com.tencent.edu.arm.armhttpdnslib;

/**
 * Told of each domain lookup; ips is empty when the lookup failed.
 */
public interface IOnLookupResultCallback {
    void onLookupResult(String host, String ips);
}
