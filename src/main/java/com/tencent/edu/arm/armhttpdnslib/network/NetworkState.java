/*
 * Tracks connectivity changes as a singleton BroadcastReceiver and turns them into transition
 * callbacks for listeners. register stores the application context and subscribes the receiver to
 * connectivity broadcasts. On each broadcast, onReceive recomputes the network type and compares
 * it with the type stored last time. Six transitions map to codes 1 to 6, and notifyListeners
 * dispatches each code to weakly held listeners. Static queries compute the type fresh on each
 * call and report NONE until register has stored a context.
 */
package com.tencent.edu.arm.armhttpdnslib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.tencent.edu.arm.armhttpdnslib.log.ARMLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络状态切换监听
 */
public class NetworkState extends BroadcastReceiver {
    /**
     * Internal type codes. onReceive groups them as none, Wi-Fi (WiMAX included) and mobile (2G,
     * 3G, 4G), and CABLE belongs to no group.
     */
    interface NetworkTypeCode {
        int NETWORK_NONE        = 0;
        int NETWORK_WIFI        = 1;
        int NETWORK_2G          = 2;
        int NETWORK_3G          = 3;
        int NETWORK_4G          = 4;
        int NETWORK_CABLE       = 5;
    }
    private static final String TAG = "NetworkState";
    /**
     * Listeners are held weakly, so one referenced only from here can be collected and is then
     * pruned on the next notification. Copy-on-write lets remove run inside the for-each in
     * delNetworkStateListener without a ConcurrentModificationException.
     */
    private static List<WeakReference<INetworkStateListener>> listeners = new CopyOnWriteArrayList<WeakReference<INetworkStateListener>>();
    static Context appContext = null;
    /**
     * Starts as NONE, so if a connection already exists, the first broadcast received reports a
     * None-to-X transition.
     */
    private static int currentNetworkType = NetworkTypeCode.NETWORK_NONE;
    /**
     * Wall-clock milliseconds of the last broadcast. A value of 0 means no broadcast has arrived
     * yet.
     */
    private static long lastNetChangeTimeMs = 0;


    /**
     * Duplicates are not checked, so adding the same listener twice makes each event reach it
     * twice.
     */
    public static void addNetworkStateListener(INetworkStateListener listener) {
        if (listener != null)
            listeners.add(new WeakReference<>(listener));
    }

    /**
     * Keeps scanning after a match, so every reference to this listener is removed, duplicates
     * included.
     */
    public static void delNetworkStateListener(INetworkStateListener listener) {
        if (listener != null) {
            // WeakReference has identity equality, so match on the referent
            for (WeakReference<INetworkStateListener> reference : listeners) {
                if (reference != null && reference.get() == listener)
                    listeners.remove(reference);
            }
        }
    }

    /**
     * curState comes from onReceive: 1 None→mobile, 2 Wi-Fi→mobile, 3 None→Wi-Fi, 4 mobile→Wi-Fi,
     * 5 mobile→None, 6 Wi-Fi→None. Any other value notifies no one, but cleared references are
     * still pruned.
     */
    private void notifyListeners(int curState) {
        // collect cleared references and drop them after notifying
        Iterator<WeakReference<INetworkStateListener>> it = listeners.iterator();
        List<WeakReference<INetworkStateListener>> toRemoveList = new ArrayList<WeakReference<INetworkStateListener>>();
        while (it.hasNext()) {
            WeakReference<INetworkStateListener> weakReferenceListener = it.next();
            // The referent is checked and then read again. A collection between the two reads is
            // not guarded here.
            if (weakReferenceListener != null && weakReferenceListener.get() != null) {
                INetworkStateListener listener = weakReferenceListener.get();
                switch (curState) {
                    case 1: {
                        listener.onNetNone2Mobile();
                        break;
                    }
                    case 2: {
                        listener.onNetWifi2Mobile();
                        break;
                    }
                    case 3: {
                        listener.onNetNone2Wifi();
                        break;
                    }
                    case 4: {
                        listener.onNetMobile2Wifi();
                        break;
                    }
                    case 5: {
                        listener.onNetMobile2None();
                        break;
                    }
                    case 6: {
                        listener.onNetWifi2None();
                    }
                }
            }else
                toRemoveList.add(weakReferenceListener);
        }

        if (!toRemoveList.isEmpty())
            listeners.removeAll(toRemoveList);
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily
     * and once.
     */
    private static class SingletonHolder {
        private static final NetworkState INSTANCE = new NetworkState();
    }

    public static NetworkState getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * @return least time in seconds from last network state change to now
     */
    public static long getLastTimeNetChangeSec() {
        // Returns 3600 until any broadcast has arrived. Otherwise it returns whole elapsed
        // seconds, so a change 90,500 ms ago gives 90.
        if (lastNetChangeTimeMs == 0)
            return 3600;
        return (System.currentTimeMillis() - lastNetChangeTimeMs) / 1000;
    }

    /**
     * @return state of current network connectivity
     */
    public static String getNetworkState() {
        switch (getNetworkType()) {
            case NetworkTypeCode.NETWORK_NONE:
                return "NONE";

            case NetworkTypeCode.NETWORK_WIFI:
                return "WIFI";

            case NetworkTypeCode.NETWORK_CABLE:
                return "CABLE";

            case NetworkTypeCode.NETWORK_2G:
                return "G2";

            case NetworkTypeCode.NETWORK_3G:
                return "G3";

            case NetworkTypeCode.NETWORK_4G:
                return "G4";

            default:
                return "Other";
        }
    }

    /**
     * Returns NONE with no connected active network. Wi-Fi and WiMAX give WIFI, and Ethernet gives
     * CABLE. Mobile types are refined through TelephonyManager: LTE gives 4G, the listed 3G
     * technologies give 3G, and any other technology gives 2G.
     */
    static private int computeNetworkType(Context context) {
        int netType = NetworkTypeCode.NETWORK_NONE;

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null || !info.isConnected()) {//无网络连接
            return netType;
        }

        //网络类型
        int type = info.getType();
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkTypeCode.NETWORK_WIFI;
            // The raw type 19 gives CABLE unless Build.MANUFACTURER matches the given vendor
            // string ignoring case, in which case it gives 4G.
            case 19:
                if (!(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")))
                    return NetworkTypeCode.NETWORK_CABLE;
                else
                    return NetworkTypeCode.NETWORK_4G;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkTypeCode.NETWORK_CABLE;
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
                TelephonyManager manager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                int networkType = manager.getNetworkType();
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetworkTypeCode.NETWORK_4G;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return NetworkTypeCode.NETWORK_3G;
                    default:
                        return NetworkTypeCode.NETWORK_2G;
                }
        }

        // Any connected type not listed above falls through to 2G, so onReceive treats it as
        // mobile.
        return NetworkTypeCode.NETWORK_2G;
    }

