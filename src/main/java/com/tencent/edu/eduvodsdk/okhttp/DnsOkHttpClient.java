/*
 * Builds a shared OkHttpClient with the same timeouts and retry policy as the default client, plus
 * a custom Dns that first asks an HTTP-DNS provider for an IP. getHttpDNSIP returns an empty
 * string when the feature is disabled in EduVodConfig or no provider is registered in ARMConfig.
 * In that case lookup falls back to the system resolver through InetAddress.getAllByName.
 */
package com.tencent.edu.eduvodsdk.okhttp;

import android.text.TextUtils;

import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.log.ARMLog;
import com.tencent.edu.eduvodsdk.config.EduVodConfig;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;
import okhttp3.OkHttpClient;

public class DnsOkHttpClient {
    private static final String LOG_TAG = "DnsOkHttpClient";

    private static OkHttpClient client = null;

    /**
     * The first call builds the client, and every later call returns that same instance.
     */
    public static OkHttpClient getDNSClient() {
        if (client == null) {
            synchronized (DnsOkHttpClient.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .addInterceptor(new RetryInterceptor(2))
                            .readTimeout(30,TimeUnit.SECONDS)
                            .writeTimeout(30,TimeUnit.SECONDS)
                            .connectTimeout(30,TimeUnit.SECONDS)
                            .dns(new Dns() { // 设置自定义DNS解析
                                @Override
                                public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                                    // An empty hostname is rejected with UnknownHostException,
                                    // which OkHttp treats as a failed lookup.
                                    if (TextUtils.isEmpty(hostname)) {
                                        throw new UnknownHostException("host name is null");
                                    }

                                    String ip = getHttpDNSIP(hostname);
                                    if (TextUtils.isEmpty(ip)) {
                                        // The system resolver may return several addresses, and
                                        // OkHttp can try each of them in turn.
                                        return Arrays.asList(InetAddress.getAllByName(hostname));
                                    } else {
                                        // The HTTP-DNS path yields exactly one address. Passing a
                                        // literal IP to InetAddress.getByName parses it without a
                                        // network lookup.
                                        List<InetAddress> inetAddresses = new ArrayList<>();
                                        InetAddress inetAddress = InetAddress.getByName(ip);
                                        ARMLog.d(LOG_TAG, "http lookup dns, hostname:%s, ip:%s", hostname, ip);
                                        inetAddresses.add(inetAddress);
                                        return inetAddresses;
                                    }
                                }
                            }).build();
                }
            }
        }
        return client;
    }

    public static String getHttpDNSIP(String host) {
        if (!EduVodConfig.enableIPOverHttpDns()) {
            return "";
        }
        if (ARMConfig.getIIPOverHttpDNSProvider() == null) {
            return "";
        }
        String ip = ARMConfig.getIIPOverHttpDNSProvider().getIP(host);
        // A missing IP is logged but still returned, and lookup then falls back to the system
        // resolver.
        if (TextUtils.isEmpty(ip)) {
            ARMLog.e(LOG_TAG, "use httpdns, but get null ip, url:%s", host);
        }
        return ip;
    }

}
