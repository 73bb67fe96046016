/*
 * Keeps unpacked copies of web packages on disk, one folder per business id, and serves them in
 * place of network requests. initEnv must run first: it fixes htmlDir and tmpDir and unpacks any
 * zip already waiting. checkUp and checkUpByBusinessId apply time limits and then run a CheckUp on
 * the thread pool. CheckUp asks the update server, downloads a zip into tmpDir and may unpack it
 * into htmlDir/<bid>. Unpacking refreshes configCache and verifyCache and deletes files not listed
 * in verify.json. getResponse, getWebResponse and TransUrl map page URLs onto those folders,
 * checking files with an OfflineVerify; the static paths, the downloading set and both caches, all
 * keyed by business id, are shared by every caller.
 */
package com.tencent.edu.webview.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.edu.utils.EduLog;
import com.tencent.edu.webview.download.Downloader;
import com.tencent.edu.webview.download.OfflineDownloader;
import com.tencent.edu.webview.util.HttpUtil;
import com.tencent.edu.webview.util.MiscUtil;
import com.tencent.edu.webview.util.ZipUtils;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static apart from the two nested helper classes, so every caller shares the same
 * directories, caches and in-flight state.
 */
public class HtmlCheckUpdate {
    /**
     * SharedPreferences file holding the per-id keys "expire_new_<id>" and "last_up_new_<id>",
     * read through getPrefLong and written through putPrefLong.
     */
    protected static final String PREFS_NAME = "local_html";

    /**
     * Update-check endpoint; requestUpdateInfo appends the full query string to it.
     */
    protected static final String CHECK_URL = "https://offline.qq.com/offline/check";

    /**
     * Minimum number of minutes between downloads used by checkUpByBusinessId when config.json has
     * no readable "frequency".
     */
    protected static final int DEFAULT_FREQUENCY = 30;
    /**
     * Per-package config file; this class reads its "version", "frequency" and "loadmode" fields.
     */
    protected static final String CONFIG_FILE_NAME = "config.json";
    /**
     * Result codes delivered to LoadedBack.loaded; notifyResult also forwards -1, 0 and 2 to
     * onReport.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_INVALID_PARAM = 1;
    public static final int CODE_FAILED = 2;
    public static final int CODE_NOT_INITIALIZED = 3;
    public static final int CODE_ALREADY_UPDATED = 5;
    public static final int CODE_DOWNLOADING = 7;
    public static final int CODE_TOO_FREQUENT = 8;
    public static final int CODE_DOWNLOAD_STARTED = 9;
    public static final int CODE_UNZIP_FAILED = 10;
    /**
     * transToLocalUrl reports this value as the string "-1" together with the untouched URL.
     */
    public static final int CODE_ERROR = -1;

    /**
     * Set by initEnv to "<working path>/biz/html5/" with a trailing slash, so package paths are
     * built by plain concatenation as htmlDir + bid; it stays null until initEnv runs.
     */
    protected static String htmlDir;
    /**
     * Downloaded packages are written here as "<bid>.zip" and wait until doUpdateZip or
     * doAsyncUpdateZip unpacks them.
     */
    protected static String tmpDir;

    protected static String TAG = "HtmlCheckUpdate";

    /**
     * Ids with a check in flight. They are added on the calling thread before a CheckUp is queued
     * and removed only in CheckUp.notifyResult. The set is synchronized because pool threads and
     * download callbacks also change it.
     */
    protected static Set<String> downloadingIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * File names that pruneUnlistedFiles keeps even when verify.json does not list them; only the
     * bare name is compared, so a file with one of these names in any subfolder is kept too.
     */
    protected static final String[] VERIFY_FILES = {CONFIG_FILE_NAME, "verify.json", "verify.signature"};

    /**
     * One OfflineVerify per bid, created lazily by getOfflineVerify and replaced after each
     * successful unzip so that it reflects the new folder contents.
     */
    protected static Map<String, OfflineVerify> verifyCache = Collections.synchronizedMap(new HashMap<String, OfflineVerify>());
    /**
     * Parsed config.json per bid. getConfig fills it, reloadConfig drops an entry, and each
     * successful unzip resets and reloads the entry.
     */
    protected static Map<String, JSONObject> configCache = Collections.synchronizedMap(new HashMap<String, JSONObject>());

    /**
     * Time in milliseconds of the last checkUp per bid. It lives only in memory, so the
     * five-minute limit starts over when the process restarts.
     */
    private static Map<String, Long> lastCheckTimes = new HashMap<String, Long>();
    /**
     * Set once by initEnv; later initEnv calls return early and keep the first paths.
     */
    private static boolean initialized = false;
    /**
     * The three device fields stay empty until initDeviceInfo runs; requestUpdateInfo URL-encodes
     * them into the check request.
     */
    private static String deviceBrand = "";
    private static String deviceModel = "";
    private static String osReleaseVersion = "";

    /**
     * Cached pool that runs the CheckUp jobs queued by checkUpByBusinessId and checkUpdateForce;
     * it creates threads as needed, so jobs for different ids run in parallel.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns 0 when the flag was never stored. parseUpdateInfo sets it to 1 and
     * TransUrl.doTransUrl clears it.
     */
    protected static int getExpireValue(Context context, String id) {
        return (int) getPrefLong(context, "expire_new_" + id);
    }

    /**
     * Returns the time of the last successful zip download in milliseconds, or 0 if there has been
     * none; 0 makes the frequency check in checkUpByBusinessId pass.
     */
    protected static long getLastUpdateTime(Context context, String id) {
        return getPrefLong(context, "last_up_new_" + id);
    }

    static String getOsReleaseVersion() {
        return osReleaseVersion;
    }

    protected static void markDownloading(String id) {
        downloadingIds.add(id);
    }

