/*
 * Wraps a native download engine in a single shared instance: each public start or stop call goes
 * through a private wrapper that calls the JNI method only after the native libraries have loaded
 * and succeeded, and otherwise logs and returns a fallback. The constructor loads the libraries,
 * creates a handler on the main looper and gives native code a weak reference to itself. Native
 * code reports back through the static callbacks, which resolve that reference, build a
 * NativeEvent with the task's media details and post it to the handler. The handler then
 * dispatches by message code to the registered listener on the main thread. Static methods forward
 * engine-wide settings such as timeout, proxy and logging.
 */
package com.tencent.edu.arm.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.tencent.edu.arm.player.annotations.CalledByNative;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.log.ARMLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public class ARMDownload {
    private static final String TAG = "ARMDownload Json";
    /**
     * Bound to the main looper; if no main looper was found it stays null, and both native
     * callbacks then drop every event.
     */
    private EventHandler mEventHandler;
    /**
     * Set through setListener; while null, EventHandler discards incoming events instead of
     * queuing them.
     */
    private OnDownloadListener mOnDownloadListener;
    /**
     * Holds the last path given to setDbPath.
     */
    private String mDbPath;

    /**
     * Property ids passed with a task id to the native getters in convertMedia(int) to read a
     * task's URL, total size and downloaded size.
     */
    private static final int DC_PROP_STRING_URL = 1001;
    private static final int DC_PROP_LONG_SIZE = 1002;
    private static final int DC_PROP_LONG_DOWNLOAD_SIZE = 1003;

    /**
     * Message codes that native code sends as `what`; EventHandler maps RESUME to downloadBegin,
     * PROGRESS to downloadProgress, STOP to downloadEnd, FINISH to downloadFinish and ERROR to
     * downloadError, and ignores any other value.
     */
    private static final int MSG_RESUME = 100;
    private static final int MSG_ERROR = 500;
    private static final int MSG_STOP = 300;
    private static final int MSG_FINISH = 600;
    private static final int MSG_PROGRESS = 900;

    /**
     * Quality levels for the qualityType argument of downloadHls; OD has no initializer, so it is
     * 0, and all of these are public and not final.
     */
    public static int DownloadQualityType_OD;
    public static int DownloadQualityType_FLU = 1;
    public static int DownloadQualityType_SD = 2;
    public static int DownloadQualityType_HD = 3;
    public static int DownloadQualityType_FHD = 4;
    public static int DownloadQualityType_2K = 5;
    public static int DownloadQualityType_4K = 6;

    /**
     * Created lazily by getInstance.
     */
    private static ARMDownload instance = null;

    /**
     * These native methods bind to the libraries loaded by ARMLibLoaderMgr; calling one before
     * that throws UnsatisfiedLinkError, which is why each wrapper checks the loader flags first.
     */
    private native void native_set_db_path(String path);

    private native void native_download_free();

    private native void native_download_stop(int taskId);

    /**
     * The native result is returned to downloadHls unchanged; the wrapper substitutes -1 when the
     * libraries are unavailable.
     */
    private native int native_download_hls_start(String url,
                                                         String downloadPath,
                                                         int qualityType);

    private native int native_download_urls_start(String[] urls, double[] durations);

    private native int native_download_mp4_start(String url);

    /**
     * Property getters keyed by a DC_PROP_* id and a task id.
     */
    private native String download_get_task_prop_string(final int prop, final int tid);

    private native long download_get_task_prop_long(final int prop, final int tid);

    private static native void native_httpTimeoutMs(int millis);

    private static native void httpclientimpl_test();

    private static native void native_enableProxy(boolean enableProxy);

    private static native void native_proxy(String proxy);

    private static native void native_proxyExtraHeader(String header);

    private static native void native_logDebug(boolean logFlag);

    private static native void native_setLogLevel(int level);

    private static native void native_enableMultiDownload(boolean enableMultiDown);

    private static native void native_enableIPOverHttpDNS(boolean enableOverHttpDns);

    /**
     * Native code passes the object given here back to the static callbacks as weakThiz.
     */
    private native void native_download_setup(Object download_this);

    /**
     * Passes a null loader, so loadLibrariesOnce falls back to its default System.loadLibrary
     * loader.
     */
    private ARMDownload() {
        this(null);
    }

    private ARMDownload(ARMLibLoader libLoader) {
        ARMLog.d(TAG, "ARMDownload construct execute...");
        // Must run before nativeDownloadSetup, whose guard reads the flags this call sets.
        ARMLibLoaderMgr.loadLibrariesOnce(libLoader);
        Looper looper;
        // Uses the main looper so every listener callback runs on the main thread, whatever thread
        // native code calls back on.
        if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // The callbacks cast the object they receive to WeakReference and call get(), so it must
        // be a WeakReference; once this instance is collected, get() returns null and events are
        // dropped.
        nativeDownloadSetup(new WeakReference<>(this));
    }

    /**
     * Stores the timeout in ARMConfig before the guard, so the value is recorded even when the
     * native call is skipped.
     */
    public static void nativeHttpTimeoutMs(int millis) {
        ARMConfig.setHttpTimeoutMs(millis);
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start nativeHttpTimeoutMs jni %s", millis);
            native_httpTimeoutMs(millis);
            ARMLog.d(TAG, "end nativeHttpTimeoutMs jni");
        } else {
            ARMLog.e(TAG, "can't call nativeHttpTimeoutMs jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void httpClientImplTest() {
        ARMLog.i(TAG, "httpclientimpl_test for test only");
        httpclientimpl_test();
    }

    /**
     * Like the other static setters below, forwards the value only when the libraries are loaded
     * and succeeded; otherwise it logs both flags and the value is dropped, with nothing stored
     * for later.
     */
    public static void nativeEnableProxy(boolean enableProxy) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableProxy jni %s", enableProxy);
            native_enableProxy(enableProxy);
            ARMLog.d(TAG, "end native_enableProxy jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableProxy jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeProxy(String proxy) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_proxy jni %s", proxy);
            native_proxy(proxy);
            ARMLog.d(TAG, "end native_proxy jni");
        } else {
            ARMLog.e(TAG, "can't call nativeProxy jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeProxyExtraHeader(String proxyExtraHeader) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_proxyExtraHeader jni %s", proxyExtraHeader);
            native_proxyExtraHeader(proxyExtraHeader);
            ARMLog.d(TAG, "end native_proxyExtraHeader jni");
        } else {
            ARMLog.e(TAG, "can't call nativeProxyExtraHeader jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeLogDebug(boolean enable) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_logDebug jni %s", enable);
            native_logDebug(enable);
            ARMLog.d(TAG, "end native_logDebug jni");
        } else {
            ARMLog.e(TAG, "can't call nativeLogDebug jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeSetLogLevel(int logLevel) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start nativeSetLogLevel jni %s", logLevel);
            native_setLogLevel(logLevel);
            ARMLog.d(TAG, "end nativeSetLogLevel jni");
        } else {
            ARMLog.e(TAG, "can't call nativeSetLogLevel jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeEnableMultiDownload(boolean enable) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableMultiDownload jni %s", enable);
            native_enableMultiDownload(enable);
            ARMLog.d(TAG, "end native_enableMultiDownload jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableMultiDownload jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    public static void nativeEnableIPOverHttpDNS(boolean enableOverHttpDns) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_enableIPOverHttpDNS jni %s", enableOverHttpDns);
            native_enableIPOverHttpDNS(enableOverHttpDns);
            ARMLog.d(TAG, "end native_enableIPOverHttpDNS jni");
        } else {
            ARMLog.e(TAG, "can't call nativeEnableHttpDNS jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }


    /**
     * Called from the constructor to register the weak reference with native code.
     */
    private void nativeDownloadSetup(Object download_this) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_setup jni");
            native_download_setup(download_this);
            ARMLog.d(TAG, "end native_download_setup jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadSetup jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private void nativeDownloadFree() {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_free jni");
            native_download_free();
            ARMLog.d(TAG, "end native_download_free jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadFree jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    private void nativeDownloadStop(int taskId) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_stop jni %s", taskId);
            native_download_stop(taskId);
            ARMLog.d(TAG, "end native_download_stop jni");
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadStop jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    /**
     * Returns the native result unchanged, or -1 when the libraries are unavailable.
     */
    private int nativeDownloadHlsStart(String url, String downloadPath, int qualityType) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_hls_start jni %s", url);
            int ret = native_download_hls_start(url, downloadPath, qualityType);
            ARMLog.d(TAG, "end native_download_hls_start jni %s", url);
            return ret;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadHlsStart jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
        return -1;
    }

    /**
     * Arrays.toString is used only for logging; a null array logs as "null".
     */
    private int nativeDownloadUrlsStart(String[] urls, double[] seconds) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_urls_start jni %s", Arrays.toString(urls));
            int ret = native_download_urls_start(urls, seconds);
            ARMLog.d(TAG, "end native_download_urls_start jni %s", Arrays.toString(urls));
            return ret;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadUrlsStart jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
        return -1;
    }

    private int nativeDownloadMp4Start(String url) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_download_mp4_start jni %s", url);
            int ret = native_download_mp4_start(url);
            ARMLog.d(TAG, "end native_download_mp4_start jni %s", url);
            return ret;
        } else {
            ARMLog.e(TAG, "can't call nativeDownloadMp4Start jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
        return -1;
    }

    /**
     * Stores the path, then forwards it; if the libraries are unavailable the native side never
     * receives it, and nothing here sends it again later.
     */
    public void setDbPath(String dbPath) {
        mDbPath = dbPath;
        nativeSetDbPath(mDbPath);
    }

    private void nativeSetDbPath(String dbPath) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            ARMLog.d(TAG, "start native_set_db_path jni :%s", dbPath);
            native_set_db_path(dbPath);
            ARMLog.d(TAG, "end native_set_db_path jni");
        } else {
            ARMLog.e(TAG, "can't call nativeSetDbPath jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        }
    }

    /**
     * Builds media by querying native properties; a null URL means no task data, so null is
     * returned and EventHandler drops the event. When the libraries are unavailable the getters
     * return "" and -1, so the result has url "", size -1 and downloadSize -1 instead of being
     * null.
     */
    private ARMDownloadMedia convertMedia(int tid) {
        String download_url = downloadGetTaskPropString(DC_PROP_STRING_URL, tid);
        if (download_url == null) {
            return null;
        }
        long totalSize = downloadGetTaskPropLong(DC_PROP_LONG_SIZE, tid);
        long downloadSize = downloadGetTaskPropLong(DC_PROP_LONG_DOWNLOAD_SIZE, tid);

        ARMDownloadMedia playableMeadia = new ARMDownloadMedia();
        playableMeadia.size = totalSize;
        playableMeadia.downloadSize = downloadSize;
        playableMeadia.url = download_url;
        playableMeadia.tid = tid;
        return playableMeadia;
    }

    /**
     * Reads the task details from the Bundle native code supplied; missing keys yield null strings
     * and 0 longs. Only this variant fills playPath.
     */
    private static ARMDownloadMedia convertMedia(int tid, Bundle obj) {
        String url = obj.getString("url");
        String playPath = obj.getString("playPath");
        long totalSize = obj.getLong("totalSize");
        long downloadedSize = obj.getLong("downloadedSize");
        ARMDownloadMedia armDownloadMedia = new ARMDownloadMedia();
        armDownloadMedia.size = totalSize;
        armDownloadMedia.downloadSize = downloadedSize;
        armDownloadMedia.url = url;
        armDownloadMedia.tid = tid;
        armDownloadMedia.playPath = playPath;
        return armDownloadMedia;
    }

    /**
     * Returns "" rather than null when the libraries are unavailable, so convertMedia(int) still
     * builds a media object.
     */
    private String downloadGetTaskPropString(final int prop, final int tid) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            return download_get_task_prop_string(prop, tid);
        }
        ARMLog.e(TAG, "can't call downloadGetTaskPropString jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        return "";
    }

    /**
     * Returns -1 when the libraries are unavailable.
     */
    private long downloadGetTaskPropLong(final int prop, final int tid) {
        if (ARMLibLoaderMgr.loadSo() && ARMLibLoaderMgr.loadSoSuccess()) {
            return download_get_task_prop_long(prop, tid);
        }
        ARMLog.e(TAG, "can't call downloadGetTaskPropLong jni, load so:%s, load so success:%s", ARMLibLoaderMgr.loadSo(), ARMLibLoaderMgr.loadSoSuccess());
        return -1;
    }

    /**
     * Maps the native level onto Android Log priorities: VERBOSE and DEBUG go to d, INFO to i,
     * WARN to w, and anything higher to e. For example, level 4 (INFO) fails the first test and
     * logs through ARMLog.i. The bytes are decoded with the platform default charset.
     */
    @CalledByNative
    private static void onNativeLog(Object weakThiz, int level, String tag, byte[] msg) {
        String text = new String(msg);
        if (level <= Log.DEBUG) {
            ARMLog.d(tag, text);
        } else if (level <= Log.INFO) {
            ARMLog.i(tag, text);
        } else if (level <= Log.WARN) {
            ARMLog.w(tag, text);
        } else {
            ARMLog.e(tag, text);
        }
    }

    /**
     * Bundle-based event path: returns false for a null reference or a negative tid, and true both
     * when the event is posted and when it is dropped because the instance is gone or has no
     * handler. A Bundle without "tid" reads as 0 and is accepted.
     */
    @CalledByNative
    private static boolean onNativeInvoke(Object weakThiz, int what, Bundle bundle) {
        if (weakThiz == null) {
            return false;
        }
        ARMDownload download = ((WeakReference<ARMDownload>) weakThiz).get();
        if (download == null || download.mEventHandler == null) {
            return true;
        }
        int tid = bundle.getInt("tid");
        if (tid < 0) {
            return false;
        }
        int errorCode = bundle.getInt("errorCode");
        NativeEvent nativeEvent = new NativeEvent();
        nativeEvent.media = convertMedia(tid, bundle);
        nativeEvent.errorCode = errorCode;
        // The error message is read only for a nonzero code, so successful events carry a null
        // errorMsg.
        if (errorCode != 0) {
            nativeEvent.errorMsg = bundle.getString("errorMsg");
        }
        // Packs tid and errorCode into arg1 and arg2 as well; the handler reads only what and obj.
        Message m = download.mEventHandler.obtainMessage(what, tid, errorCode, nativeEvent);
        download.mEventHandler.sendMessage(m);
        return true;
    }

    /**
     * Event path in which media is fetched from native property getters instead of a Bundle, so
     * playPath stays unset. A non-null obj must be a String, since it is cast directly to the
     * error message.
     */
    @CalledByNative
    private static void postEventFromNative(Object weakThiz, int what, int tid, int errorCode, Object obj) {
        if (weakThiz == null) {
            return;
        }
        ARMDownload download = ((WeakReference<ARMDownload>) weakThiz).get();
        if (download == null || download.mEventHandler == null) {
            return;
        }
        NativeEvent nativeEvent = new NativeEvent();
        // Calls back into native code on the calling thread before posting, so the sizes reflect
        // the moment the event was raised.
        nativeEvent.media = download.convertMedia(tid);
        nativeEvent.errorCode = errorCode;
        if (obj != null) {
            nativeEvent.errorMsg = (String) obj;
        }
        Message m = download.mEventHandler.obtainMessage(what, tid, errorCode, nativeEvent);
        download.mEventHandler.sendMessage(m);
    }

    /**
     * All methods are invoked on the main thread by EventHandler, one per message code, and only
     * for events whose media is non-null.
     */
    public interface OnDownloadListener {

        void downloadBegin(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadProgress(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadEnd(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadFinish(ARMDownload armDownload, ARMDownloadMedia media);

        void downloadError(ARMDownload armDownload, ARMDownloadMedia media, int errorCode, String errorStr);
    }

    /**
     * Frees the native download state; it has no caller in this class.
     */
    private void release() {
        nativeDownloadFree();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance and load the libraries
     * only once.
     */
    public static synchronized ARMDownload getInstance() {
        if (instance == null) {
            instance = new ARMDownload();
        }
        return instance;
    }

    /**
     * Forwards the task id to native code; nothing happens when the libraries are unavailable.
     */
    public void stop(int taskId) {
        nativeDownloadStop(taskId);
    }

    /**
     * Returns the native result, or -1 when the libraries are unavailable; downloadUrls and
     * downloadMp4 behave the same way.
     */
    public int downloadHls(String url, String downloadDir, int qualityType) {
        return nativeDownloadHlsStart(url, downloadDir, qualityType);
    }

    public int downloadUrls(String[] urls, double[] durations) {
        return nativeDownloadUrlsStart(urls, durations);
    }

    public int downloadMp4(String url) {
        return nativeDownloadMp4Start(url);
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the download
     * instance alive.
     */
    private static class EventHandler extends Handler {

        private final WeakReference<ARMDownload> mWeakCenter;

        EventHandler(ARMDownload center, Looper looper) {
            super(looper);
            mWeakCenter = new WeakReference<>(center);
        }

        @Override
        public void handleMessage(Message msg) {
            ARMDownload download = mWeakCenter.get();
            // Events that arrive before a listener is set are discarded, so setListener must be
            // called before starting downloads to see their first events.
            if (download == null || download.mOnDownloadListener == null) {
                return;
            }
            NativeEvent nativeEvent = (NativeEvent) msg.obj;
            ARMDownloadMedia media = nativeEvent.media;
            // Media is null when the native URL lookup returned null; such events reach no
            // listener method.
            if (media == null) {
                return;
            }
            int errorCode = nativeEvent.errorCode;
            String errorMsg = nativeEvent.errorMsg;
            switch (msg.what) {
                case MSG_RESUME:
                    download.mOnDownloadListener.downloadBegin(download, media);
                    break;
                case MSG_PROGRESS:
                    download.mOnDownloadListener.downloadProgress(download, media);
                    break;
                case MSG_STOP:
                    download.mOnDownloadListener.downloadEnd(download, media);
                    break;
                case MSG_FINISH:
                    download.mOnDownloadListener.downloadFinish(download, media);
                    break;
                case MSG_ERROR:
                    download.mOnDownloadListener.downloadError(download, media, errorCode, errorMsg);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Carries one event's media and error details from the native callback thread to the handler
     * through msg.obj.
     */
    private static class NativeEvent {

        ARMDownloadMedia media;
        int errorCode;
        String errorMsg;
    }

    /**
     * Replaces any previous listener, since only one is kept, and returns this for chaining.
     */
    public ARMDownload setListener(OnDownloadListener listener) {
        mOnDownloadListener = listener;
        return this;
    }
}
