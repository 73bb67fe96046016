/*
 * Supplies a per-device identifier that is kept in a file, and sequence IDs built from it. init
 * must run first; until then getDeviceID logs an error and returns an empty string. The first
 * getDeviceID reads the identifier file, or asks the native library for a new value and writes it,
 * then caches the trimmed text in a static field shared by every caller. The file is on shared
 * storage only when a storage permission is granted; otherwise it goes under the app's private
 * data directory.
 */
package com.tencent.reportsdk.guid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.tencent.reportsdk.log.OEDReportLog;
import com.tencent.reportsdk.utils.FileUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class GUIDManager {
    private static final String TAG = "GUIDManager";
    public static GUIDManager instance;
    /**
     * Set by the static block below. When the native library fails to load, generateGUID returns
     * an empty string instead of calling native methods.
     */
    private static boolean sSoLoaded = false;
    private static Application sApplication;
    private static String deviceID;

    static {
        try {
            System.loadLibrary("report-guid-lib");
            sSoLoaded = true;
        } catch (Throwable throwable) {
            sSoLoaded = false;
        }
    }

    /**
     * Process-wide counter for getSeqID; incrementAndGet makes the first sequence number 1.
     */
    private static AtomicLong sIndex = new AtomicLong(0);

    private long mNativeAddress = 0;
    /**
     * Can be rewritten once by getGUID2 to sit under the private data directory.
     */
    private String mFilePath = "/sdcard/.oed_report_device_id";
    private boolean hasReportCheckPermission;

    public static String getDeviceID() {
        if (sApplication == null) {
            OEDReportLog.e(TAG, "getDeviceID Application == null");
            return "";
        }
        // The lock on the class makes concurrent first callers generate and save the identifier
        // only once.
        synchronized (GUIDManager.class) {
            if (TextUtils.isEmpty(deviceID)) {
                // The trim drops the "\r\n" that FileUtil.getFileContent appends after each line,
                // so a file holding "abc" yields "abc".
                deviceID = getInstance().getGUID2(sApplication).trim();
            }
            return deviceID.trim();
        }
    }

    private static GUIDManager getInstance() {
        if (instance == null) {
            synchronized (GUIDManager.class) {
                if (instance == null) {
                    instance = new GUIDManager();
                }
            }
        }
        return instance;
    }

    /**
     * Current millis, device ID and counter are joined as text. For example, 1000 with "abc" and
     * counter 1 gives "1000abc1".
     */
    public static String getSeqID() {
        return (System.currentTimeMillis() +
                getDeviceID() +
                sIndex.incrementAndGet()).trim();
    }

    public static void init(Application application) {
        sApplication = application;
    }

    @SuppressLint("SdCardPath")
    private String getGUID2(Application application) {
        // The directory is created below even when shared storage is used, because saveFile needs
        // the parent directory to exist for the private path.
        String dirPath = application.getDir("data", Context.MODE_PRIVATE).getPath() + "/sdcard";

        if (!checkPermissionGranted(application)) {
            reportCheckPermission();
            // After the prefix is added the path starts with dirPath, so later calls never add it
            // twice.
            if (!mFilePath.startsWith(dirPath)) {
                mFilePath = application.getDir("data", Context.MODE_PRIVATE).getPath() + mFilePath;
            }
        }
        // A zero-length file counts as missing. An empty identifier saved when the native library
        // is absent is therefore regenerated on the next run.
        if (FileUtil.isFileExists(mFilePath)) {
            File cacheFile = new File(mFilePath);
            return FileUtil.getFileContent(cacheFile);
        } else {
            String guid = generateGUID();
            FileUtil.createNewDir(dirPath);
            FileUtil.saveFile(mFilePath, guid);
            return guid;
        }
    }

    private void reportCheckPermission() {
        if (hasReportCheckPermission) {
            return;
        }
        hasReportCheckPermission = true;
        OEDReportLog.e(TAG, "checkPermissionGranted EXTERNAL_STORAGE false use app private data");
    }

    private boolean checkPermissionGranted(Application application) {
        // Returns false only when both write and read storage permissions are denied; either one
        // alone keeps the shared-storage path.
        if ((ContextCompat.checkSelfPermission(application, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(application, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED)
        ) {
            return false;
        }
        return true;
    }

    private String generateGUID() {
        if (!sSoLoaded) {
            return "";
        }
        // A native handle is created for each generation and released straight after. Resetting it
        // to 0 makes the next call start a fresh handle.
        if (mNativeAddress == 0) {
            mNativeAddress = nativeInit();
        }
        String guid = nativeGenerateGUID(mNativeAddress);
        nativeRelease(mNativeAddress);
        mNativeAddress = 0;
        return TextUtils.isEmpty(guid) ? "" : guid;
    }

    private native String nativeGenerateGUID(long nativeAddress);
    private native void nativeRelease(long nativeAddress);
    private native long nativeInit();
}
