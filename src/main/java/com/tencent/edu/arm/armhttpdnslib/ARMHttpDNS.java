/*
 * Keeps a cache from host name to resolved address string, filled by background lookups through
 * MSDKDnsResolver and read by getAddr. initARMHttpDNS has to run first, because it sets up the
 * resolver and registers for network changes. setLookupDomains then supplies the hosts, and
 * startLookupDomains resolves each one on a new thread. getAddr answers only from the cache and
 * starts a new lookup round once the last one is older than maxTTL seconds. A network change into
 * mobile or Wi-Fi also starts a round.
 */
package com.tencent.edu.arm.armhttpdnslib;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;
import com.tencent.edu.arm.armhttpdnslib.network.NetworkState;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.tencent.msdk.dns.base.log.ILogNode;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ARMHttpDNS {
    private static final String TAG = "ARMHttpDNS";
    /**
     * Entries may be bare hosts or full URLs. extractHost reduces each entry to the host used as
     * the cache key.
     */
    private static List<String> lookupDomains;
    private static IOnGetAddrResultCallback getAddrResultCallback;
    private static IOnLookupResultCallback lookupResultCallback;
    /**
     * Written by the lookup thread and read on callers' threads, so it is a concurrent map.
     * Entries are only added or overwritten, never removed, so a failed lookup leaves any earlier
     * address in place.
     */
    private static Map<String, String> addrMap = new ConcurrentHashMap<>();
    /**
     * Seconds of SystemClock.elapsedRealtime at the start of the last lookup round. It stays 0
     * until the first round.
     */
    private static long lastLookupTimeSec = 0;
    private static long maxTTL = 200;

    private static String extractHost(String url) {
        String formatUrl = url;
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            formatUrl = "http://" + url;
        }
        Uri uri = Uri.parse(formatUrl);
        return uri.getHost();
    }

    public static String getAddr(String url) {
        // Returns null until some lookup has succeeded, and in that case no refresh is started
        // here.
        if (addrMap == null || addrMap.size() == 0) {
            return null;
        }else {
            String host = extractHost(url);
            if (host == null) {
                ARMLog.e(TAG, "getAddr error, url:" + url + ", urlhost:" + host);
                return null;
            }else {
                String addr = addrMap.get(host);
                ARMLog.i(TAG, "getAddr, url:" + url + ", addr:" + addr);
                if (ARMHttpDNS.getAddrResultCallback != null) {
                    ARMHttpDNS.getAddrResultCallback.onGetAddrResult(url, addr);
                }
                // For example, with a last round at 1000 s, maxTTL 200 and now 1201 s, the
                // difference 201 exceeds 200, so a round starts. This call still returns the older
                // cached value.
                long nowSec = SystemClock.elapsedRealtime() / 1000;
                if (nowSec - lastLookupTimeSec > maxTTL) {
                    startLookupDomains();
                }
                return addr;
            }
        }
    }

    /**
     * Log lines from the resolver are forwarded to ARMLog, at error level when a throwable is
     * attached. The static networkStateListener field keeps the weakly held listener reachable.
     */
    public static void initARMHttpDNS(Context context, String appId, String secretKey, String dnsId, boolean debug, int timeOutMills) {
        MSDKDnsResolver.getInstance().init(context, appId, secretKey, dnsId, debug, timeOutMills);
        MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
        MSDKDnsResolver.getInstance().addLogNode(new ILogNode() {
            @Override
            public void println(int level, String tag, String log, Throwable throwable) {
                if (throwable == null) {
                    ARMLog.d(TAG, "tag:%s, msg:%s", tag, log);
                }else {
                    ARMLog.e(TAG, String.format("tag:%s, msg:%s", tag, log), throwable);
                }
            }
        });
        NetworkState.register(context);
        NetworkState.addNetworkStateListener(networkStateListener);
    }

    public static void setGetAddrResultCallback(IOnGetAddrResultCallback callback) {
        getAddrResultCallback = callback;
    }

    public static void setLookupDomains(List<String> domains) {
        lookupDomains = domains;
    }

    public static void setLookupResultCallback(IOnLookupResultCallback callback) {
        lookupResultCallback = callback;
    }

    public static void setMaxTTL(long timeSec) {
        maxTTL = timeSec;
    }

    /**
     * Transitions into mobile or Wi-Fi start a round. Transitions to no network do nothing.
     */
    private static NetworkState.INetworkStateListener networkStateListener = new NetworkState.INetworkStateListener() {
        @Override
        public void onNetMobile2Wifi() {
            startLookupDomains();
        }

        @Override
        public void onNetMobile2None() {

        }

        @Override
        public void onNetNone2Mobile() {
            startLookupDomains();
        }

        @Override
        public void onNetNone2Wifi() {
            ARMLog.e(TAG, "onNetNone2Wifi");
            startLookupDomains();
        }

        @Override
        public void onNetWifi2Mobile() {
            startLookupDomains();
        }

        @Override
        public void onNetWifi2None() {

        }
    };

    public static void startLookupDomains() {
        if (lookupDomains == null || lookupDomains.size() == 0) {
            return;
        }
        // The timestamp is set before the thread starts, so getAddr calls made meanwhile see a
        // difference of 0 and do not start a second round.
        long nowSec = SystemClock.elapsedRealtime() / 1000;
        lastLookupTimeSec = nowSec;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (String url:lookupDomains) {
                    String host = extractHost(url);
                    String ipsTtl = MSDKDnsResolver.getInstance().getAddrByName(host);
                    // A result counts as valid only when it splits into exactly two parts on ';'
                    // and the first part is not "0". Only the first part is cached, and the second
                    // part is ignored.
                    String[] ipsArr = ipsTtl.split(";");
                    ARMLog.i(TAG, "lookup " + host + ", result:" + ipsTtl);
                    if (ipsArr.length != 2 || "0".equals(ipsArr[0])) {
                        ARMLog.e(TAG, "lookup " + host + ", failed, result:" + ipsTtl);
                        if (lookupResultCallback != null) {
                            lookupResultCallback.onLookupResult(host, "");
                        }
                    } else {
                        String ips = ipsArr[0];
                        addrMap.put(host, ips);
                        if (lookupResultCallback != null) {
                            lookupResultCallback.onLookupResult(host, ips);
                        }
                    }
                }
            }
        });
        thread.start();
    }
}
