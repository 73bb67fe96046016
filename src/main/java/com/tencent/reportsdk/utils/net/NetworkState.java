/*
 * Maps the device's current connection to an integer code and a label: -1 UNKNOWN (phone-state
 * permission missing), 0 NONE, 1 WIFI, 2 G2, 3 G3, 4 G4, 5 CABLE. registerReceiver stores the
 * Application that getNetworkState queries and registers the single instance for connectivity
 * broadcasts. onReceive recomputes the code through the uncached path and writes the shared static
 * mCurState. The private getNetworkType reads ConnectivityManager first and, for mobile links,
 * TelephonyManager to grade the generation.
 */
package com.tencent.reportsdk.utils.net;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.tencent.reportsdk.log.OEDReportLog;

public class NetworkState extends BroadcastReceiver {
    private static final String TAG = "NetworkState";
    private static Application sApplication;
    /**
     * Cached code shared by every caller. 0 and -1 are treated as "no cached value", so only codes
     * 1 to 5 are served from it.
     */
    private static int mCurState;

    public static NetworkState getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * For example, a connected LTE mobile link gives code 4 and the label "G4".
     */
    public static String getNetworkState() {
        String stateString = "Other";
        int state = getNetworkType(sApplication);
        switch (state) {
            case -1:
                stateString = "UNKNOWN";
                break;
            case 0:
                stateString = "NONE";
                break;
            case 1:
                stateString = "WIFI";
                break;
            case 2:
                stateString = "G2";
                break;
            case 3:
                stateString = "G3";
                break;
            case 4:
                stateString = "G4";
                break;
            case 5:
                stateString = "CABLE";
                break;
            default:
                break;
        }
        return stateString;
    }

    public static int getNetworkType(Application application) {
        return getNetworkType(application, true);
    }

    public static void registerReceiver(Application application) {
        if (application == null) {
            return;
        }

        sApplication = application;
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same singleton receiver is registered on each call.
        sApplication.registerReceiver(NetworkState.getInstance(), mFilter);
        OEDReportLog.i(TAG, "registerReceiver");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        OEDReportLog.d(TAG, "%s", context);
        // The broadcast's context is used only when it is the Application; otherwise the one
        // stored by registerReceiver is queried.
        if (context instanceof Application) {
            mCurState = getNetworkType((Application) context, false);
        } else if (sApplication != null) {
            mCurState = getNetworkType(sApplication);
        }
        // the cached state is reset so the next query reads it again
        mCurState = -1;
    }

    // 获取网络状态
    private static int getNetworkType(Application application, boolean useCachedState) {
        if (application == null) {
            return 1;
        }
        // The permission check comes before the cache, so revoking READ_PHONE_STATE gives -1 even
        // when a code is cached.
        if (!checkPermissionGranted(application)) {
            OEDReportLog.e(TAG, "READ_PHONE_STATE is not granted");
            return -1;
        }
        // Passing false, as onReceive does, always queries the system services afresh.
        if (useCachedState && mCurState != 0 && mCurState != -1) {
            return mCurState;
        }

        ConnectivityManager connMgr = null;
        connMgr = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 判断网络是否在线
        NetworkInfo info = connMgr.getActiveNetworkInfo();

        // Any active network that is not connected counts as NONE.
        boolean bNetAlive = (info != null && info.isConnected());
        if (!bNetAlive) {
            return 0; // NONE
        }

        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return 0x05; // CABLE

            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return 1; // WIFI

            // Type 19 is graded G4 only when the manufacturer string matches the one checked; on
            // every other device it is reported as CABLE.
            case 19:
                // 小米4G手机网络类型
                if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                    return 4; // G4
                }
                return 0x05; // CABLE

            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_MOBILE_HIPRI:
            case ConnectivityManager.TYPE_MOBILE_MMS:
            case ConnectivityManager.TYPE_MOBILE_SUPL:
                // Only mobile connection types consult TelephonyManager to tell 3G and LTE apart.
                TelephonyManager manager = (TelephonyManager)
                        application.getSystemService(Context.TELEPHONY_SERVICE);
                switch (manager.getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return 3; // G3

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        // 4G
                        return 4; // G4

                    // Any other radio technology falls out of both switches to G2. An EDGE link,
                    // for example, returns 2.
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        // Also reached for any connected type not listed above, so unknown link types are labelled
        // G2.
        return 2; // G2
    }

    private static boolean checkPermissionGranted(Application application) {
        return ContextCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation
     * guarantees that only one instance is created across threads.
     */
    private static class SingletonHolder {
        private static final NetworkState instance = new NetworkState();
    }
}
