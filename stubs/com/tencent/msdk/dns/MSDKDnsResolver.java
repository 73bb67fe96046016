// Stand-in for the HTTP DNS SDK: lookups ask the system resolver. getAddrByName answers "ip;ttl"
// (the first address, IPv4 preferred, and the JVM's positive cache time in seconds), or "0;0" when
// the host does not resolve; each lookup is logged to the log nodes added.
package com.tencent.msdk.dns;

import android.content.Context;
import android.util.Log;

import com.tencent.msdk.dns.base.log.ILogNode;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MSDKDnsResolver {
    private static final String TAG = "MSDKDnsResolver";
    private static final MSDKDnsResolver instance = new MSDKDnsResolver();

    private final List<ILogNode> logNodes = new CopyOnWriteArrayList<>();
    private String appId;
    private String openId;
    private boolean debug;

    public static MSDKDnsResolver getInstance() {
        return instance;
    }

    public void init(Context context, String appId, String secretKey, String dnsId, boolean debug, int timeoutMs) {
        this.appId = appId;
        this.debug = debug;
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId;
    }

    public void addLogNode(ILogNode node) {
        logNodes.add(node);
    }

    public String getAddrByName(String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            InetAddress chosen = addresses[0];
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {
                    chosen = address;
                    break;
                }
            }
            String ttl = Security.getProperty("networkaddress.cache.ttl");
            String result = chosen.getHostAddress() + ";" + (ttl == null ? "30" : ttl);
            log(Log.DEBUG, "lookup " + host + " -> " + result, null);
            return result;
        } catch (Exception e) {
            log(Log.WARN, "lookup " + host + " failed", e);
            return "0;0";
        }
    }

    private void log(int level, String msg, Throwable tr) {
        for (ILogNode node : logNodes) {
            node.println(level, TAG, msg, tr);
        }
    }
}
