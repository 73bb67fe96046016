/*
 * Sends an HTTP request over the cellular data network even while Wi-Fi is up, and reports the
 * SIM's carrier, SIM and mobile-data state, and a hardware address. requestByNet does the main
 * work. On API 19 and below it uses reflection to turn on the legacy high-priority mobile feature,
 * waits for it, and routes the URL's host over it before a synchronous GET. On API 21 and above it
 * registers a NetworkCallback for a cellular internet network and runs the GET bound to that
 * network once it becomes available. The ConnectivityManager and the callback live in static
 * fields so unregisterCall can release the request, and requestByNet calls unregisterCall first so
 * a new request releases the previous one. Set-up failures reach the IRequestCallback as -20001.
 */
package com.tencent.oedmobileverifyexample.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.oedmobileverifyexample.OEDMobileConstant.CarrierType;
import com.tencent.oedmobileverifyexample.log.MVLog;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;

public class OEDMVHttpUtil {

    private final static String TAG = "HttpUtils";
    /**
     * Set by requestByNet and read by unregisterCall; it stays null until requestByNet has run at
     * least once.
     */
    private static ConnectivityManager connectivityManager;
    /**
     * Holds the one live cellular request. unregisterCall clears it only after a successful
     * unregister.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    private static int ipToInt(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            MVLog.e(TAG, "ipToInt error: parameter is null");
            // Empty or null input maps to 0. A parse failure also maps to 0, for instance an IPv6
            // text with no dots, which fails as a single number.
            return 0;
        }

        try {
            int result = 0;
            String[] ipAddressInArray = ipAddress.split("\\.");
            for (int i = 0; i < ipAddressInArray.length; i++) {
                int ip = Integer.parseInt(ipAddressInArray[i]);
                // The 0xFF mask keeps each octet to eight bits, so a value such as 256 cannot
                // spill into the next octet's byte.
                result |= (ip & 0xFF) << (8 * i);
            }
            return result;
        } catch (Exception e) {
            MVLog.e(TAG, "ipToInt error: " + e.getMessage());
        }
        return 0;
    }


    /**
     * Maps the SIM operator code string to a CarrierType through a fixed table of codes. Null,
     * empty and unlisted codes all give UNKNOWN.
     */
    private static CarrierType parseCarrierType(String provider) {
        if (provider == null || "".equals(provider)) {
            return CarrierType.UNKNOWN;
        }

        switch (provider) {
            case "46000":
            case "46002":
            case "46007":
            case "46008":
                return CarrierType.MOBILE;
            case "46001":
            case "46006":
            case "46009":
                return CarrierType.UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CarrierType.TELECOM;
            default:
                return CarrierType.UNKNOWN;
        }
    }

    public static CarrierType getCarrierType(Context context) {
        // Below API 22 the carrier is not queried at all and UNKNOWN is returned.
        if (Build.VERSION.SDK_INT < 22) {
            return CarrierType.UNKNOWN;
        }
        if (context == null) {
            return CarrierType.UNKNOWN;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return CarrierType.UNKNOWN;
        }

        // Uses the SIM's operator code, not the currently registered network's.
        String nwOperator = telephonyManager.getSimOperator();
        return parseCarrierType(nwOperator);
    }