    /**
     * Deletes every file in the package whose relative path is not a key of its verify.json. It
     * returns false, and deletes nothing, when the id is empty or verify.json is missing or not
     * valid JSON.
     */
    protected static boolean pruneWithVerifyJson(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        // The trailing slash matters: the length of this prefix is what pruneUnlistedFiles cuts
        // from each canonical path. For example, htmlDir "/w/biz/html5/" and id "12" give a
        // 16-character root, so "/w/biz/html5/12/js/app.js" becomes the key "js/app.js".
        String rootPath = htmlDir + id + "/";

        FileInputStream verifyFileStream = null;
        JSONObject verifyObj;
        try {
            File verifyFile = new File(rootPath + "verify.json");
            verifyFileStream = new FileInputStream(verifyFile);
            verifyObj = new JSONObject(MiscUtil.inputStream2String(verifyFileStream));
            verifyFileStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(verifyFileStream);
        }
        // Pruning runs only after verify.json has parsed, so a missing or broken manifest never
        // empties the folder.
        pruneUnlistedFiles(rootPath, rootPath.length(), verifyObj);

        return true;
    }

    /**
     * Returns the cached config, or else reads htmlDir/<bid>/config.json. For id 4857 only, it
     * falls back to htmlDir/4857/4857/config.json. It returns null for an empty id, a missing
     * file, a read failure or invalid JSON; only successful parses are cached, so a missing file
     * is looked up again on every call.
     */
    public static JSONObject getConfig(String bid) {
        EduLog.d(TAG, "getConfig, businessId:" + bid);
        if (TextUtils.isEmpty(bid)) {
            return null;
        }
        // A cache hit skips the disk entirely. After an unzip the entry is reset first, so the new
        // file is read.
        JSONObject config = configCache.get(bid);
        if (config != null) {
            EduLog.d(TAG, "getConfig, config content:%s", config);
            return config;
        }
        FileInputStream localStream = null;

        try {
            File file = new File(htmlDir + bid + "/" + CONFIG_FILE_NAME);
            if (file.exists()) {
                localStream = new FileInputStream(file);
            } else {
                EduLog.d(TAG, "getConfig, file not exits:" + file);
                if (bid.equals("4857")) {
                    file = new File(htmlDir + bid + "/" + "4857" + "/" + CONFIG_FILE_NAME);
                    if (file.exists()) {
                        localStream = new FileInputStream(file);
                    }
                }
            }
        } catch (Exception e) {
            EduLog.d(TAG, "getConfig, Exception:" + e);
            e.printStackTrace();
            return null;
        }

        // Neither location had a config.json.
        if (localStream == null) {
            return null;
        }

        String content = MiscUtil.readFile(localStream);
        // The stream is closed before parsing, so a JSON error cannot leave it open.
        closeQuietly(localStream);

        EduLog.d(TAG, "getConfig, config content:%s", content);
        if (content == null) {
            return null;
        }

        try {
            config = new JSONObject(content);
            configCache.put(bid, config);
            return config;

        } catch (JSONException e) {
            e.printStackTrace();
            EduLog.d(TAG, "getConfig, json Exception:" + e);
            return null;
        }
    }

    /**
     * Returns the "version" string from the config of package 4857, or "0" when there is no such
     * config or no version field.
     */
    public static String getLocalH5Version() {
        return getConfigVersion("4857");
    }

