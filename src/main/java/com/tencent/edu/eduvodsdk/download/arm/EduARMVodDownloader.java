/*
 * Bridges the app's EduVodDataSource objects to the singleton ARMVodDownloadManager for full
 * downloads, pause, cancel with file deletion, and static m3u8 preloads. startDownload builds an
 * ARMVodDownloadDataSource, signed first via QCloudVodAuthInfo unless the product type is K12, and
 * records the returned ARMVodDownloadMediaInfo under its data source. The single
 * ArmDownloadListener installed by getInstance receives every manager callback, maps the mediaInfo
 * back to its data source by identity, and forwards status codes 1 (start), 2 (stop), 3 (finish),
 * 4 (error) and 5 (deleted) to the listener registered with addDownloadTaskListener. When a cancel
 * cannot delete a file at once, the affected tasks are stopped and marked in pendingDeletes, and
 * onDownloadStop deletes the file afterwards.
 */
package com.tencent.edu.eduvodsdk.download.arm;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.arm.player.log.ARMLog;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.download.IFileVerifyListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadDeviceListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;
import com.tencent.edu.eduvodsdk.player.arm.QCloudVodAuthInfo;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMPlayerAuthBuilder;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadDataSource;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadManager;
import com.tencent.edu.eduvodsdk.qcloud.download.ARMVodDownloadMediaInfo;
import com.tencent.edu.eduvodsdk.qcloud.download.IARMVodDownloadListener;
import com.tencent.edu.utils.EduLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that also serves as the device listener (mount and switch of storage) and the
 * file-existence check for the player.
 */
public class EduARMVodDownloader implements IVodDownloadDeviceListener, IFileVerifyListener {
    private static final String TAG = "EduARMVodDownloader";
    // dataSource与其下载回调listener的对应关系
    private Map<EduVodDataSource, IVodDownloadListener> listeners = new HashMap<>();

    /**
     * Created lazily by getInstance; the private constructor leaves that as the only way to get an
     * instance.
     */
    private static EduARMVodDownloader instance;

    // 所有dataSource及其对应的多个MediaInfo.
    private final Map<EduVodDataSource, CopyOnWriteArrayList<ARMVodDownloadMediaInfo>> mediaInfosBySource =
        new ConcurrentHashMap<>();
    // 设备名与挂载路径的映射
    private Map<String, String> downloadDirs = new HashMap<>();
    // 标记为待删除的任务
    private Map<ARMVodDownloadMediaInfo, Boolean> pendingDeletes = new HashMap<>();

    /**
     * Private so that initDownloadManager is sure to run on the one instance built in getInstance.
     */
    private EduARMVodDownloader() {
    }

    /**
     * The first call both creates the instance and installs the manager listener, so no download
     * callback can be routed before getInstance has been called once.
     */
    public static EduARMVodDownloader getInstance() {
        if (instance == null) {
            instance = new EduARMVodDownloader();
            instance.initDownloadManager();
        }
        return instance;
    }

