/*
 * Wraps two HTTP DNS resolvers behind static calls. init starts the ARMHttpDNS library with the
 * app key and the static bizId and bizSecret, gives it a fixed list of domains to resolve ahead of
 * time, and attaches its lookup and address-result callbacks. startLookupDomains then starts that
 * prefetch as a separate call. getAddress bypasses that library and asks MSDKDnsResolver directly,
 * reducing its answer to one address or an empty string.
 */
package com.tencent.k12gy.kernel.httpdns;

import android.content.Context;

import com.tencent.edu.arm.armhttpdnslib.ARMHttpDNS;
import com.tencent.edu.arm.armhttpdnslib.IOnGetAddrResultCallback;
import com.tencent.edu.arm.armhttpdnslib.IOnLookupResultCallback;
import com.tencent.msdk.dns.MSDKDnsResolver;

import java.util.ArrayList;
import java.util.List;

public class ARMHttpDNSWrapper {

    /**
     * These are read only when init runs, so assigning new values after that call does not reach
     * the library.
     */
    public static String bizId = "YOUR_BIZ_ID";
    public static String bizSecret = "YOUR_BIZ_SECRET";

    private static IOnLookupResultCallback lookupResultCallback = new IOnLookupResultCallback() {
        @Override
        public void onLookupResult(String url, String httpDnsIp) {

        }
    };

    private static IOnGetAddrResultCallback getAddrResultCallback = new IOnGetAddrResultCallback() {
        @Override
        public void onGetAddrResult(String url, String httpDnsIp) {

        }

    };


    private static void configureLookupDomains() {
        // Here we configure the domains that we want to get the ips ahead of time
        List<String> domains = new ArrayList<>();
        domains.add("playvideo.qcloud.com");
        domains.add("tutor.example");
        domains.add("vod-media.example");
        domains.add("api-gateway.example");
        domains.add("gw.tvs.qq.com");
        ARMHttpDNS.setLookupDomains(domains);
    }

    public static String getAddress(String host) {
        String ip = MSDKDnsResolver.getInstance().getAddrByName(host);
        // The answer is split on ';' and used only when it has exactly two parts and the first is
        // not "0": "a;b" gives "a", while "0;b" or a single value with no ';' gives "".
        String[] ips = ip.split(";");
        if (ips.length == 2 && !"0".equals(ips[0])) {
            return ips[0];
        }

        return "";
    }


    public static void init(Context appContext, String appkey) {
        ARMHttpDNS.initARMHttpDNS(appContext, appkey, bizId, bizSecret, true, 1000);

        // Here you can configure the domains that must be resolved quicker
        configureLookupDomains();

        // Register the callbacks to get notified of the request results
        ARMHttpDNS.setLookupResultCallback(lookupResultCallback);
        ARMHttpDNS.setGetAddrResultCallback(getAddrResultCallback);
    }

    public static void startLookupDomains() {
        ARMHttpDNS.startLookupDomains();
    }

}
