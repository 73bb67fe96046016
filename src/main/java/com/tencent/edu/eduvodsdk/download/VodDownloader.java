/*
 * Routes video-on-demand download requests to one of two downloaders, chosen by each data source's
 * type. Start, stop and delete send ARM QCloud sources to the ARM downloader and every other type
 * to the TVK downloader. Listener registration and the file-exists check handle only the ARM and
 * TVK types. The shared instance must be built with createInstance(Context) before getInstance()
 * is used. Each underlying downloader gets one internal listener, which finds the caller's
 * listener in a shared map on every callback, and storage add or switch events reach both
 * downloaders.
 */
package com.tencent.edu.eduvodsdk.download;

import android.content.Context;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.download.arm.EduARMVodDownloader;
import com.tencent.edu.eduvodsdk.download.tvk.TVKVodDownloader;
import com.tencent.edu.utils.EduLog;

import java.util.HashMap;
import java.util.Map;

public class VodDownloader implements IVodDownloadDeviceListener, IFileVerifyListener {
    private static final String TAG = "VodDownloader";

    /**
     * Volatile so the double-checked locking in createInstance never hands another thread a
     * half-constructed instance.
     */
    private static volatile VodDownloader instance;

    /**
     * Holds one caller listener per data source, so a second registration for an equal source
     * replaces the first.
     */
    private Map<EduVodDataSource, IVodDownloadListener> listenerMap = new HashMap<>();
    // Forwards callbacks from the underlying downloaders to the listener registered for each data source
    private IVodDownloadListener downloadListener = new IVodDownloadListener() {
        @Override
        public void onStatus(int state, int errorCode, String errorMsg, EduVodDataSource dataSource) {
            EduLog.d(TAG, "state:%s, errorCode:%s, errorMsg:%s, dataSource:%s", state, errorCode, errorMsg, dataSource);
            // Callbacks are looked up by the data source they carry; sources with no registered
            // listener are skipped.
            IVodDownloadListener listener = listenerMap.get(dataSource);
            if (listener != null) {
                listener.onStatus(state, errorCode, errorMsg, dataSource);
            }
        }

        @Override
        public void onProgress(long current, long total, long speed, int percent, EduVodDataSource dataSource) {
            IVodDownloadListener listener = listenerMap.get(dataSource);
            if (listener != null) {
                listener.onProgress(current, total, speed, percent, dataSource);
            }
        }
    };

    private EduARMVodDownloader armDownloader;
    private TVKVodDownloader    tvkDownloader;

    /**
     * Both downloaders are obtained once here and live as long as this singleton.
     */
    private VodDownloader(Context context) {
        armDownloader = EduARMVodDownloader.getInstance();
        tvkDownloader = TVKVodDownloader.createInstance(context.getApplicationContext());
    }

    /**
     * Only the first call uses the context; later calls return the existing instance and ignore
     * their argument.
     */
    public static VodDownloader createInstance(Context context) {
        if (instance == null) {
            synchronized (VodDownloader.class) {
                if (instance == null) {
                    instance = new VodDownloader(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Throws instead of building lazily, because construction needs a Context that this method
     * does not have.
     */
    public static VodDownloader getInstance() {
        if (instance == null) {
            throw new RuntimeException("VodDownloader在调用getInstance()前请调用createInstance(Context)");
        }

        return instance;
    }

    /**
     * The caller's listener is stored first, then the shared forwarding listener is registered
     * with the matching downloader. A source of any other type is stored in the map but registered
     * with neither downloader, so it gets no callbacks.
     */
    public void addDownloadTaskListener(EduVodDataSource dataSource, IVodDownloadListener listener) {
        listenerMap.put(dataSource, listener);
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.addDownloadTaskListener(dataSource, downloadListener);
        } else if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            tvkDownloader.addDownloadTaskListener(dataSource, downloadListener);
        }
        EduLog.d(TAG, "dataSource:%s add listener", dataSource);
    }

    /**
     * Removes only the map entry. The downloader keeps the forwarding listener, which then finds
     * no entry and drops this source's callbacks.
     */
    public void removeDownloadTaskListener(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s remove listener", dataSource);
        listenerMap.remove(dataSource);
    }


    /**
     * Any type other than ARM QCloud, including unknown ones, is cancelled through the TVK
     * downloader.
     */
    public void deleteDownload(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s delete Download", dataSource);
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.cancelTaskDownload(dataSource);
        } else {
            tvkDownloader.cancelTaskDownload(dataSource);
        }
    }

    public void startDownload(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s start Download", dataSource);
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.startDownload(dataSource);
        } else {
            tvkDownloader.startTaskDownload(dataSource);
        }
    }

    /**
     * Pauses rather than cancels, so a later startDownload can resume the same source.
     */
    public void stopDownload(EduVodDataSource dataSource) {
        EduLog.d(TAG, "dataSource:%s stop Download", dataSource);
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            armDownloader.pauseTaskDownload(dataSource);
        } else {
            tvkDownloader.pauseTaskDownload(dataSource);
        }
    }

    /**
     * Unlike the start, stop and delete methods, types other than ARM and TVK are not sent to TVK
     * and yield false.
     */
    @Override
    public boolean isTaskFileExist(EduVodDataSource dataSource) {
        if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud) {
            return armDownloader.isTaskFileExist(dataSource);
        } else if (dataSource.getVodDataSourceType() == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            return tvkDownloader.isTaskFileExist(dataSource);
        }
        return false;
    }

    /**
     * Storage events are passed to both downloaders whatever sources they hold, so each can update
     * its storage paths.
     */
    @Override
    public void onAdd(String path, String description) {
        EduLog.d(TAG, "storageId:%s, dataPath:%s", path, description);
        armDownloader.onAdd(path, description);
        tvkDownloader.onAdd(path, description);
    }

    @Override
    public void onSwitch(String path) {
        EduLog.d(TAG, "storageId:%s", path);
        armDownloader.onSwitch(path);
        tvkDownloader.onSwitch(path);
    }
}