    private static boolean isNoneType(int type) {
        return type == NetworkTypeCode.NETWORK_NONE;
    }

    private static boolean isWifiType(int type) {
        return type == NetworkTypeCode.NETWORK_WIFI;
    }

    /**
     * CABLE is excluded, so switching to or from a cable network fires no callback.
     */
    private static boolean is2G3G4G(int type) {
        return type == NetworkTypeCode.NETWORK_2G || type == NetworkTypeCode.NETWORK_3G || type == NetworkTypeCode.NETWORK_4G;
    }

    public static int getNetworkType() {
        if(appContext == null) {
            return NetworkTypeCode.NETWORK_NONE;
        }

        return computeNetworkType(appContext);
    }

    /**
     * Gives the same result as isCurrentNetWork2G3G4G, and each call queries the system again.
     */
    public static boolean isMobileNetwork()
    {
        int type = getNetworkType();
        if (type == NetworkTypeCode.NETWORK_2G || type == NetworkTypeCode.NETWORK_3G || type == NetworkTypeCode.NETWORK_4G)
            return true;
        return false;
    }


    /**
     * 当前网络是否是 2G，3G，4G
     */
    public static boolean isCurrentNetWork2G3G4G(){
        int type = getNetworkType();
        return type == NetworkTypeCode.NETWORK_2G
                || type == NetworkTypeCode.NETWORK_3G
                || type == NetworkTypeCode.NETWORK_4G;
    }

    /**
     * Stores the application context rather than the caller's, so the stored reference does not
     * tie the receiver to a shorter-lived caller context. A null context is ignored and nothing is
     * registered.
     */
    public static void register(final Context context) {
        if (context == null)
            return;

        appContext = context.getApplicationContext();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The timestamp is updated on every broadcast, even when no transition matches. Switches
        // between mobile generations, Wi-Fi to Wi-Fi, and anything involving CABLE change the
        // stored type but notify nothing.
        int preType = currentNetworkType;
        currentNetworkType = getNetworkType();
        lastNetChangeTimeMs = System.currentTimeMillis();

        if ((isNoneType(preType)) && (is2G3G4G(currentNetworkType))) {
            ARMLog.d(TAG, "None -> 2/3/4G");
            notifyListeners(1);
        } else if (isWifiType(preType) && (is2G3G4G(currentNetworkType))) {
            ARMLog.d(TAG, "Wifi -> 2/3/4G");
            notifyListeners(2);
        } else if (isNoneType(preType) && isWifiType(currentNetworkType)) {
            ARMLog.d(TAG, "None -> Wifi");
            notifyListeners(3);
        } else if (is2G3G4G(preType) && isWifiType(currentNetworkType)) {
            ARMLog.d(TAG, "2/3/4G -> Wifi");
            notifyListeners(4);
        } else if (is2G3G4G(preType) && isNoneType(currentNetworkType)) {
            ARMLog.d(TAG, "2/3/4G -> None");
            notifyListeners(5);
        } else if (isWifiType(preType) && isNoneType(currentNetworkType)) {
            ARMLog.d(TAG, "Wifi -> None");
            notifyListeners(6);
        }
    }

    /**
     * 网络状态监听
     */
    public interface INetworkStateListener {
        /**
         * 2/3/4 G -> None
         */
        void onNetMobile2None();

        /**
         * 2/3/4 G -> Wifi
         */
        void onNetMobile2Wifi();

        /**
         * None -> 2/3/4 G
         */
        void onNetNone2Mobile();

        /**
         * None -> Wifi
         */
        void onNetNone2Wifi();

        /**
         * Wifi -> 2/3/4 G
         */
        void onNetWifi2Mobile();

        /**
         * Wifi -> None
         */
        void onNetWifi2None();
    }
}
