/*
 * Answers connectivity questions for callers holding a Context: whether a network is up, whether
 * it is Wi-Fi or mobile, which mobile generation is active, and the device's local address. The
 * mobile generation comes from TelephonyManager type codes that mapMobileTypeToGeneration folds
 * into the NetworkTypeConstants codes. On dual-SIM devices it first tries the getNetworkTypeGemini
 * method by reflection for both slots, then falls back to the standard call. A small host-to-IP
 * cache lives in the "host" SharedPreferences file: lookupIP resolves a host and stores the
 * address, and getIP reads it back. getIP has a built-in answer only for defaultHost, so other
 * hosts need a prior lookupIP before getIP returns anything.
 */
package com.tencent.edu.webview.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.edu.utils.EduLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetworkUtil {

    /**
     * The only host for which getIP has an address before lookupIP has cached one.
     */
    public static String defaultHost = "qm.qq.com";

    /**
     * Address getIP returns for defaultHost when the preferences hold no entry for it.
     */
    protected static String defaultHostIp = "203.0.113.1";

    protected static String backupHostIpOne = "203.0.113.2";

    protected static String backupHostIpTwo = "203.0.113.3";

    protected static String backupHostIpThree = "203.0.113.4";

    private static final String LOG_TAG = "NetworkUtil";

    /**
     * 获取当前网络连接信息
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, so callers must handle a
        // null result.
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info;
    }

    public static String getIP(Context context, String host) {
        SharedPreferences settings = context.getSharedPreferences("host", Context.MODE_PRIVATE);
        // A cached entry always wins over the built-in address, so once lookupIP has stored
        // defaultHost, defaultHostIp is no longer used. Any other host without an entry gives
        // null.
        String cacheIp = settings.getString(host, null);
        if (cacheIp != null) {
            return cacheIp;
        } else {
            if (host.equals(defaultHost)) {
                return defaultHostIp;
            } else {
                return null;
            }
        }
    }

    /**
     * Returns the first address, in interface-then-address enumeration order, that is neither
     * loopback nor link-local; whether it is IPv4 or IPv6 depends on which comes first. An empty
     * string means no such address was found or enumeration failed.
     */
    public static String getLocalIPAddress() {
        try {
            Enumeration<NetworkInterface> NetworkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (NetworkInterfaces == null) {
                return "";
            }
            while (NetworkInterfaces.hasMoreElements()) {
                NetworkInterface eniList = NetworkInterfaces.nextElement();
                Enumeration<InetAddress> inetAddresses = eniList.getInetAddresses();
                if (inetAddresses == null) {
                    continue;
                }
                while (inetAddresses.hasMoreElements()) {
                    InetAddress address = inetAddresses.nextElement();
                    // 如果不是回环地址
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        // 直接返回本地IP地址
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    /**
     * 获取网络类型
     */
    public static int getNetworkType(Context context) {
        // Returns the raw ConnectivityManager type such as TYPE_WIFI or TYPE_MOBILE, not a
        // NetworkTypeConstants code. It returns -1 when there is no manager or no active network.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.getType();
            }
        }

        return -1;
    }

    /**
     * Returns a NetworkTypeConstants code. No active network, or one that is not available, gives
     * firstType. Wi-Fi and WiMAX give secondType, Ethernet gives sixthType, and the mobile types
     * give the generation code of the better SIM slot or of the default network type.
     */
    public static int getSystemNetwork(Context context) {
        // This initial value is overwritten on every path below, so it never reaches the return.
        int networkType = NetworkTypeConstants.fourthType;

        //获取系统服务,主要为了获取连接的服务类型
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //获取系统连接类型
        NetworkInfo activeNetInfo = conMan.getActiveNetworkInfo();

        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            int netType = activeNetInfo.getType();
            switch (netType) {
                // 如果是移动流量
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    // Replaced below by networkClass in every mobile case.
                    networkType = NetworkTypeConstants.firstType;
                    TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int networkClass = -1;
                    try {
                        // 获取卡1网络类型
                        Method getNetworkTypeGemini = mTelephony.getClass().getDeclaredMethod("getNetworkTypeGemini", new Class[]{int.class});
                        networkClass = (Integer) getNetworkTypeGemini.invoke(mTelephony, 0);
                        networkClass = mapMobileTypeToGeneration(networkClass);
                        // 获取卡2网络类型
                        int networkClass2 = (Integer) getNetworkTypeGemini.invoke(mTelephony, 1);
                        networkClass2 = mapMobileTypeToGeneration(networkClass2);
                        // Generation codes rise with speed (thirdType 2, fourthType 3, fifthType
                        // 4), so keeping the larger picks the faster slot. For example, slot 0 on
                        // LTE (4) and slot 1 on UMTS (3) keeps 4. If the slot 1 call throws, the
                        // catch replaces slot 0's result with the default type.
                        if (networkClass < networkClass2) {
                            networkClass = networkClass2;
                        }
                    } catch (Exception e) {
                        // 双卡类型获取失败，则获取系统默认的网络类型
                        networkClass = mapMobileTypeToGeneration(mTelephony.getNetworkType());
                    }

                    // 使用两张卡中较高的网络类型
                    networkType = networkClass;
                    break;

                case ConnectivityManager.TYPE_WIMAX:
                    networkType = NetworkTypeConstants.secondType;
                    break;

                case ConnectivityManager.TYPE_ETHERNET:
                    networkType = NetworkTypeConstants.sixthType;
                    break;

                // 采用Wi-Fi
                case ConnectivityManager.TYPE_WIFI:
                    networkType = NetworkTypeConstants.secondType;
                    break;

                // 其他网络类型
                default:
                    // Any other connection type also reports firstType, the same code as having no
                    // network.
                    networkType = NetworkTypeConstants.firstType;
                    break;
            }
        } else {
            networkType = NetworkTypeConstants.firstType;
        }

        return networkType;
    }

    /**
     * Tests raw TelephonyManager codes with isThreeOrFourGType rather than the mapped generations.
     * When isMtkDoubleSim is true, the result is true if either slot qualifies, and a reflection
     * failure on that path leaves false without falling back to getNetworkType.
     */
    public static boolean is3Gor4G(Context context) {
        boolean bStatus = false;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (isMtkDoubleSim(context)) {
            try {
                // 获取卡1网络类型
                Method getNetworkTypeGemini = manager.getClass().getDeclaredMethod("getNetworkTypeGemini", new Class[]{int.class});
                int networkClass = (Integer) getNetworkTypeGemini.invoke(manager, 0);

                // 获取卡2网络类型
                int networkClass2 = (Integer) getNetworkTypeGemini.invoke(manager, 1);

                // 如果有一张卡支持3G/4G网络，则返回true
                if (isThreeOrFourGType(networkClass) || isThreeOrFourGType(networkClass2)) {
                    bStatus = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            int type = manager.getNetworkType();
            EduLog.d(LOG_TAG, "is3Gor4G, type:" + type);
            bStatus = isThreeOrFourGType(type);
        }

        return bStatus;
    }


    public static boolean isAirplaneModeOn(Context context) {
        // The setting is read as an int, and a missing value counts as 0, meaning off.
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isMobileNetWork(Context context) {
        boolean netIsActive = false;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Any exception, for example from a missing service, is swallowed and reported as not
            // mobile.
            netIsActive = isMobileNetworkInfo(info);
        } catch (Exception e) {

        }

        return netIsActive;
    }

    /**
     * Counts TYPE_MOBILE and raw type 50 as mobile; null info, meaning no active network, is not
     * mobile.
     */
    public static boolean isMobileNetworkInfo(final NetworkInfo info) {
        if (info == null) {
            return false;
        }
        return (ConnectivityManager.TYPE_MOBILE == info.getType() || 50 == info.getType());
    }

    /**
     * MTK 的双卡判断
     */
    public static boolean isMtkDoubleSim(Context mContext) {
        // A presence test that returns true only when every reflective lookup succeeds: the
        // internal Phone class with both GEMINI_SIM fields, and three int-slot Gemini methods on
        // TelephonyManager. The first lookup that fails makes the result false.
        boolean isMtkDoubleSim = true;
        try {
            Class<?> phone = Class.forName("com.android.internal.telephony.Phone");
            Field fields1 = phone.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            Field fields2 = phone.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);

            Method mtdGetSubscriberIdGemini = TelephonyManager.class
                    .getDeclaredMethod("getSubscriberIdGemini", new Class[]{int.class});
            Method mtdGetDeviceIdGemini = TelephonyManager.class
                    .getDeclaredMethod("getDeviceIdGemini", new Class[]{int.class});
            Method mtdPhoneTypeGemini = TelephonyManager.class
                    .getDeclaredMethod("getPhoneTypeGemini", new Class[]{int.class});
        } catch (Exception e) {
            isMtkDoubleSim = false;
        }

        return isMtkDoubleSim;
    }

    /**
     * 判断网络是否已接通
     */
    public static boolean isNetSupport(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null) {
            return false;
        }

        try {
            // Unlike isNetworkAvailable, this scans every network, not only the active one, and
            // returns true as soon as any network is in the CONNECTED state.
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        boolean netState = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            // Available is a weaker test than connected: a network can report available while it
            // is still connecting. Any exception, such as a missing network-state permission,
            // leaves false.
            netState = ((ni != null) && (ni.isAvailable()));
        } catch (Exception e) {
            EduLog.d(LOG_TAG, "no net permission");
        }

        return netState;
    }

    /**
     * 高通的双卡判断
     */
    public static boolean isQualcommDoubleSim(Context mContext) {
        // A presence test that returns true only if MSimTelephonyManager loads and exposes both
        // int-slot methods; any lookup failure gives false.
        boolean result = true;
        try {
            Class<?> multiSimClass = Class.forName("android.telephony.MSimTelephonyManager");
            multiSimClass.getMethod("getDeviceId", new Class[]{int.class});
            multiSimClass.getMethod("getSubscriberId", int.class);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public static boolean isWifiConnected(Context context) {
        // A null context gives false; otherwise the result is true only when the active network is
        // Wi-Fi.
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWiFiNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Resolves synchronously, so the call blocks for the DNS lookup. On success, the first
     * resolved address is stored under the host name in the "host" preferences that getIP reads,
     * and commit writes it before returning. A failure only prints and leaves any earlier entry
     * unchanged.
     */
    public static void lookupIP(Context context, String host) {
        SharedPreferences settings = context.getSharedPreferences("host", Context.MODE_PRIVATE);
        try {
            InetAddress hostIP;
            hostIP = InetAddress.getByName(host);
            String ip = hostIP.getHostAddress();
            SharedPreferences.Editor editor = settings.edit();
            editor.putString(host, ip);
            editor.commit();
            EduLog.d(LOG_TAG, "lookup address: " + host + ", ip: " + ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps TelephonyManager codes to NetworkTypeConstants: the five older codes give thirdType,
     * the nine 3G-family codes give fourthType, and LTE gives fifthType. Any code not listed,
     * including 0, also gives thirdType; for example, HSPA (10) maps to fourthType (3).
     */
    private static int mapMobileTypeToGeneration(int mobileType) {
        switch (mobileType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: // 1
            case TelephonyManager.NETWORK_TYPE_EDGE: // 2
            case TelephonyManager.NETWORK_TYPE_CDMA: // 4
            case TelephonyManager.NETWORK_TYPE_1xRTT: // 7
            case TelephonyManager.NETWORK_TYPE_IDEN: // 11
            {
                return NetworkTypeConstants.thirdType;
            }

            case TelephonyManager.NETWORK_TYPE_LTE: // 13
            {
                return NetworkTypeConstants.fifthType;
            }

            case (TelephonyManager.NETWORK_TYPE_UMTS): // 3
            case (TelephonyManager.NETWORK_TYPE_EVDO_0): // 5
            case (TelephonyManager.NETWORK_TYPE_EVDO_A): // 6
            case (TelephonyManager.NETWORK_TYPE_HSDPA): // 8
            case (TelephonyManager.NETWORK_TYPE_HSUPA): // 9
            case (TelephonyManager.NETWORK_TYPE_HSPA): // 10
            case (TelephonyManager.NETWORK_TYPE_EVDO_B): // 12
            case (TelephonyManager.NETWORK_TYPE_EHRPD): // 14
            case (TelephonyManager.NETWORK_TYPE_HSPAP): // 15
            {
                return NetworkTypeConstants.fourthType;
            }

            default: {
                return NetworkTypeConstants.thirdType;
            }
        }
    }

    private static boolean isThreeOrFourGType(int type) {
        // Non-short-circuit | evaluates every comparison but gives the same result as ||. The
        // accepted set is exactly the ten codes that mapMobileTypeToGeneration sends to fourthType
        // or fifthType.
        return (type == TelephonyManager.NETWORK_TYPE_HSPA |
                type == TelephonyManager.NETWORK_TYPE_LTE |
                type == TelephonyManager.NETWORK_TYPE_UMTS |
                type == TelephonyManager.NETWORK_TYPE_HSPAP |
                type == TelephonyManager.NETWORK_TYPE_HSUPA |
                type == TelephonyManager.NETWORK_TYPE_EVDO_A |
                type == TelephonyManager.NETWORK_TYPE_EHRPD |
                type == TelephonyManager.NETWORK_TYPE_EVDO_0 |
                type == TelephonyManager.NETWORK_TYPE_HSDPA |
                type == TelephonyManager.NETWORK_TYPE_EVDO_B);
    }

    /**
     * Result codes for getSystemNetwork, with each value's meaning noted above it. Their numeric
     * order matters, because getSystemNetwork compares generation codes with <.
     */
    interface NetworkTypeConstants {

        // 无网络或其他类型
        int firstType = 0;

        // Wi-Fi
        int secondType = 1;

        // 2G
        int thirdType = 2;

        // 3G
        int fourthType = 3;

        // 4G
        int fifthType = 4;

        // 以太网
        int sixthType = 5;
    }
}
