/*
 * Classifies the device's current connection into a small integer code, once, at construction. It
 * asks the connectivity service for the active network. No network, or one reported unavailable,
 * gives -1, and Wi-Fi gives 3. A mobile connection is mapped from its telephony subtype to 1 (4G),
 * 2 (5G) or 4 (2G and 3G alike), and anything unrecognised gives 5. The result is kept in
 * networkType and read through getNetworkType.
 */
package com.tencent.tiny.header;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class TinyIpInfo {
    // NETWORK PROTOCOL TYPE
    private final int NETWORK_NO = -1;

    private final int NETWORK_4G = 1;
    private final int NETWORK_5G = 2;
    private final int NETWORK_WIFI = 3;
    private final int NETWORK_3G = 4;
    /**
     * 2G and 3G share the value 4, so callers cannot tell them apart from this code.
     */
    private final int NETWORK_2G = 4;

    private final int NETWORK_UNKNOWN = 5;

    private int networkType = NETWORK_UNKNOWN;

    private int ipType = 0; // Ipv4 or Ipv6

    // remove TelephonyManager's hidden field ---START
    private final int NETWORK_TYPE_GSM = 16;//2G

    /**
     * These mirror telephony subtype codes so that the switch below can match them. They work as
     * case labels because private final int fields with literal initialisers are compile-time
     * constants.
     */
    private final int NETWORK_TYPE_TD_SCDMA = 17;//3G TD_SCDMA (Time Division-Synchronous Code Division Multiple Access)

    private final int NETWORK_TYPE_IWLAN = 18;//4G WLAN (Wireless LAN)
    // remove TelephonyManager's hidden field ---END

    private NetworkInfo sNetworkInfo = null;

    public TinyIpInfo(Context context) {

        // Computed only here, so later connection changes are not reflected in this object.
        networkType = getNetWorkType(context);
    }

    /**
     * Returns null when the context is null or the connectivity service reports no active network.
     */
    private NetworkInfo getActiveNetworkInfo(Context ctx) {
        NetworkInfo result = null;
        if (ctx != null) {
            ConnectivityManager cmgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
            result = cmgr.getActiveNetworkInfo();
        }
        return result;
    }

    /**
     * for details of network protocol type see TelephonyManager
     *
     * @return protocol type, from -1 to 5
     */
    private int getNetWorkType(Context context) {
        // Starts as unknown, so an available network that is neither Wi-Fi nor mobile stays 5.
        int result = NETWORK_UNKNOWN;
        sNetworkInfo = getActiveNetworkInfo(context);
        // A missing network and one reported unavailable both fall to the else branch and give -1.
        if (sNetworkInfo != null && sNetworkInfo.isAvailable()) {
            if (sNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                result = NETWORK_WIFI;
            } else if (sNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (sNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case NETWORK_TYPE_GSM: // NETWORK_TYPE_GSM: it is no use to distinguish between 2G and 3G
                        result = NETWORK_2G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_TD_SCDMA: // NETWORK_TYPE_TD_SCDMA: it is no use to distinguish between 2G and 3G
                        result = NETWORK_3G;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_IWLAN: // NETWORK_TYPE_IWLAN: it is no use to distinguish between 4G and WIFI
                        result = NETWORK_4G;
                        break;

                    // NR is the only subtype that yields the 5G code 2.
                    case TelephonyManager.NETWORK_TYPE_NR:
                        result = NETWORK_5G;
                        break;
                    // Unlisted subtypes fall back to a name check. A subtype named "WCDMA" becomes
                    // 3G (4), and any other name becomes unknown (5).
                    default:
                        String subTypeName = sNetworkInfo.getSubtypeName();
                        if (subTypeName.equalsIgnoreCase("TD-SCDMA")
                                || subTypeName.equalsIgnoreCase("WCDMA")
                                || subTypeName.equalsIgnoreCase("CDMA2000")) {
                            result = NETWORK_3G;
                        } else {
                            result = NETWORK_UNKNOWN;
                        }
                        break;

                }
            }
        } else {
            result = NETWORK_NO;
        }

        return result;

    }

    public int getIpType() {
        return ipType;
    }

    public int getNetworkType() {
        return networkType;
    }
}