    /**
     * Returns the hardware address of eth1, or of wlan0 if eth1 does not exist, as colon-separated
     * uppercase hex pairs. For example, bytes {0x0A, 0x1B} become "0A:1B".
     */
    public static String getMacAddress() {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            NetworkInterface networkInterface = NetworkInterface.getByName("eth1");
            if (networkInterface == null) {
                networkInterface = NetworkInterface.getByName("wlan0");
            }
            if (networkInterface == null) {
                // The same fixed fallback string is returned when neither interface exists and
                // when any exception occurs.
                return "02:00:00:00:00:02";
            }
            byte[] addr = networkInterface.getHardwareAddress();
            // If getHardwareAddress returns null, this loop throws, and the catch block below
            // returns the fallback.
            for (byte b : addr) {
                stringBuffer.append(String.format("%02X:", b));
            }
            if (stringBuffer.length() > 0) {
                // Each pair is written with a trailing colon, so the final colon is dropped here.
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:02";
    }

    /**
     * Returns true only when the SIM state is neither UNKNOWN nor ABSENT and the hidden
     * getMobileDataEnabled method, called by reflection, reports that mobile data is on. Any
     * reflection failure yields false.
     */
    public static boolean isMobileConnected(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = tm.getSimState();
        boolean ready = simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT;
        if (!ready) {
            return false;
        }

        //sim检测通过，这里只能检测出SIM卡是否能够正常读取

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isMobileEnable = false;
        try {
            Class<?> DsClass = ConnectivityManager.class;
            Method method = DsClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            isMobileEnable = (boolean) method.invoke(connectivityManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMobileEnable;
    }


    /**
     * 通过数据网络访问url，不走WIFI。
     *
     * @param context
     * @param url
     * @param callback
     */
    public static void requestByNet(Context context, final String url, IRequestCallback callback) {

        MVLog.i(TAG, "requestByNet");

        // Releases any callback still registered from an earlier call before the static fields are
        // overwritten.
        unregisterCall();
        connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // 启用数据网络接口
        int api = Build.VERSION.SDK_INT;

        // API level 20 matches neither branch, so on that level nothing is requested and the
        // callback is not called.
        if (api <= 19) {
            try {
                Class<?> c = Class.forName("android.net.ConnectivityManager");
                Method m = c.getMethod("startUsingNetworkFeature",
                        int.class, String.class);
                m.invoke(connectivityManager, 0, "enableHIPRI");
                int count = 0;

                // Polls the same network type that is passed to requestRouteToHost below, once a
                // second, up to 30 times (about 30 s). The code then continues even if the network
                // never reached CONNECTED.
                while (count < 30) {
                    NetworkInfo netinfo = connectivityManager.getNetworkInfo(5);
                    if (netinfo.getState().compareTo(NetworkInfo.State.CONNECTED) == 0)
                        break;
                    Thread.sleep(1000);
                    ++count;
                }

                //设置路由
                URL urlTemp = new URL(url);
                // 获取url里面不包括schema的host(有可能是域名,有可能是ip)
                String host = urlTemp.getHost();
                //NOTE : 会阻塞当前线程
                InetAddress inetAddress = InetAddress.getByName(host);

                // 将ip解析成int值
                int hostAddress = ipToInt(inetAddress.getHostAddress());
                // Routing is per host IP, so the host is resolved first and converted with
                // ipToInt's byte order.
                m = c.getMethod("requestRouteToHost",
                        int.class, int.class);
                // 5 即 TYPE_MOBILE_HIPRI
                boolean isSuccess = (Boolean) m.invoke(connectivityManager, 5,
                        hostAddress);
                MVLog.i(TAG, "切换数据网络结果：" + isSuccess);
                if (isSuccess) {
                    int code = -10001;
                    String res = OEDMVHttpClient.getInstance()
                            .doSyncGetWithDefaultHttpClient(url, code, callback);
                    code = -1;
                    MVLog.i(TAG, String.format("code is %d, result is %s", code, res));
                    if (callback != null) {
                        callback.onResult(code, res);
                    }
                } else {
                    MVLog.e(TAG, "切换网络失败or无数据网络");
                    if (callback != null) {
                        callback.onResult(-20001, "切换数据网络失败");
                    }
                }
            } catch (Exception ex) {
                MVLog.e(TAG, String.format("check hipri failed, msg is %s", ex.getMessage()));
                if (callback != null) {
                    callback.onResult(-20001, ex.getMessage());
                }
            }
        } else {
            if (api >= 21) {
                try {
                    // 21之后启用数据网络接口
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    // Asking for INTERNET capability on CELLULAR transport makes the system offer
                    // a mobile network even when Wi-Fi is the default.
                    builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                    builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
                    NetworkRequest request = builder.build();

                    // Any earlier registration was released above before this one is made.
                    networkCallback = new ConnectivityManager.NetworkCallback() {

                        @Override
                        public void onAvailable(Network network) {
                            //此处表示手机已经选择数据网路连接
                            MVLog.i(TAG, "onAvailable:开始使用数据网络");

                            // Waits briefly after the network is reported before the synchronous
                            // GET, which is bound to this Network object. That GET runs on the
                            // callback's thread and blocks it.
                            SystemClock.sleep(150);
                            MVLog.i(TAG, "result>>" +
                                    OEDMVHttpClient.getInstance().doSyncGetWithNetwork(url, network, callback));

                            super.onAvailable(network);
                        }

                        @Override
                        public void onLosing(Network network, int maxMsToLive) {
                            super.onLosing(network, maxMsToLive);

                        }

                        @Override
                        public void onLost(Network network) {
                            super.onLost(network);
                        }

                        @Override
                        public void onUnavailable() {
                            super.onUnavailable();
                        }

                        @Override
                        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                            super.onCapabilitiesChanged(network, networkCapabilities);
                        }

                        @Override
                        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                            super.onLinkPropertiesChanged(network, linkProperties);
                        }
                    };

                    //请求数据网络，结果通过networkCallback回调，用完后需调用unregisterCall注销
                    connectivityManager.requestNetwork(request, networkCallback);
                } catch (Exception exception) {
                    // Failures here are logged and reported to the callback.
                    exception.printStackTrace();
                    MVLog.e(TAG, exception.getMessage());
                    if (callback != null) {
                        callback.onResult(-20001, exception.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless requestByNet has stored both a manager and a callback and the API is 21
     * or higher. Because the field is cleared, a second call is a no-op.
     */
    public static void unregisterCall() {
        if (connectivityManager != null && networkCallback != null) {
            //如果数据网络应用结束，需要注销对应的networkCallback请求
            if (Build.VERSION.SDK_INT >= 21) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                    networkCallback = null;
                } catch (Exception exception) {
                    MVLog.e(TAG, exception.getMessage());
                    exception.printStackTrace();
                }
            }
        }
    }


}
