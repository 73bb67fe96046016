/*
 * Tracks the device connection as a code (0 none, 1 Wi-Fi, 2 to 4 mobile generations, 5 cable) and
 * tells listeners when it moves between none, Wi-Fi and mobile. register attaches the one shared
 * instance to connectivity broadcasts. Each onReceive detects the type afresh, stores it in the
 * static cache with a timestamp, and turns the old and new codes into one of six callbacks through
 * notifyListeners. Listeners are held by weak reference and pruned once found collected. The query
 * helpers go through getNetworkType, which returns the cached code when it is non-zero and detects
 * it otherwise.
 */
package com.tencent.k12gy.kernel.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.k12gy.K12ApplicationKt;
import com.tencent.k12gy.common.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkState extends BroadcastReceiver {
    private static final String LOG_TAG = "NetworkState";

    /**
     * Copy-on-write lets notifyListeners and delNetworkStateListener iterate while entries are
     * removed; weak references keep this list from holding alive a listener that was never
     * deleted.
     */
    private static List<WeakReference<INetworkStateListener>> listeners = new CopyOnWriteArrayList<>();

    // 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 cable
    private static int cachedNetworkType = 0;
    /**
     * Stays 0 until the first broadcast is handled; getLastTimeNetChangeSec reports a fixed 3600
     * in that case.
     */
    private static long lastNetChangeTime = 0;

    public interface INetworkStateListener {
        void onNetNone2Wifi(); //N->W

        void onNetMobile2Wifi(); //G->W

        void onNetWifi2Mobile(); //W->G

        void onNetNone2Mobile(); //N->G

        void onNetMobile2None(); //G->N

        void onNetWifi2None(); //W->N
    }

    /**
     * Holder class: the instance is created on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private final static NetworkState instance = new NetworkState();
    }

    public static NetworkState getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Registers the one shared instance for connectivity broadcasts; a null context is ignored.
     */
    public static void register(Context context) {
        if (context == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), filter);
    }

    /**
     * Duplicates are not checked: adding one listener twice stores two references, so it receives
     * each callback twice.
     */
    public static void addNetworkStateListener(INetworkStateListener l) {
        if (l != null) {
            listeners.add(new WeakReference<>(l));
        }
    }

    /**
     * Removes every reference pointing at this exact object; removing inside the loop is allowed
     * because the copy-on-write iterator walks a snapshot.
     */
    public static void delNetworkStateListener(INetworkStateListener l) {
        if (l != null) {
            for (WeakReference<INetworkStateListener> ref : listeners) {
                if (ref != null && ref.get() == l) {
                    listeners.remove(ref);
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(LOG_TAG, "onReceive msg");
        // Read before the cache is overwritten. The cache starts at 0, so the first broadcast
        // counts as coming from none: with Wi-Fi up, old 0 and new 1 lead to notifyListeners(3),
        // which calls onNetNone2Wifi.
        final int oldState = cachedNetworkType;
        // false bypasses the cache, because reading it here would return the stored value and hide
        // the change whenever that value is non-zero.
        final int networkType = detectNetworkType(context, false);

        cachedNetworkType = networkType;
        // The timestamp is updated on every broadcast, even one that matches none of the six
        // transitions below.
        lastNetChangeTime = System.currentTimeMillis();

        // Only moves between the none, Wi-Fi and mobile groups notify anyone; 3 to 4, an unchanged
        // type, or any move to or from cable (5) notifies no one.
        if (isNoneState(oldState) && isMobileState(networkType)) {
            //N->G
            LogUtil.logV(LOG_TAG, "None -> 2/3/4G");
            notifyListeners(1);
        } else if (isWifiState(oldState) && isMobileState(networkType)) {
            //W->G
            LogUtil.logV(LOG_TAG, "Wifi -> 2/3/4G");
            notifyListeners(2);
        } else if (isNoneState(oldState) && isWifiState(networkType)) {
            //N->W
            LogUtil.logV(LOG_TAG, "None -> Wifi");
            notifyListeners(3);
        } else if (isMobileState(oldState) && isWifiState(networkType)) {
            //G->W
            LogUtil.logV(LOG_TAG, "2/3/4G -> Wifi");
            notifyListeners(4);
        } else if (isMobileState(oldState) && isNoneState(networkType)) {
            //G->N
            LogUtil.logV(LOG_TAG, "2/3/4G -> None");
            notifyListeners(5);
        } else if (isWifiState(oldState) && isNoneState(networkType)) {
            //W->N
            LogUtil.logV(LOG_TAG, "Wifi -> None");
            notifyListeners(6);
        }
    }

    /**
     * A type from 1 to 6 selects one callback; any other value calls nothing but still prunes dead
     * references.
     */
    private void notifyListeners(int type) {
        List<WeakReference<INetworkStateListener>> refs = listeners;
        Iterator<WeakReference<INetworkStateListener>> iter = refs
                .iterator();

        // References whose listener was collected are removed afterwards
        List<WeakReference<INetworkStateListener>> weakrefs = new ArrayList<>();
        while (iter.hasNext()) {
            WeakReference<INetworkStateListener> wr = iter.next();
            // A listener that throws stops the loop, so later listeners miss this change and dead
            // references are not pruned.
            if (wr != null && wr.get() != null) {
                INetworkStateListener listener = wr.get();
                switch (type) {
                    case 1:
                        listener.onNetNone2Mobile();
                        break;
                    case 2:
                        listener.onNetWifi2Mobile();
                        break;
                    case 3:
                        listener.onNetNone2Wifi();
                        break;
                    case 4:
                        listener.onNetMobile2Wifi();
                        break;
                    case 5:
                        listener.onNetMobile2None();
                        break;
                    case 6:
                        listener.onNetWifi2None();
                        break;
                }
            } else {
                weakrefs.add(wr);
            }
        }
        // removeAll matches WeakReference objects by identity, so only the queued dead entries are
        // removed.
        listeners.removeAll(weakrefs);
    }

    /**
     * Returns the cached network type when one is known, otherwise detects it.
     */
    public static int getNetworkType() {
        Context context = K12ApplicationKt.getAppContext();
        return detectNetworkType(context, true);
    }

    public static int detectNetworkType(Context context, boolean read_cache) {
        try {
            // Only a non-zero cache short-circuits, so while offline (0) every call queries
            // ConnectivityManager again.
            if (read_cache && cachedNetworkType != 0) {
                return cachedNetworkType;
            }

            int result = 0;
            ConnectivityManager cm_service = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm_service.getActiveNetworkInfo();

            if (ni == null || !ni.isConnected()) {
                result = 0;
                return result;
            }

            // Wi-Fi and WiMAX give 1; the mobile types are refined by radio technology (LTE gives
            // 4, the listed 3G kinds give 3, anything else gives 2); Ethernet gives 5.
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_WIMAX:
                    result = 1;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                case ConnectivityManager.TYPE_MOBILE_DUN:
                case ConnectivityManager.TYPE_MOBILE_HIPRI:
                case ConnectivityManager.TYPE_MOBILE_MMS:
                case ConnectivityManager.TYPE_MOBILE_SUPL:
                    TelephonyManager tm_service = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    switch (tm_service.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_LTE: // = 13; 4G
                            result = 4;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS: // = 3; 3G
                        case TelephonyManager.NETWORK_TYPE_EHRPD: // = 14
                        case TelephonyManager.NETWORK_TYPE_EVDO_0: // = 5; 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // = 6; 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B: // = 12; 3G
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // = 8; 3G
                        case TelephonyManager.NETWORK_TYPE_HSPA: // = 10; 3G
                        case TelephonyManager.NETWORK_TYPE_HSPAP: // = 15;
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // = 9; 3G
                            result = 3;
                            break;
                        default:
                            result = 2;
                            break;
                    }
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    result = 5;
                    break;
                case 19:
                    // Reported as 4G on Xiaomi devices, otherwise as cable
                    if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                        result = 4;
                    } else {
                        result = 5;
                    }
                    break;
                // Any other connection type gives 2, so it counts as mobile for the transitions
                // and for isMobileNetwork.
                default:
                    result = 2;
                    break;
            }

            return result;
        } catch (Throwable e) {
            LogUtil.logE(LOG_TAG, e.getMessage());
            return 0;
        }
    }


    public static String getNetworkState() {
        int nettype = getNetworkType();

        // Codes outside 0 to 5 give "Other", though detectNetworkType returns only 0 to 5.
        String log = null;
        switch (nettype) {
            case 0:
                log = "NONE";
                break;
            case 1:
                log = "WIFI";
                break;
            case 2:
                log = "G2";
                break;
            case 3:
                log = "G3";
                break;
            case 4:
                log = "G4";
                break;
            case 5:
                log = "CABLE";
                break;
            default:
                log = "Other";
                break;
        }
        return log;
    }

    /**
     * True for codes 2, 3 and 4; Wi-Fi (1), cable (5) and none (0) give false. isMobileNetwork
     * applies the same test.
     */
    public static boolean isCurrentNetWork2G3G4G() {
        int nettype = getNetworkType();
        boolean is2G3G4G = false;

        switch (nettype) {
            case 4:
            case 3:
            case 2:
                is2G3G4G = true;
                break;
            default:
                is2G3G4G = false;
                break;
        }

        return is2G3G4G;
    }

    public static boolean isMobileNetwork() {
        boolean isMobile = false;

        switch (getNetworkType()) {
            case 4:
            case 3:
            case 2:
                isMobile = true;
                break;
            default:
                isMobile = false;
                break;
        }

        return isMobile;
    }

    // 2G/3G/4G
    private static boolean isMobileState(int state) {
        if (state == 2
                || state == 3
                || state == 4) {
            return true;
        }
        return false;
    }

    private static boolean isWifiState(int state) {
        return state == 1;
    }

    private static boolean isNoneState(int state) {
        return state == 0;
    }

    /**
     * Returns the elapsed whole seconds since the last handled broadcast, truncated, so a change
     * 2500 ms ago gives 2. Before any broadcast it returns 3600.
     */
    public static long getLastTimeNetChangeSec() {
        if (lastNetChangeTime == 0) {
            return 3600;
        } else {
            return (System.currentTimeMillis() - lastNetChangeTime) / 1000;
        }
    }

}