    /**
     * Appends without checking for duplicates, so starting the same data source twice before
     * either task ends leaves two mediaInfos under one key, and pause or cancel then acts on both.
     */
    private void addMediaInfo(EduVodDataSource dataSource, ARMVodDownloadMediaInfo mediaInfo) {
        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = mediaInfosBySource.get(dataSource);
        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<>();
            mediaInfosBySource.put(dataSource, mediaInfos);
        }
        mediaInfos.add(mediaInfo);
    }

    /**
     * Asynchronous: the mediaInfo is registered only when the sign callback arrives, so a pause or
     * cancel issued before then finds no task to stop.
     */
    private void startDownloadWithSign(EduVodDataSource dataSource) {
        String fileId = dataSource.getVideoFileId();
        QCloudVodAuthInfo.getQCloudSafeSign(dataSource.getTermId(), fileId, new QCloudVodAuthInfo.IOnGetQCloudSafeSign() {
            @Override
            public void onGetFailure(int errCode, String errMsg) {
                // The listener is looked up when the callback fires, not when the download was
                // requested, so one registered in the meantime still receives the failure.
                IVodDownloadListener listener = listeners.get(dataSource);
                if (listener == null) {
                    EduLog.e(TAG, "fail, listener is null, source:%s", dataSource);
                    return;
                }
                // Sign failure is reported as status 4 with the sign call's own error code and
                // message, the same status a download error uses, and no download is started.
                listener.onStatus(4, errCode, errMsg, dataSource);
                EduLog.d(TAG, "startTaskDownload course, getQCloudSafeSign failed, "
                    + "fileId:%s, errorCode:%d, errorMsg:%s", fileId, errCode, errMsg);
            }

            @Override
            public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
                // The sign obtained here is passed into the auth builder; the K12 path passes null
                // instead.
                ARMVodDownloadDataSource downloadDataSource = buildDownloadDataSource(dataSource, qCloudSafeSign);

                ARMVodDownloadMediaInfo mediaInfo =
                    ARMVodDownloadManager.getInstance().startDownload(downloadDataSource);
                addMediaInfo(dataSource, mediaInfo);
                EduLog.d(TAG, "startTaskDownload, start fileId:%s, mediaInfo:%s", fileId, mediaInfo);
            }
        });
    }

    /**
     * Synchronous variant used for the K12 product type: no sign request, so the mediaInfo is
     * registered before this method returns.
     */
    private void startDownloadUnsigned(EduVodDataSource dataSource) {
        String fileId = dataSource.getVideoFileId();
        ARMVodDownloadDataSource downloadDataSource = buildDownloadDataSource(dataSource, null);

        ARMVodDownloadMediaInfo mediaInfo = ARMVodDownloadManager.getInstance().startDownload(downloadDataSource);
        addMediaInfo(dataSource, mediaInfo);
        EduLog.d(TAG, "startTaskDownload fd, start fileId:%s, mediaInfo:%s", fileId, mediaInfo);
    }

    /**
     * Linear scan over every data source and its tasks, comparing by reference (==) rather than
     * equals. Returns null when the mediaInfo was never registered or has already been removed by
     * a finish, stop or error callback.
     */
    private EduVodDataSource findDataSource(ARMVodDownloadMediaInfo mediaInfo) {
        for (Map.Entry<EduVodDataSource, CopyOnWriteArrayList<ARMVodDownloadMediaInfo>>
            entry : mediaInfosBySource.entrySet()) {
            EduVodDataSource tmpDs = entry.getKey();
            List<ARMVodDownloadMediaInfo> mediaInfos = entry.getValue();
            for (ARMVodDownloadMediaInfo tmpMediaInfo : mediaInfos) {
                if (tmpMediaInfo == mediaInfo) {
                    return tmpDs;
                }
            }
        }
        return null;
    }

    /**
     * Returns the live list stored in the map, creating and storing an empty one when absent;
     * returns null only for a null data source. Callers iterate a CopyOnWriteArrayList snapshot,
     * so removals made by callbacks during the loop do not disturb it.
     */
    private List<ARMVodDownloadMediaInfo> getMediaInfoList(EduVodDataSource dataSource) {
        if (dataSource == null) {
            EduLog.d(TAG, "getMediaInfo, input datasource is null");
            return null;
        }
        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = mediaInfosBySource.get(dataSource);
        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<>();
            mediaInfosBySource.put(dataSource, mediaInfos);
        }
        return mediaInfos;
    }

    /**
     * Pulls file id, definition, encryption flag and term id from the Edu data source; the sign
     * may be null.
     */
    private ARMVodDownloadDataSource buildDownloadDataSource(EduVodDataSource dataSource,
                                                             QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
        return createDownloadDataSource(dataSource.getVideoFileId(), dataSource.getVideoDefinition(),
            dataSource.isEncryptQCloud(), dataSource.getTermId(), qCloudSafeSign);
    }

    // 根据videoFileId创建ARMVodDownloadDataSource.
    private static ARMVodDownloadDataSource createDownloadDataSource(String videoFileId, String videoDefinition, boolean isEncrypt, int termId,
                                                                     QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
        // 创建ARMVodDownloadDataSource
        ARMVodDownloadDataSource downloadDataSource = new ARMVodDownloadDataSource(
            QCloudVodAuthInfo.getARMPlayerAuth(videoFileId, qCloudSafeSign), getDefinitionLevel(videoDefinition,
                isEncrypt));
        // 设置token
        downloadDataSource.setToken(QCloudVodAuthInfo.getEncodeAuthTokenInfo(termId));
        return downloadDataSource;
    }

    /**
     * 预下载fileid对应视频的码率m3u8文件.
     * 仅预下载对应definition
     *
     * @param armVideoFileId
     * @param definition
     * @param isEncrypt      是否加密
     */
    public static void preloadBitrateM3u8(String armVideoFileId, String definition, boolean isEncrypt, int termId) {
        // Empty or null file ids are rejected before any sign request is made.
        if (TextUtils.isEmpty(armVideoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }
        // K12 skips the sign request and preloads at once with a null sign; every other product
        // type preloads only from the sign callback.
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            EduARMVodDownloader.preloadBitrateM3u8Internal(armVideoFileId, definition, isEncrypt, termId, null);
        } else {
            QCloudVodAuthInfo.getQCloudSafeSign(termId, armVideoFileId, new QCloudVodAuthInfo.IOnGetQCloudSafeSign() {
                @Override
                public void onGetFailure(int errCode, String errMsg) {
                    // Preload failures are only logged; there is no listener to notify for
                    // preloads.
                    EduLog.e(TAG, "preloadKtM3u8 error, getQCloudSafeSign failed, "
                        + "fileId:%s, errorCode:%d, errorMsg:%s", armVideoFileId, errCode, errMsg);
                }

                @Override
                public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
                    EduARMVodDownloader.preloadBitrateM3u8Internal(armVideoFileId, definition, isEncrypt,
                        termId, qCloudSafeSign);
                }
            });
        }
    }

    /**
     * 预下载fileid对应视频的m3u8关键帧索引文件.
     * 仅预下载对应definition
     *
     * @param armVideoFileId
     * @param definition
     * @param isEncrypt      是否加密
     */
    public static void preloadIdrM3u8(String armVideoFileId, String definition, boolean isEncrypt, int termId) {
        // Same guard and the same K12 or signed split as preloadBitrateM3u8, but it ends in
        // preloadIdrM3u8Internal.
        if (TextUtils.isEmpty(armVideoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            EduARMVodDownloader.preloadIdrM3u8Internal(armVideoFileId, definition, isEncrypt, termId, null);
        } else {
            QCloudVodAuthInfo.getQCloudSafeSign(termId, armVideoFileId, new QCloudVodAuthInfo.IOnGetQCloudSafeSign() {
                @Override
                public void onGetFailure(int errCode, String errMsg) {
                    EduLog.e(TAG, "preloadKtM3u8 error, getQCloudSafeSign failed, "
                        + "fileId:%s, errorCode:%d, errorMsg:%s", armVideoFileId, errCode, errMsg);
                }

                @Override
                public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
                    EduARMVodDownloader.preloadIdrM3u8Internal(armVideoFileId, definition, isEncrypt,
                        termId, qCloudSafeSign);
                }
            });
        }
    }

    /**
     * 预下载fileid对应视频的顶层m3u8文件.
     *
     * @param armVideoFileId
     */
    public static void preloadMasterM3u8(String armVideoFileId, int termId) {
        // Takes no definition or encryption flag, because the master playlist is requested from
        // the auth builder and token alone.
        if (TextUtils.isEmpty(armVideoFileId)) {
            EduLog.e(TAG, "preloadM3u8 but videoFileId is null");
            return;
        }
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            EduARMVodDownloader.preloadMasterM3u8Internal(armVideoFileId, termId, null);
        } else {
            QCloudVodAuthInfo.getQCloudSafeSign(termId, armVideoFileId, new QCloudVodAuthInfo.IOnGetQCloudSafeSign() {
                @Override
                public void onGetFailure(int errCode, String errMsg) {
                    EduLog.e(TAG, "preloadKtM3u8 error, getQCloudSafeSign failed, "
                        + "fileId:%s, errorCode:%d, errorMsg:%s", armVideoFileId, errCode, errMsg);
                }
                @Override
                public void onGetQCloudSafeUrl(QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
                    EduARMVodDownloader.preloadMasterM3u8Internal(armVideoFileId, termId, qCloudSafeSign);
                }
            });
        }
    }

    private int getEncryptedDefinitionLevel(EduVodDataSource dataSource) {
        if (!dataSource.isEncryptQCloud()) {
            return 0;
        }
        String definition = dataSource.getVideoDefinition();
        if (TextUtils.equals(definition.toLowerCase(), "sd")) {
            return 1;
        } else if (TextUtils.equals(definition.toLowerCase(), "hd")) {
            return 2;
        } else if (TextUtils.equals(definition.toLowerCase(), "shd")) {
            return 3;
        } else if (TextUtils.equals(definition.toLowerCase(), "fhd")) {
            return 4;
        }
        return 1;
    }

    /**
     * Maps a definition name to the level passed to ARMVodDownloadDataSource: unencrypted is
     * always 0; for encrypted, sd is 1, hd is 2, shd is 3, fhd is 4, and any other name falls back
     * to 1.
     */
    private static int getDefinitionLevel(String videoDefinition, boolean isEncrypt) {
        if (!isEncrypt) {
            return 0;
        }
        // Comparison is case-insensitive, e.g. "FHD" lowercases to "fhd" and gives 4, while "4k"
        // matches nothing and gives 1. When encrypted, the definition must be non-null, since
        // toLowerCase is called on it.
        if (TextUtils.equals(videoDefinition.toLowerCase(), "sd")) {
            return 1;
        } else if (TextUtils.equals(videoDefinition.toLowerCase(), "hd")) {
            return 2;
        } else if (TextUtils.equals(videoDefinition.toLowerCase(), "shd")) {
            return 3;
        } else if (TextUtils.equals(videoDefinition.toLowerCase(), "fhd")) {
            return 4;
        }
        return 1;
    }

    /**
     * One ArmDownloadListener receives callbacks for all tasks; the manager's log output is also
     * redirected to EduARMLogPrinter here.
     */
    private void initDownloadManager() {
        ARMVodDownloadManager.getInstance().setListener(new ArmDownloadListener());
        ARMLog.setLogPrinter(new EduARMLogPrinter());
    }

    /**
     * Sends status 5 with error code 0; a data source without a listener is skipped silently.
     */
    private void notifyDeleted(EduVodDataSource dataSource) {
        IVodDownloadListener listener = listeners.get(dataSource);
        if (listener != null) {
            listener.onStatus(5, 0, "", dataSource);
        }
    }

    // 真正的预下载在这个方法中.
    private static void preloadBitrateM3u8Internal(String videoFileId, String videoDefinition, boolean isEncrypt, int termId,
                                                   QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
        // Builds the data source the same way a real download does, but records no mediaInfo, so
        // nothing links the preload to a registered listener.
        ARMVodDownloadDataSource downloadDataSource =
            createDownloadDataSource(videoFileId, videoDefinition, isEncrypt, termId, qCloudSafeSign);
        ARMVodDownloadManager.getInstance().preloadBitrateM3u8(downloadDataSource);
        EduLog.d(TAG, "preloadBitrateM3u8Internal, start fileId:%s, definition:%s", videoFileId, videoDefinition);
    }

    // 真正的预下载在这个方法中.
    private static void preloadIdrM3u8Internal(String videoFileId, String videoDefinition, boolean isEncrypt, int termId,
                                               QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {

        ARMVodDownloadDataSource downloadDataSource =
            createDownloadDataSource(videoFileId, videoDefinition, isEncrypt, termId, qCloudSafeSign);
        ARMVodDownloadManager.getInstance().preloadIdrM3u8(downloadDataSource);
        EduLog.d(TAG, "preloadIdrM3u8Internal, start fileId:%s, definition:%s", videoFileId, videoDefinition);
    }

    // 真正的预下载在这个方法中.
    private static void preloadMasterM3u8Internal(String videoFileId, int termId,
                                                  QCloudVodAuthInfo.QCloudSafeSign qCloudSafeSign) {
        // Uses only the auth builder and term token; no definition level is involved for the
        // master playlist.
        ARMPlayerAuthBuilder armPlayerAuthBuilder = QCloudVodAuthInfo.getARMPlayerAuth(videoFileId, qCloudSafeSign);
        ARMVodDownloadManager.getInstance().preloadMasterM3u8(armPlayerAuthBuilder, QCloudVodAuthInfo.getEncodeAuthTokenInfo(termId));
        EduLog.e(TAG, "preloadMasterM3u8Internal but not support, start fileId:%s", videoFileId);
    }

    /**
     * Removal uses the list's equals-based remove; a missing list is replaced with an empty one,
     * so the data source key stays in the map.
     */
    private void removeMediaInfo(EduVodDataSource dataSource, ARMVodDownloadMediaInfo mediaInfo) {
        if (dataSource == null) {
            EduLog.d(TAG, "remove datasource is null");
            return;
        }
        CopyOnWriteArrayList<ARMVodDownloadMediaInfo> mediaInfos = mediaInfosBySource.get(dataSource);
        if (mediaInfos == null) {
            mediaInfos = new CopyOnWriteArrayList<>();
            mediaInfosBySource.put(dataSource, mediaInfos);
        }
        mediaInfos.remove(mediaInfo);
    }

    /*********************************** API *******************************************/

    /**
     * 添加下载任务监听器, 下载过程中的各种事件通过该监听器回调.
     *
     * @param dataSource 请求云点播服务的数据VideoDataSource
     * @param listener   监听事件的回调 {@link IVodDownloadListener}
     */
    public void addDownloadTaskListener(EduVodDataSource dataSource, IVodDownloadListener listener) {
        // One listener per data source key; calling again with an equal data source replaces the
        // previous listener.
        listeners.put(dataSource, listener);
    }

    /**
     * 取消当前下载任务并删除相关文件
     * 删除文件成功后通过onStatus通知已删除; 删除失败则先暂停相关任务, 在任务停止后再删除文件.
     *
     * @see IVodDownloadListener#onStatus(int, int, String, EduVodDataSource)
     *
     * @param dataSource Edu的点播视频数据源
     */
    public void cancelTaskDownload(EduVodDataSource dataSource) {
        // The local path is set by onDownloadStart, so a source whose download never started has
        // an empty path and this returns without deleting or notifying.
        String localPath = dataSource.getLocalVideoPath();
        if (TextUtils.isEmpty(localPath)) {
            EduLog.d(TAG, "input dataSource is null");
            return;
        }
        // 根据本地文件路径删除ARM缓存中的相关文件
        boolean result = ARMVodDownloadManager.getInstance().deleteDownloadFile(localPath);
        EduLog.d(TAG, "cancelTaskDownload delete file, fileId:%s, success:%s", dataSource.getVideoFileId(), result);
        // Deletion succeeded, so deleted (status 5) is sent at once and no task is stopped.
        if (result) {
            notifyDeleted(dataSource);
        }
        if (!result) {
            // Deletion failed, taken here as the file still being in use by a running task: every
            // task of this source is stopped and queued for deletion after it stops.
            List<ARMVodDownloadMediaInfo> mediaInfos = getMediaInfoList(dataSource);
            if (mediaInfos == null) {
                EduLog.d(TAG, "\u5220\u9664\u6587\u4ef6\u5931\u8d25, \u4e5f\u672a\u53d1\u73b0\u9700\u8981\u6682\u505c\u7684\u4efb\u52a1, dataSource:%s", dataSource.getVideoFileId());
                return;
            }
            // Each entry is stored in pendingDeletes with value false; onDownloadStop treats a
            // false entry as a request to delete that task's file and send status 5.
            for (ARMVodDownloadMediaInfo mediaInfo : mediaInfos) {
                ARMVodDownloadManager.getInstance().stopDownload(mediaInfo);
                EduLog.d(TAG, "\u6587\u4ef6\u6b63\u5728\u4e0b\u8f7d, \u5220\u9664\u5931\u8d25, \u9700\u8981\u5148\u6682\u505c\u4efb\u52a1.stopTaskDownload, fileId:%s, mediaInfo:%s", dataSource.getVideoFileId(), mediaInfo);
                // 需要记录这些任务, 在停止下载时, 这些下载任务需要自动删除文件.
                pendingDeletes.put(mediaInfo, false);
            }
        }
        EduLog.d(TAG, "cancelTaskDownload log final, fileId:%s", dataSource.getVideoFileId());
    }

    /**
     * 设备要实现该接口，让播放器判断点播文件是否存在.
     *
     * @param source Edu的点播视频数据源
     * @return true表示点播文件存在。否则，不存在.
     */
    @Override
    public boolean isTaskFileExist(EduVodDataSource source) {
        // 直接判断本地文件是否存在
        boolean exists = false;
        // Only checks that a file exists at the recorded local path; a partly downloaded file also
        // counts as present, and an empty path counts as absent.
        if (!TextUtils.isEmpty(source.getLocalVideoPath())) {
            File file = new File(source.getLocalVideoPath());
            exists = file.exists();
        }
        EduLog.d(TAG, "video:%s exists:%s", source.getLocalVideoPath(), exists);
        return exists;
    }

    /**
     * 当磁盘分区挂接时调用。把挂接的路径关联到对应的设备名.
     *
     * @param devName 设备的名字.
     * @param devPath 设备当前的挂载路径
     */
    @Override
    public void onAdd(String devName, String devPath) {
        // A later onAdd for the same device name overwrites the earlier mount path.
        downloadDirs.put(devName, devPath);
    }

    /**
     * 切换下载路径, 实际路径为设备挂载路径下的txdownload目录.
     *
     * @param devName 设备的名字,必须是已添加的.
     */
    @Override
    public void onSwitch(String devName) {
        // The device must have been registered by onAdd first, because its mount path comes only
        // from that map.
        String downloadDir = downloadDirs.get(devName);
        // E.g. a device mounted at "/mnt/usb1" gives "/mnt/usb1/txdownload" as the download
        // directory.
        String armDownloadDir = downloadDir + "/txdownload";
        EduLog.d(TAG, "armdataPath:%s", armDownloadDir);
        ARMVodDownloadManager.getInstance().setDownloadPath(armDownloadDir);
    }

    /**
     * 停止当前的下载任务. 任务停止后通过onStatus回调.
     *
     * @param dataSource The video asset to be stopped
     */
    public void pauseTaskDownload(EduVodDataSource dataSource) {
        // Stopping is asynchronous: status 2 arrives later through onDownloadStop, which also
        // removes each mediaInfo from the source's list.
        if (dataSource == null) {
            EduLog.d(TAG, "pauseTaskDownload, dataSource == null");
            return;
        }
        // Never null here since dataSource was checked, but it may be an empty list that
        // getMediaInfoList has just stored.
        List<ARMVodDownloadMediaInfo> mediaInfos = getMediaInfoList(dataSource);
        if (mediaInfos == null || mediaInfos.size() == 0) {
            // 没有相关的mediaInfo, 静默处理.
            EduLog.d(TAG, "fileId:%s, mediaInfo.size==0", dataSource.getVideoFileId());
            return;
        }
        for (ARMVodDownloadMediaInfo mediaInfo : mediaInfos) {
            ARMVodDownloadManager.getInstance().stopDownload(mediaInfo);
            EduLog.d(TAG, "pauseTaskDownload, fileId:%s, mediaInfo:%s", dataSource.getVideoFileId(), mediaInfo);
        }
    }


    /**
     * 开始当前的下载任务.
     *
     * @param dataSource The video asset to be start
     */
    public void startDownload(EduVodDataSource dataSource) {
        if (dataSource == null) {
            EduLog.d(TAG, "startDownload, taskInfo == null");
            return;
        }

        if (TextUtils.isEmpty(dataSource.getVideoFileId())) {
            EduLog.e(TAG, "videoFileId is null");
            return;
        }
        // K12 downloads start unsigned and synchronously; all other product types wait for a sign
        // first.
        if (EduVodSDKMgr.getInstance().getProductType() == EduVodSDKMgr.ProductType.K12) {
            EduARMVodDownloader.this.startDownloadUnsigned(dataSource);
        } else {
            EduARMVodDownloader.this.startDownloadWithSign(dataSource);
        }
    }

    /**
     * Inner class so it can reach the outer maps; each callback first resolves the data source
     * through findDataSource before notifying.
     */
    private class ArmDownloadListener implements IARMVodDownloadListener {

        /**
         * Per-task baseline of downloaded size, read and replaced by calculateDownloadSpeed.
         */
        private Map<ARMVodDownloadMediaInfo, Long> lastDownloadSizes = new HashMap<>();
        /**
         * Per-task uptime of the last speed sample, in milliseconds from SystemClock.uptimeMillis.
         */
        private Map<ARMVodDownloadMediaInfo, Long> lastUpdateTimes = new HashMap<>();
        private int minIntervalMs = 1000; // 两次计算速度之间的最小时间间隔

        /**
         * Returns 0 on the first sample for a task (it only stores the baseline), -1 if less than
         * minIntervalMs has passed since the last sample, and otherwise the size difference
         * divided by elapsed milliseconds.
         */
        private long calculateDownloadSpeed(ARMVodDownloadMediaInfo mediaInfo) {
            if (!lastUpdateTimes.containsKey(mediaInfo)) {
                lastUpdateTimes.put(mediaInfo, SystemClock.uptimeMillis());
                lastDownloadSizes.put(mediaInfo, mediaInfo.getDownloadSize());
                return 0;
            }
            long time = SystemClock.uptimeMillis();
            long duration = time - lastUpdateTimes.get(mediaInfo);
            // The -1 result tells onDownloadProgress to drop this event, which limits progress
            // reports to about one per second per task.
            if (duration < minIntervalMs) {
                return -1L;
            }
            long downSize = mediaInfo.getDownloadSize();
            // E.g. a baseline of 1,000,000 and a current size of 1,500,000 after 2000 ms give
            // 500,000 / 2000 = 250 size units per millisecond; integer division drops any
            // remainder.
            long speed = (downSize - lastDownloadSizes.get(mediaInfo)) / duration;
            // The baseline moves only when a speed is produced, so throttled calls never shorten
            // the next measuring window.
            lastUpdateTimes.put(mediaInfo, time);
            lastDownloadSizes.put(mediaInfo, downSize);
            return speed;
        }


        // finish for ARM
        @Override
        public void onDownloadFinish(ARMVodDownloadMediaInfo mediaInfo) {
            // A callback for an unknown or already removed mediaInfo is logged and ignored.
            EduVodDataSource dataSource = findDataSource(mediaInfo);
            if (dataSource == null) {
                EduLog.e(TAG, "finish, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }
            IVodDownloadListener listener = listeners.get(dataSource);
            // The mediaInfo is removed before the listener check, so the bookkeeping is cleared
            // even for a data source with no listener.
            removeMediaInfo(dataSource, mediaInfo);
            if (listener == null) {
                EduLog.e(TAG, "finish, listener is null, source:%s", dataSource);
                return;
            }
            EduLog.d(TAG, "onDownloadFinish, fileId:%s, downloadTaskId:%s, mediaInfo:%s, downloadedSize:%s, size:%s",
                dataSource.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo, mediaInfo.getDownloadSize(), mediaInfo.getSize());
            // Status 3 marks completion; the error code is 0 and the message is empty.
            listener.onStatus(3, 0, "", dataSource);
        }

        @Override
        public void onDownloadProgress(ARMVodDownloadMediaInfo mediaInfo) {
            // No null check here: a null data source makes listeners.get(null) return null on a
            // HashMap, so the event is logged and dropped below.
            EduVodDataSource dataSource = findDataSource(mediaInfo);
            IVodDownloadListener listener = listeners.get(dataSource);
            if (listener == null) {
                EduLog.e(TAG, "progress, listener is null, source:%s", dataSource);
                return;
            }
            // The speed sample is taken only once a listener exists, so the first reported
            // progress for a task carries speed 0.
            long speed = calculateDownloadSpeed(mediaInfo);
            if (speed < 0) {
                return;
            }
            // Passes downloaded size, total size and speed; the fourth argument is always 0 here.
            listener.onProgress(mediaInfo.getDownloadSize(), mediaInfo.getSize(), speed, 0, dataSource);
        }

        @Override
        public void onDownloadStart(ARMVodDownloadMediaInfo mediaInfo) {
            // Unlike finish, stop and error, start does not remove the mediaInfo, because the task
            // stays active.
            EduVodDataSource dataSource = findDataSource(mediaInfo);
            if (dataSource == null) {
                EduLog.e(TAG, "start, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }
            // 每次开始下载任务, 均记录与该下载任务对应的本地路径
            dataSource.setLocalVideoPath(mediaInfo.getPlayPath());
            // The local path has already been stored even when no listener is registered, so
            // cancelTaskDownload and isTaskFileExist work without one.
            IVodDownloadListener listener = listeners.get(dataSource);
            if (listener == null) {
                EduLog.e(TAG, "start, listener is null, source:%s", dataSource);
                return;
            }
            // Status 1 marks the start of the task.
            listener.onStatus(1, 0, "", dataSource);
            EduLog.d(TAG, "onDownloadStart, fileId:%s, downloadTaskId:%s, mediaInfo:%s, downloadedSize:%s, size:%s",
                dataSource.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo, mediaInfo.getDownloadSize(), mediaInfo.getSize());
        }

        @Override
        public void onDownloadStop(ARMVodDownloadMediaInfo mediaInfo) {
            // Handles both plain pauses and stops requested by cancelTaskDownload; the two are
            // told apart only through pendingDeletes.
            EduVodDataSource dataSource = findDataSource(mediaInfo);
            if (dataSource == null) {
                EduLog.e(TAG, "stop, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }
            IVodDownloadListener listener = listeners.get(dataSource);
            // Removed before notifying, so a pause followed by a new startDownload registers a
            // fresh mediaInfo rather than reusing this one.
            removeMediaInfo(dataSource, mediaInfo);
            EduLog.d(TAG, "onDownloadStop, fileId:%s, downloadTaskId:%s, mediaInfo:%s, size:%s, downloadedSize:%s",
                    dataSource.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo, mediaInfo.getSize(), mediaInfo.getDownloadSize());
            if (listener == null) {
                EduLog.e(TAG, "stop, listener is null, source:%s", dataSource);
                return;
            }
            // Status 2 is always sent before the deferred delete. A cancelled task therefore
            // reports stopped and then, if the file was deleted, deleted (5).
            listener.onStatus(2, 0, "", dataSource);
            // Null means the stop was a plain pause; false means cancelTaskDownload stopped this
            // task so that its file could be deleted.
            Boolean result = pendingDeletes.get(mediaInfo);
            if (result != null && !result) {
                // 如果是由于想删除下载中的任务, 而先进行了暂停, 则在暂停任务结束后删除文件并通知.
                if (TextUtils.isEmpty(mediaInfo.getPlayPath())) {
                    EduLog.d(TAG, "mediaInfo.getPlayPath is null or empty");
                    return;
                }
                // Deletes by this task's own play path rather than the data source's stored local
                // path.
                boolean deleted = ARMVodDownloadManager.getInstance().deleteDownloadFile(mediaInfo.getPlayPath());
                // On failure only status 2 has been sent; no status 5 follows.
                if (!deleted) {
                    EduLog.e(TAG, "deferred delete failed, fileId:%s", dataSource.getVideoFileId());
                    return;
                }
                // Deleted (status 5) is sent only after the deletion has succeeded.
                listener.onStatus(5, 0, "", dataSource);
                EduLog.d(TAG, "\u60f3\u5220\u9664\u7684\u4efb\u52a1\u5df2\u5df2\u6682\u505c\u4e0b\u8f7d, \u51c6\u5907\u5220\u9664, delete task, "
                        + "fileId:%s, ownloadTaskId:%s, mediaInfo:%s, size:%s, downloadedSize:%s",
                        dataSource.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo,
                        mediaInfo.getSize(), mediaInfo.getDownloadSize());
            }
        }

        @Override
        public void onDownloadError(ARMVodDownloadMediaInfo mediaInfo, int errorCode, String errorMsg) {
            // Same lookup and removal as onDownloadFinish; the manager's error code and message
            // are passed on with status 4.
            EduVodDataSource dataSource = findDataSource(mediaInfo);
            if (dataSource == null) {
                EduLog.e(TAG, "error, can't find correspond dataSource, media:%s", mediaInfo.getPlayPath());
                return;
            }
            IVodDownloadListener listener = listeners.get(dataSource);
            removeMediaInfo(dataSource, mediaInfo);
            if (listener == null) {
                EduLog.e(TAG, "error, listener is null, source:%s", dataSource);
                return;
            }
            listener.onStatus(4, errorCode, errorMsg, dataSource);
            EduLog.d(TAG, "onDownloadError, fileId:%s, downloadTaskId:%s, mediaInfo:%s, downloadedSize:%s, "
                            + "size:%s, errorCode:%s, errorMsg:%s",
                    dataSource.getVideoFileId(), mediaInfo.getTaskId(), mediaInfo, mediaInfo.getDownloadSize(),
                    mediaInfo.getSize(), errorCode, errorMsg);
        }

    }
}