    /**
     * Turns a request URL into a file inside the package folder and returns it as a
     * WebResourceResponse; null tells the WebView to load from the network. The fragment is
     * dropped, then the query, then the scheme, and the remainder is placed under htmlDir/<bid>/.
     * For example, bid "12" and an https URL with host h, path /p/i.html, a query and a fragment
     * map to "<htmlDir>12/h/p/i.html".
     */
    @SuppressLint("NewApi")
    public static WebResourceResponse getResponse(String bid, String url) {
        if (bid == null || TextUtils.isEmpty(url) || !url.contains("http")) {
            return null;
        }

        long startT = System.currentTimeMillis();
        // htmlDir is non-null only after initEnv has run, so either test means the paths are
        // ready.
        if (htmlDir != null || isInitialized()) {
            String rootPath = htmlDir + bid + "/";
            if (url.contains("#")) {
                url = url.split("\\#")[0];
            }
            String[] tmpArr = url.split("\\?");
            // The host becomes the first folder level under the package root.
            String filePath = tmpArr[0].startsWith("https://") ? rootPath + tmpArr[0].replace("https://", "") : rootPath + tmpArr[0].replace("http://", "");
            // Canonical-path checks reject a bid or URL path containing ".." that would resolve
            // outside htmlDir or outside the package folder.
            if (!isWithinDir(htmlDir, rootPath) || !isWithinDir(rootPath, filePath)) {
                return null;
            }
            // A file missing from the package returns null, so the request goes to the network.
            if (!fileExists(filePath)) {
                return null;
            }

            // The package's OfflineVerify must accept the file; otherwise an error is logged and
            // null is returned, so a changed file is never served.
            if (!getOfflineVerify(bid).verifyFile(filePath)) {
                EduLog.e(TAG, "jdoe:文件 " + filePath + " 被篡改了");
                return null;
            }

            FileInputStream istream = null;
            try {
                istream = new FileInputStream(filePath);
                EduLog.d("HtmlCheckUpdate","filePath = " + filePath + ", time = " + (System.currentTimeMillis()-startT));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            // The type is chosen by substring tests on the URL, which still holds its query, in
            // this order; anything unmatched is served as text/html.
            String mimeType = "text/html";
            if (url.contains(".css")) {
                mimeType = "text/css";
            } else if (url.contains(".js")) {
                mimeType = "application/x-javascript";
            } else if (url.contains(".jpg") || url.contains(".gif") || url.contains(".png") || url.contains(".jpeg")) {
                mimeType = "image/*";
            }

            // The open stream passes to the response and is not closed here.
            WebResourceResponse localResponse = new WebResourceResponse(mimeType, "utf-8", istream);
            return localResponse;
        }
        return null;
    }

    /**
     * Same mapping and checks as getResponse; in addition, each rejection is written to the
     * Android log.
     */
    public static WebResourceResponse getWebResponse(String bid, String url) {
        if (bid == null || TextUtils.isEmpty(url) || !url.contains("http")) {
            Log.i(TAG,"getWebResponse: getWebResponse");
            return null;
        }

        long startT = System.currentTimeMillis();
        // Same readiness test as in getResponse.
        if (htmlDir != null || isInitialized()) {
            String rootPath = htmlDir + bid + "/";
            if (url.contains("#")) {
                url = url.split("\\#")[0];
            }
            String[] tmpArr = url.split("\\?");
            String filePath = tmpArr[0].startsWith("https://") ? rootPath + tmpArr[0].replace("https://", "") : rootPath + tmpArr[0].replace("http://", "");
            if (!isWithinDir(htmlDir, rootPath) || !isWithinDir(rootPath, filePath)) {
                return null;
            }
            if (!fileExists(filePath)) {
                Log.i(TAG,"getWebResponse: fileExists " + filePath);
                return null;
            }

            if (!getOfflineVerify(bid).verifyFile(filePath)) {
                EduLog.e(TAG, "jdoe:文件 " + filePath + " 被篡改了");
                Log.i(TAG,"getWebResponse: 文件 被篡改了");
                return null;
            }

            FileInputStream istream = null;
            try {
                istream = new FileInputStream(filePath);
                EduLog.d("HtmlCheckUpdate","filePath = " + filePath + ", time = " + (System.currentTimeMillis()-startT));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }

            String mimeType = "text/html";
            if (url.contains(".css")) {
                mimeType = "text/css";
            } else if (url.contains(".js")) {
                mimeType = "application/x-javascript";
            } else if (url.contains(".jpg") || url.contains(".gif") || url.contains(".png") || url.contains(".jpeg")) {
                mimeType = "image/*";
            }

            WebResourceResponse localResponse = new WebResourceResponse(mimeType, "utf-8", istream);
            return localResponse;
        }
        Log.i(TAG,"getWebResponse: getWebResponse");
        return null;
    }

    protected static void unmarkDownloading(String id) {
        downloadingIds.remove(id);
    }

    /**
     * Closes the stream if it is not null and only prints any error, so cleanup never throws.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point taking a page URL. It reads the business id from the "_bid" query parameter and
     * allows one check per id every five minutes. It then calls checkUpByBusinessId with autoUnzip
     * set to true.
     */
    public static void checkUp(final Context context, final String url,
            final String uin, CheckUp.LoadedBack loader) {
        EduLog.i(TAG, String.format("checkup url is %s", url));
        // 非空判断
        if (loader == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(url)) {
            Log.i("HtmlCheckUpdate", "checkUp: ctx is null or url is empty");
            loader.loaded(CODE_INVALID_PARAM);
            return;
        }
        // 获取businessId
        Uri uri = Uri.parse(url);
        // Uri.getQueryParameter throws on opaque URIs, so hierarchy is checked first. On this path
        // and when _bid is missing, the loader is never called.
        if (!uri.isHierarchical()) {
            Log.i("HtmlCheckUpdate", "checkUp uri is not Hierarchical");
            return;
        }
        String businessId = uri.getQueryParameter("_bid");
        if (TextUtils.isEmpty(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUp businessId is null");
            return;
        }
        EduLog.i(TAG, String.format("bussinessId is %s", businessId));
        // 同一businessId五分钟内只检查一次
        long lastCheckTime = 0;
        Long tmp = lastCheckTimes.get(businessId);
        if (tmp != null) {
            lastCheckTime = tmp;
        }
        long now = System.currentTimeMillis();
        Log.i("HtmlCheckUpdate", "checkUp currentTime is " + now + ", lastCheckTime is " + lastCheckTime);
        // 300000 ms is five minutes. A call 120000 ms after the last one gives 120000 < 300000,
        // which reports CODE_TOO_FREQUENT.
        int timeout = 300000;
        if (now - lastCheckTime < timeout) {
            EduLog.i(TAG, "code no update too freq");
            Log.i("HtmlCheckUpdate", "checkUp code no update too freq");
            loader.loaded(CODE_TOO_FREQUENT);
            return;
        }

        // The time is stored before the check runs, so a check that later fails still counts
        // toward the five-minute limit.
        lastCheckTimes.put(businessId, now);

        checkUpByBusinessId(context, businessId, uin, loader, true);
    }

    /**
     * Builds a CheckUp directly and hands it a response fetched elsewhere. This skips the
     * initialization, downloading and frequency checks that checkUpByBusinessId applies.
     */
    public static void checkUpApiGateway(Context context, String businessId, String uin, String result, CheckUp.LoadedBack loader) {
        CheckUp checkup = new CheckUp(context, businessId, uin, loader, true);
        checkup.handleUpdateInfoFromApiGateway(result);
    }

    /**
     * Applies three checks in order: initialized, not already downloading, and the config-based
     * frequency. It then marks the id and queues a CheckUp on the executor. The loader is called
     * directly here, so it must not be null.
     */
    public static void checkUpByBusinessId(final Context context, final String businessId, final String uin, final CheckUp.LoadedBack loader, final boolean autoUnzip) {
        if (!isInitialized()) {
            Log.i(TAG, "isInitEnv is not ready");
            loader.loaded(CODE_NOT_INITIALIZED);
            return;
        }

        // Only one check per id runs at a time; the mark is removed only when CheckUp.notifyResult
        // runs.
        if (isDownloading(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: businessId" + businessId + "is downloading");
            loader.loaded(CODE_DOWNLOADING);
            return;
        }

        // With no local config, such as a package never installed, the frequency check is skipped.
        JSONObject config = getConfig(businessId);
        if (config != null) {
            long localFrequency;
            try {
                localFrequency = config.getLong("frequency");
            } catch (Exception e) {
                localFrequency = DEFAULT_FREQUENCY;
                e.printStackTrace();
            }

            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: frequency is " + localFrequency);
            long localTime = System.currentTimeMillis();
            // Minutes since the last successful download. With frequency 30 and a download 20
            // minutes ago, 20 < 30 gives CODE_ALREADY_UPDATED. With no stored time the value is 0,
            // so this yields minutes since the epoch and the check passes.
            long time = (localTime - getLastUpdateTime(context, businessId)) / (1000 * 60);
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: lastTime = " + getLastUpdateTime(context, businessId) + ", time is " + time);
            if (time < localFrequency) {
                Log.i("HtmlCheckUpdate", "checkUpByBusinessId: CODE_HAD_UPDATE");
                loader.loaded(CODE_ALREADY_UPDATED);
                return;
            }
        }

        // The id is marked on the calling thread before queueing, so a second call made before the
        // job starts already sees CODE_DOWNLOADING.
        markDownloading(businessId);

        Runnable checkupThread = new Runnable() {
            @Override
            public void run() {
                CheckUp checkup = new CheckUp(context, businessId, uin, loader, autoUnzip);
                checkup.doCheckUp();
            }
        };

        executor.execute(checkupThread);
    }

    /**
     * Same as checkUpByBusinessId without the config frequency check, so a download can start even
     * right after an update.
     */
    public static void checkUpdateForce(final Context context, final String businessId, final String uin, final CheckUp.LoadedBack loader, final boolean autoUnzip) {
        if (!isInitialized()) {
            Log.i(TAG, "isInitEnv is not ready");
            loader.loaded(CODE_NOT_INITIALIZED);
            return;
        }

        if (isDownloading(businessId)) {
            Log.i("HtmlCheckUpdate", "checkUpByBusinessId: businessId" + businessId + "is downloading");
            loader.loaded(CODE_DOWNLOADING);
            return;
        }

        markDownloading(businessId);

        Runnable checkupThread = new Runnable() {
            @Override
            public void run() {
                CheckUp checkup = new CheckUp(context, businessId, uin, loader, autoUnzip);
                checkup.doCheckUp();
            }
        };

        executor.execute(checkupThread);
    }

    /**
     * Removes the unpacked folder and the zip from both tmpDir and htmlDir; an empty id does
     * nothing.
     */
    public static void deleteOfflinePackage(String businessId) {
        if (!TextUtils.isEmpty(businessId)) {
            MiscUtil.deleteDirectory(htmlDir + businessId);
            MiscUtil.deleteFile(tmpDir + businessId + ".zip");
            MiscUtil.deleteFile(htmlDir + businessId + ".zip");
            EduLog.i(TAG, String.format("deleteOfflinePackage(%s)", businessId));
        }
    }

    /**
     * Stored for requestUpdateInfo, which URL-encodes these values into the check request.
     */
    public static void initDeviceInfo(String brand, String model, String osReleaseVersion) {
        deviceBrand = brand;
        deviceModel = model;
        HtmlCheckUpdate.osReleaseVersion = osReleaseVersion;
    }

    /**
     * Only the first call does work: it sets both directories, creates them, marks the class
     * initialized and unpacks a waiting zip for package 4857. It returns false only if the html
     * directory cannot be created; a failure to create the tmp directory is ignored. Later calls
     * return true, even with a different path.
     */
    public static boolean initEnv(String strWorkingPath) {
        EduLog.i(TAG, "HtmlCheckUpdate -> initEnv(" + strWorkingPath + ")");
        if (initialized) {
            return true;
        }

        htmlDir = strWorkingPath + "/biz/html5/";
        File htmlDirFile = new File(htmlDir);
        if (!htmlDirFile.exists()) {
            if (!htmlDirFile.mkdirs()) {
                return false;
            }
        }

        tmpDir = strWorkingPath + "/biz/tmp/";
        File tmpDirFile = new File(tmpDir);
        if (!tmpDirFile.exists()) {
            tmpDirFile.mkdirs();
        }


        initialized = true;

        EduLog.i(TAG, "HtmlCheckUpdate init html dir: " + htmlDir);
        EduLog.i(TAG, "HtmlCheckUpdate init temp dir: " + tmpDir);

        // Package 4857 is unpacked synchronously during initEnv if its zip is already in tmpDir.
        doUpdateZip("4857");

        return true;
    }

    private static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * Canonical paths resolve ".." and symbolic links. A path counts as inside only if it equals
     * the base or starts with the base plus a separator, so "/a/bc" is not inside "/a/b". An
     * IOException counts as outside.
     */
    private static boolean isWithinDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns 0 when the key has never been written.
     */
    private static long getPrefLong(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long value = preferences.getLong(key, 0);
        return value;
    }

    /**
     * Falls back to "0" both when there is no config and when it has no string "version".
     */
    private static String getConfigVersion(String bid) {


        JSONObject config = getConfig(bid);
        String localVersion = "0";

        if (config != null) {
            try {
                localVersion = config.getString("version");
            } catch (JSONException e) {
                localVersion = "0";
            }
        }
        return localVersion;
    }

    /**
     * Creates the verifier for a package folder on first use and keeps it until an unzip replaces
     * it.
     */
    private static OfflineVerify getOfflineVerify(String bid) {
        OfflineVerify verify = verifyCache.get(bid);
        if (verify == null) {
            verify = new OfflineVerify(htmlDir + bid);
            verifyCache.put(bid, verify);
        }
        return verify;
    }

    protected static boolean isDownloading(String id) {
        return downloadingIds.contains(id);
    }

    private static boolean isInitialized() {
        return initialized;
    }

    /**
     * Walks the folder tree. A regular file whose name is not in VERIFY_FILES is deleted when its
     * path relative to the package root is not a key of obj, since JSONObject.get throws for a
     * missing key. Directories are recursed into, and emptied directories are left in place. It
     * returns false when path is not a listable directory.
     */
    protected static boolean pruneUnlistedFiles(String path, int rootPathLength, JSONObject obj) {
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return false;
        }

        File subFiles[] = file.listFiles();
        // listFiles returns null on an I/O error, so nothing is deleted.
        if (subFiles == null) {
            return false;
        }

        List<String> verifyFiles = Arrays.asList(VERIFY_FILES);
        for (int i = 0; i < subFiles.length; i++) {
            if (subFiles[i] == null) {
                continue;
            }

            String canonicalPath;
            try {
                canonicalPath = subFiles[i].getCanonicalPath();
            } catch (IOException e) {
                // A file whose canonical path cannot be resolved is kept.
                continue;
            }

            if (subFiles[i].isFile()) {
                String fileName = subFiles[i].getName();
                if (TextUtils.isEmpty(fileName) || !verifyFiles.contains(fileName)) {
                    String key = canonicalPath.substring(rootPathLength);
                    try {
                        obj.get(key);
                    } catch (JSONException e) {
                        subFiles[i].delete();
                    }
                }

            } else if (subFiles[i].isDirectory()) {
                pruneUnlistedFiles(canonicalPath, rootPathLength, obj);
            }
        }
        return true;
    }

    /**
     * The next getConfig call reads config.json from disk again.
     */
    public static void reloadConfig(String bid) {
        configCache.remove(bid);
    }

    /**
     * Writes the package's current config.json to the log; read errors are only printed.
     */
    private static void logConfigFile(String bid) {
        if (TextUtils.isEmpty(bid)) {
            return;
        }

        File file = new File(htmlDir + bid + "/" + CONFIG_FILE_NAME);
        if (!file.exists()) {
            return;
        }

        FileInputStream fileInput = null;
        try {
            fileInput = new FileInputStream(file);
            String content = MiscUtil.inputStream2String(fileInput);
            EduLog.i(TAG, "current config.json content:" + content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInput != null) {
                try {
                    fileInput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * commit writes to disk synchronously, so the value is stored when this returns.
     */
    private static void putPrefLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    protected static void setExpireValue(Context context, String id, int value) {
        putPrefLong(context, "expire_new_" + id, value);
    }

    /**
     * Stores the current time; the frequency check in checkUpByBusinessId compares against it.
     */
    protected static void setLastUpdateTime(Context context, String businessId) {
        putPrefLong(context, "last_up_new_" + businessId, System.currentTimeMillis());
    }

    /**
     * Runs TransUrl on a new thread; the callback runs on that thread. When the class is not
     * initialized, the context is null, the URI is opaque or there is no _bid, the callback gets
     * the original URL and "-1" right away on the caller's thread.
     */
    public static void transToLocalUrl(final Context context, final String curUrl, final TransUrl.AsyncCallBack loaded) {
        Uri curUri = Uri.parse(curUrl);
        if (!isInitialized() || context == null || !curUri.isHierarchical() || TextUtils.isEmpty(curUri.getQueryParameter("_bid"))) {
            loaded.loaded(curUrl, String.valueOf(CODE_ERROR));
            return;
        }

        Thread loadThread = new Thread() {
            @Override
            public void run() {
                TransUrl itself = new TransUrl(context, curUrl, loaded);
                EduLog.i(TAG, "transToLocalUrl.Thread.run, url:" + curUrl);
                itself.doTransUrl();
            }
        };

        loadThread.start();
    }

    /**
     * Decides whether a page loads from its local file or from the network, and reports the chosen
     * URL and mode string to the callback.
     */
    public static class TransUrl {

        /**
         * Modes are reported to AsyncCallBack as strings and compared with the "loadmode" value
         * from config.json.
         */
        public static final int MODE_ERROR = -1;
        public static final int MODE_LOCAL = 1;
        public static final int MODE_REMOTE = 2;
        private Context context;
        private String originalUrl;
        private String businessId;
        private TransUrl.AsyncCallBack callback;

        /**
         * An empty URL or a null callback leaves every field null. doTransUrl then finds no config
         * and notifyLoaded reports nothing.
         */
        TransUrl(Context context, String url, TransUrl.AsyncCallBack callback) {
            if (TextUtils.isEmpty(url) || callback == null) {
                return;
            }

            this.context = context;
            this.originalUrl = url;
            this.callback = callback;
            Uri uri = Uri.parse(url);

            this.businessId = (uri.getQueryParameter("_bid"));
        }

        /**
         * Unpacks any waiting zip, reads the config, and builds a local or remote URL from
         * "version" and "loadmode". It falls back to the original URL if the file is missing or
         * any file in the package fails verification.
         */
        public void doTransUrl() {
            // A waiting zip is unpacked first, so the decision uses the newest package.
            doUpdateZip(businessId);

            JSONObject config = getConfig(businessId);
            String targetLocalUrl;
            int version = 0;
            int targetLoadMode = MODE_LOCAL;

            if (config != null) {
                // The expire flag that parseUpdateInfo stored is cleared once a config exists.
                if (getExpireValue(context, businessId) == 1) {
                    setExpireValue(context, businessId, 0);
                }

                try {
                    // "version" must be an integer string; otherwise version stays 0. If the
                    // version parses but "loadmode" is missing, the mode stays MODE_LOCAL.
                    version = Integer.parseInt(config.getString("version"));
                    targetLoadMode = config.getInt("loadmode");
                } catch (Exception e) {
                }
            }

            // No package, or an unusable version: the original URL is reported with MODE_LOCAL.
            if (version == 0) {
                notifyLoaded(originalUrl, MODE_LOCAL);
                return;
            }

            targetLocalUrl = originalUrl;

            // Remote mode keeps the network URL and only adds the version, unless "_lv=" is
            // already present. For example, version 7 and a URL with no query gives "<url>?_lv=7".
            if (targetLoadMode == MODE_REMOTE) {
                if (!originalUrl.contains("_lv=")) {
                    targetLocalUrl = appendParam(originalUrl, "_lv=" + version);
                }
            } else {
                String originPath = htmlDir + businessId + "/" + originalUrl.replaceFirst("^https?://", "");
                String finalPath = "file://" + originPath;

                if (!finalPath.contains("_lv=")) {
                    finalPath = appendParam(finalPath, "_lv=" + version + "&_t=" + System.currentTimeMillis());
                }

                // The file on disk is found from originPath by dropping the query and then any
                // fragment, not from finalPath with its added parameters.
                String arr[] = originPath.split("\\?");
                if (arr[0].contains("#")) {
                    arr = arr[0].split("\\#");
                }
                String tmpPath = arr[0];

                File htmlFile = new File(tmpPath);
                // A missing file, or a bid or path resolving outside its folder, falls back to the
                // original URL while the mode stays local.
                if (!htmlFile.exists() || !isWithinDir(htmlDir, htmlDir + businessId)
                        || !isWithinDir(htmlDir + businessId, tmpPath)) {
                    targetLocalUrl = originalUrl;
                } else {
                    targetLocalUrl = finalPath;
                }
            }

            // verify all file
            String bizDir = htmlDir + businessId;
            // When the package folder exists, every file must pass verification. Otherwise the
            // original URL is reported with MODE_LOCAL, which overrides remote mode too.
            File bizDirFile = new File(bizDir);
            if (bizDirFile.exists()) {
                OfflineVerify verify = HtmlCheckUpdate.getOfflineVerify(businessId);
                if (!verify.verifyAllFiles()) {
                    targetLocalUrl = originalUrl;
                    targetLoadMode = MODE_LOCAL;
                }
            }
            notifyLoaded(targetLocalUrl, targetLoadMode);
        }

        public interface AsyncCallBack {
            public void loaded(String url, String loadmode);
        }

        /**
         * Inserts param as the first query parameter: "a?x=1" becomes "a?p&x=1". Without a '?', it
         * goes before the fragment: "a#b#c" is split and rejoined as "a?p#b#c". A URL with neither
         * just gets "?p" appended.
         */
        protected String appendParam(String url, String param) {
            String newUrl;
            if (url.contains("?")) {
                newUrl = url.replace("?", "?" + param + "&");
            } else {
                if (url.contains("#")) {
                    String arr[] = url.split("\\#");
                    String tmpPath = arr[0];
                    String tmpOther = "";
                    for (int i = 1, l = arr.length; i < l; ++i) {
                        tmpOther += "#" + arr[i];
                    }
                    newUrl = tmpPath + "?" + param + tmpOther;
                } else {
                    newUrl = url + "?" + param;
                }
            }
            return newUrl;
        }

        /**
         * The callback is null when the constructor returned early; then nothing is reported.
         */
        private void notifyLoaded(String url, int mode) {
            if (callback != null) {
                callback.loaded(url, String.valueOf(mode));
            }
        }
    }

    /**
     * Synchronized on the class, so unpacks through this method never overlap. It unpacks
     * tmpDir/<bid>.zip over htmlDir/<bid>, reloads the config, deletes the zip, prunes unlisted
     * files, logs the config and replaces the verifier. It returns false for an empty id, a path
     * outside the directories, no zip, a folder that cannot be created, or a failed unzip.
     */
    public static synchronized boolean doUpdateZip(final String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            return false;
        }

        // Canonical-path checks reject ids such as "../x" that would resolve outside tmpDir or
        // htmlDir.
        if (!isWithinDir(tmpDir, tmpDir + businessId + ".zip") || !isWithinDir(htmlDir, htmlDir + businessId)) {
            return false;
        }

        String zipFile = tmpDir + businessId + ".zip";
        EduLog.i(TAG, "HtmlCheckUpdate -> doUpdateZip(" + zipFile + ")");

        // failed if zip file not exist
        File file = new File(zipFile);
        if (!file.exists()) {
            EduLog.i(TAG, String.format("file %s not exist", zipFile));
            return false;
        }

        // create unzip folder
        String folder = htmlDir + businessId;
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            if (!folderFile.mkdirs()) {
                EduLog.i(TAG, String.format("folder %s not exist", folder));
                return false;
            }
        }


        if (!ZipUtils.unZipFolder(zipFile, folder)) {
            EduLog.e(TAG, String.format("unzip fail: %s => %s", zipFile, folder));
            // A failed unzip removes the package folder, including any earlier version, and the
            // zip, so no package stays on disk for this id.
            MiscUtil.deleteDirectory(folder);
            MiscUtil.deleteFile(zipFile);
            return false;
        }

        EduLog.i(TAG, String.format("unzip success: %s => %s", zipFile, folder));
        // Storing null makes getConfig miss the cache and read the new file. The put that follows
        // stores the result again, which may be null when parsing failed.
        configCache.put(businessId, null);
        JSONObject config = getConfig(businessId);
        configCache.put(businessId, config);

        EduLog.i(TAG, "update offline resource, bid:%s, json:%s", businessId, config);
        // 删除zip文件
        MiscUtil.deleteFile(zipFile);

        // 清除多余文件
        pruneWithVerifyJson(businessId);

        // 记录config.json内容
        logConfigFile(businessId);

        // A fresh verifier replaces the cached one, which was built for the old files.
        verifyCache.put(businessId, new OfflineVerify(folder));

        return true;
    }

    /**
     * Same steps as doUpdateZip, but ZipUtils unpacks asynchronously, and the class lock covers
     * only the setup before that call. On early failures the listener gets false right away.
     * Otherwise it gets the unzip result after the post-processing below has run.
     */
    public static synchronized void doAsyncUpdateZip(final String businessId, final ZipUtils.IUnZipFinishListener listener) {
        if (TextUtils.isEmpty(businessId)) {
            if(listener != null) {
                listener.onUnZipFinished(false);
            }
            return;
        }
        final String zipFile = tmpDir + businessId + ".zip";
        EduLog.i(TAG, "HtmlCheckUpdate -> doUpdateZip(" + zipFile + ")");

        // failed if zip file not exist
        File file = new File(zipFile);
        if (!file.exists()) {
            EduLog.i(TAG, String.format("file %s not exist", zipFile));
            if(listener != null) {
                listener.onUnZipFinished(false);
            }
            return;
        }

        // create unzip folder
        final String folder = htmlDir + businessId;
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            if (!folderFile.mkdirs()) {
                EduLog.i(TAG, String.format("folder %s not exist", folder));
                if(listener != null) {
                    listener.onUnZipFinished(false);
                }
                return;
            }
        }

        ZipUtils.asyncUnZipFolder(zipFile, folder, new ZipUtils.IUnZipFinishListener() {
            @Override
            public void onUnZipFinished(boolean isSucceed) {
                // Cache reset, zip deletion, pruning and verifier replacement match doUpdateZip,
                // and all finish before the listener is told.
                if(isSucceed) {
                    EduLog.i(TAG, String.format("async unzip success: %s => %s", zipFile, folder));
                    configCache.put(businessId, null);
                    JSONObject config = getConfig(businessId);
                    configCache.put(businessId, config);

                    EduLog.i(TAG, "update offline resource, bid:%s, json:%s", businessId, config);
                    // 删除zip文件
                    MiscUtil.deleteFile(zipFile);

                    // 清除多余文件
                    pruneWithVerifyJson(businessId);

                    // 记录config.json内容
                    logConfigFile(businessId);

                    verifyCache.put(businessId, new OfflineVerify(folder));
                } else {
                    EduLog.e(TAG, String.format("unzip fail: %s => %s", zipFile, folder));
                    MiscUtil.deleteDirectory(folder);
                    MiscUtil.deleteFile(zipFile);
                }
                if(listener != null) {
                    listener.onUnZipFinished(isSucceed);
                }
            }
        });
    }

    /**
     * One update attempt for one business id: doCheckUp or handleUpdateInfoFromApiGateway, then
     * parseUpdateInfo, then downloadZip, then an optional async unzip. Each of these ends in
     * notifyResult.
     */
    public static class CheckUp {
        /**
         * Holds the server's "type". A value of 2 unpacks after download whatever autoUnzip says,
         * and a value of 0 or below means there is nothing to download.
         */
        protected int updateType;
        protected boolean autoUnzip;
        private Context context;
        private LoadedBack callback;
        private String businessId;
        private String uin;

        /**
         * An empty id or null callback leaves context, callback and id unset and autoUnzip false.
         */
        CheckUp(Context context, String businessId, String uin, LoadedBack callback, boolean autoUnzip) {
            // reset values
            this.updateType = 0;
            this.autoUnzip = false;
            if (TextUtils.isEmpty(businessId) || callback == null) {
                return;
            }
            this.context = context;
            this.callback = callback;
            this.uin = uin;
            this.businessId = businessId;
            this.autoUnzip = autoUnzip;
            this.updateType = 0;
        }

        /**
         * Every terminal path ends here. Removing the downloading mark lets the next check for
         * this id run; codes -1, 0 and 2 are also sent to onReport.
         */
        private void notifyResult(int code) {
            callback.loaded(code);
            if (code == -1 || code == 0 || code == 2){
                callback.onReport(code);
            }
            HtmlCheckUpdate.unmarkDownloading(businessId);
        }

        /**
         * Starts the download to tmpDir/<bid>.zip and returns true at once; the result arrives in
         * the Downloader callback. A successful download stores the last update time before any
         * unzip, so the frequency limit counts from the download.
         */
        private boolean downloadZip(String url, int size) {
            EduLog.d(TAG, "zipUrl=" + url);

            final String zipFile = tmpDir + businessId + ".zip";
            OfflineDownloader.startDownload(this.context, url, size, zipFile, new Downloader.AsyncBack() {
                @Override
                public void loaded(String path, int result) {
                    Log.i(TAG, String.format("download zip result: %s, code is %d", path, result));
                    // Downloader result 0 means success; any other value reports CODE_FAILED.
                    if (result == 0) {
                        setLastUpdateTime(context, businessId);

                        if (CheckUp.this.updateType == 2) {
                            doAsyncUpdateZip(businessId, new ZipUtils.IUnZipFinishListener() {
                                @Override
                                public void onUnZipFinished(boolean isSucceed) {
                                    notifyResult(isSucceed ? CODE_SUCCESS : CODE_UNZIP_FAILED);
                                }
                            });
                        } else {
                            // Without unzip, success is reported at once and the zip stays in
                            // tmpDir until doUpdateZip runs, for example from initEnv or
                            // TransUrl.doTransUrl.
                            if (autoUnzip) {
                                doAsyncUpdateZip(businessId, new ZipUtils.IUnZipFinishListener() {
                                    @Override
                                    public void onUnZipFinished(boolean isSucceed) {
                                        Log.i(TAG, "unzip result:" + isSucceed);
                                        int result = isSucceed ? CODE_SUCCESS : CODE_UNZIP_FAILED;
                                        notifyResult(result);
                                    }
                                });
                            } else {
                                notifyResult(CODE_SUCCESS);
                            }
                        }
                    } else {
                        notifyResult(CODE_FAILED);
                    }
                }
            });

            return true;
        }

        /**
         * Parses the server reply: "r" must be 0, "type" greater than 0 needs a non-empty "url",
         * and "filesize" is optional. A null reply, invalid JSON, a missing "r" or a non-zero "r"
         * each report CODE_FAILED.
         */
        private void parseUpdateInfo(String response) {
            if (response == null) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            JSONObject obj = null;
            int result = 0;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            try {
                result = obj.getInt("r");
            } catch (JSONException e) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            // 状态码为0正常返回
            if (result == 0) {
                try {
                    this.updateType = obj.getInt("type");
                    // A type of 0 or below means nothing to download and is reported as
                    // CODE_TOO_FREQUENT.
                    if (this.updateType <= 0) {
                        this.notifyResult(CODE_TOO_FREQUENT);
                    } else {
                        String url = obj.getString("url");
                        int size = 0;
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                // filesize stays 0 when missing and is passed to the downloader as
                                // is.
                                size = obj.getInt("filesize");
                            } catch (JSONException e) {

                            }
                            // 强制使用https
                            if (url.startsWith("http://")) {
                                url = "https://" + url.substring(7);
                            }
                            EduLog.i(HtmlCheckUpdate.TAG, "download zip url=" + url);
                            // The download runs asynchronously, so CODE_DOWNLOAD_STARTED goes to
                            // onReport before the download result arrives.
                            downloadZip(url, size);
                            // 通知已开始下载zip
                            if (callback != null) {
                                callback.onReport(CODE_DOWNLOAD_STARTED);
                            }
                        } else {
                            this.notifyResult(CODE_FAILED);
                        }
                    }
                } catch (JSONException e) {
                    this.notifyResult(CODE_FAILED);
                }

                try {
                    // "expire" is read whatever the update type was and is stored only when it
                    // equals 1; TransUrl.doTransUrl clears it later.
                    int expire = obj.getInt("expire");
                    if (1 == expire) {
                        setExpireValue(context, businessId, expire);
                    }
                } catch (JSONException e) {
                }

            } else {
                this.notifyResult(CODE_FAILED);
            }
        }

        /**
         * Sends the local package version, or "0" when there is no config or no version, and
         * passes the reply to parseUpdateInfo on the HTTP callback.
         */
        public void doCheckUp() {

            JSONObject config = getConfig(businessId);
            String localversion = "0";
            if (config != null) {
                try {
                    localversion = config.getString("version");
                } catch (Exception e) {
                }
            }

            // get update information from server
            requestUpdateInfo(context, localversion, businessId, uin, new HttpUtil.ResultCallback<String>() {
                @Override
                public void get(String result) {
                    Log.i("offlinePkgTest", "getUpdateInfoFromServer:" + result);
                    parseUpdateInfo(result);
                }
            });

        }

        /**
         * Builds a GET URL with the app versionName, the package version, platform "3", the
         * business id, the SDK level, the encoded device fields, delta=1, uin and the current
         * time. A request failure is turned into a reply whose r is -2.
         */
        protected void requestUpdateInfo(Context context, String version, String businessId, String uin, final HttpUtil.ResultCallback<String> callback) {
            String versionName = "";
            try {
                // versionName stays empty when the package lookup fails.
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                EduLog.i(HtmlCheckUpdate.TAG, "update from server exception:" + e.getMessage());
            }

            String pf = "3";
            String osbrand = "";
            try {
                // Each device field is URL-encoded; any exception, including one for a null value,
                // leaves it empty.
                osbrand = URLEncoder.encode(deviceBrand, "UTF-8");
            } catch (Exception e) {
            }

            String osmodel = "";
            try {
                osmodel = URLEncoder.encode(deviceModel, "UTF-8");
            } catch (Exception e) {
            }

            String osrelease = "";
            try {
                osrelease = URLEncoder.encode(getOsReleaseVersion(), "UTF-8");
            } catch (Exception e) {
            }

            StringBuffer urlBuffer = new StringBuffer(CHECK_URL).append("?qver=").append(versionName).append("&hver=").append(version)
                    .append("&pf=").append(pf).append("&biz=").append(businessId).append("&osver=").append(android.os.Build.VERSION.SDK_INT)
                    .append("&osrelease=").append(osrelease).append("&osbrand=").append(osbrand).append("&osmodel=").append(osmodel).append("&delta=1")
                    .append("&uin=").append(uin).append("&t=").append(System.currentTimeMillis());

            // An empty Bundle is passed as the request parameters.
            Bundle params = new Bundle();
            final String url = urlBuffer.toString();
            EduLog.i(HtmlCheckUpdate.TAG, "update from server url=" + url);
            HttpUtil.openUrl(context, url, "GET", params, null, new HttpUtil.OpenUrlCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    EduLog.i(HtmlCheckUpdate.TAG, "update from server result=" + result);
                    callback.get(result);
                }

                @Override
                public void onFailure(Exception e) {
                    EduLog.i(HtmlCheckUpdate.TAG, "update from server IOException:" + e.getMessage());
                    // org.json also accepts single-quoted strings, so parseUpdateInfo reads r = -2
                    // and reports CODE_FAILED.
                    callback.get("{'r': -2}");
                }

            });
        }

