/*
 * Loads the native libraries at most once per process and records two flags, loaded and succeeded,
 * which ARMDownload checks before each guarded JNI call. A caller may supply its own loader;
 * otherwise the default loader calls System.loadLibrary and reports failures to an optional
 * callback.
 */
package com.tencent.edu.arm.player;

import android.util.Log;

import com.tencent.edu.arm.player.log.ARMLog;
import com.tencent.edu.arm.player.misc.HttpsBlacklist;

public class ARMLibLoaderMgr {
    private static final String TAG = "ARMLibLoaderMgr Json";

    /**
     * Starts true and is cleared only by the default loader when a load throws; a caller-supplied
     * loader leaves it unchanged.
     */
    private static boolean sLoadLibSuccess = true;

    private static IOnLoadLibError sOnLoadLibError;

    /**
     * Volatile so loadSo sees the update without taking the lock; it becomes true even when some
     * loads failed, which is why callers also check sLoadLibSuccess.
     */
    private static volatile boolean sIsLibLoaded = false;

    public static void loadLibrariesOnce(ARMLibLoader libLoader) {
        ARMLog.i(TAG, "ARMPLAYER_AAR_VERSION:%s", "5.4.662-adapt-abi-arme64-v8a");
        synchronized (ARMLibLoaderMgr.class) {
            if (!sIsLibLoaded) {
                if (libLoader == null) {
                    libLoader = sLocalLibLoader;
                }
                ARMLog.i(TAG, "ARMPLAYER_AAR_VERSION execute...");
                libLoader.loadLibrary("marsxlog");
                libLoader.loadLibrary("crypto");
                libLoader.loadLibrary("ssl");
                libLoader.loadLibrary("curl");
                libLoader.loadLibrary("armffmpeg");
                libLoader.loadLibrary("armplayer");
                sIsLibLoaded = true;
            }
        }

        ARMLog.i(TAG, "ARMPLAYER_AAR_VERSION:%s loadLibSuccess:%s name:%s", "5.4.662-adapt-abi-arme64-v8a", sLoadLibSuccess, HttpsBlacklist.getMachineName());
    }

    public static boolean loadSo() {
        return sIsLibLoaded;
    }

    public static boolean loadSoSuccess() {
        return sLoadLibSuccess;
    }

    public static void setLoadSoException(IOnLoadLibError onLoadLibError) {
        sOnLoadLibError = onLoadLibError;
    }

    public interface IOnLoadLibError {
        void loadSoError(String error);
    }

    private static final ARMLibLoader sLocalLibLoader = new ARMLibLoader() {
        @Override
        public void loadLibrary(String libName) throws UnsatisfiedLinkError, SecurityException {
            // Catching Throwable lets the remaining libraries still be attempted after one fails;
            // each failure clears the success flag and passes the stack trace to the registered
            // callback, if any.
            try {
                System.loadLibrary(libName);
            } catch (Throwable th) {
                sLoadLibSuccess = false;
                String errorString = Log.getStackTraceString(th);
                ARMLog.e(TAG, errorString);
                if (null != sOnLoadLibError) {
                    sOnLoadLibError.loadSoError(errorString);
                }
            }
        }
    };
}