        /**
         * Parses a reply fetched outside this class with the same rules as parseUpdateInfo.
         */
        public void handleUpdateInfoFromApiGateway(String response) {

            Log.i("offlinepkgtest", "handleUpdateInfoFromApiGateway:" + response);
            // An empty or null reply returns without calling the callback, so nothing reaches
            // loaded or onReport.
            if (TextUtils.isEmpty(response)) {
                return;
            }

            if (response == null) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            JSONObject obj = null;
            int result = 0;
            try {
                obj = new JSONObject(response);
            } catch (JSONException e) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            try {
                result = obj.getInt("r");
            } catch (JSONException e) {
                this.notifyResult(CODE_FAILED);
                return;
            }

            // 状态码为0正常返回
            if (result == 0) {
                try {
                    this.updateType = obj.getInt("type");
                    if (this.updateType <= 0) {
                        this.notifyResult(CODE_TOO_FREQUENT);
                    } else {
                        String url = obj.getString("url");
                        int size = 0;
                        if (!TextUtils.isEmpty(url)) {
                            try {
                                size = obj.getInt("filesize");
                            } catch (JSONException e) {

                            }
                            // 强制使用https
                            if (url.startsWith("http://")) {
                                url = "https://" + url.substring(7);
                            }
                            EduLog.i(HtmlCheckUpdate.TAG, "download zip url=" + url);
                            // As in parseUpdateInfo, the download runs asynchronously and the
                            // DOWNLOAD_STARTED report follows at once.
                            downloadZip(url, size);
                            // 通知已开始下载zip
                            if (callback != null) {
                                callback.onReport(CODE_DOWNLOAD_STARTED);
                            }
                        } else {
                            this.notifyResult(CODE_FAILED);
                        }
                    }
                } catch (JSONException e) {
                    this.notifyResult(CODE_FAILED);
                }

                try {
                    // Same handling as parseUpdateInfo: stored only when it equals 1.
                    int expire = obj.getInt("expire");
                    if (1 == expire) {
                        setExpireValue(context, businessId, expire);
                    }
                } catch (JSONException e) {
                }

            } else {
                this.notifyResult(CODE_FAILED);
            }
        }

        /**
         * loaded receives every final code. onReport receives CODE_ERROR, CODE_SUCCESS and
         * CODE_FAILED, plus CODE_DOWNLOAD_STARTED when a download begins.
         */
        public interface LoadedBack {
            public void loaded(int code);
            public void onReport(int code);
        }
    }

}
