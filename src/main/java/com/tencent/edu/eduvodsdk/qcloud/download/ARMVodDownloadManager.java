/*
 * Wraps the shared ARMDownload instance. startDownload makes this object its listener, starts an
 * HLS download and keeps the task's info keyed by task id. Each later event looks up or creates
 * that info, refreshes it from the event's media and passes it to the single listener. End, finish
 * and error events drop the task from the map, so a later event with the same id starts a fresh
 * info. Preloads and file deletion touch no tracked state.
 */
package com.tencent.edu.eduvodsdk.qcloud.download;

import com.tencent.edu.arm.player.ARMDownload;
import com.tencent.edu.arm.player.ARMDownloadMedia;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs QCloud downloads on the ARM downloader and reports their events per task.
 */
public class ARMVodDownloadManager implements ARMDownload.OnDownloadListener {
    private static ARMVodDownloadManager instance;

    /**
     * Live tasks by downloader task id. An entry is added on start or on a task's first event, and
     * removed on end, finish or error.
     */
    private final Map<Integer, ARMVodDownloadMediaInfo> tasks = new ConcurrentHashMap<>();
    /**
     * Only one listener is kept. While it is null, begin and progress events are ignored entirely,
     * but end, finish and error still remove their task.
     */
    private IARMVodDownloadListener listener;
    private String downloadPath;

    public static synchronized ARMVodDownloadManager getInstance() {
        if (instance == null) {
            instance = new ARMVodDownloadManager();
        }
        return instance;
    }

    public void setListener(IARMVodDownloadListener listener) {
        this.listener = listener;
    }

    public void setDownloadPath(String path) {
        downloadPath = path;
    }

    /**
     * The returned info carries the downloader's task id; -1 means the downloader refused the task
     * (for example when its native library is not loaded) and no event will follow.
     */
    public ARMVodDownloadMediaInfo startDownload(ARMVodDownloadDataSource dataSource) {
        String url = dataSource.getUrl();
        // The listener is set again on every start. The target folder is whatever setDownloadPath
        // last set, and may be null.
        int taskId = ARMDownload.getInstance().setListener(this)
                .downloadHls(url, downloadPath, dataSource.definitionLevel);
        ARMVodDownloadMediaInfo mediaInfo = new ARMVodDownloadMediaInfo(taskId, url);
        // A refused task (negative id) is not stored, so the map holds only ids the downloader can
        // report on.
        if (taskId >= 0) {
            tasks.put(taskId, mediaInfo);
        }
        return mediaInfo;
    }

    public void stopDownload(ARMVodDownloadMediaInfo mediaInfo) {
        ARMDownload.getInstance().stop(mediaInfo.getTaskId());
    }

    /**
     * Deletes the downloaded file or folder; true when nothing is left of it.
     */
    public boolean deleteDownloadFile(String path) {
        return delete(new File(path));
    }

    /**
     * Depth first: children go before their folder, because a folder must be empty to be deleted.
     * Failures on children are ignored. The final check counts a file that was already gone as
     * deleted.
     */
    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /**
     * Preloads fetch a playlist into the downloader's cache without tracking a task.
     */
    public void preloadBitrateM3u8(ARMVodDownloadDataSource dataSource) {
        preload(dataSource.getUrl());
    }

    public void preloadIdrM3u8(ARMVodDownloadDataSource dataSource) {
        preload(dataSource.getUrl());
    }

    public void preloadMasterM3u8(ARMPlayerAuthBuilder authBuilder, String token) {
        preload(authBuilder.buildUrl(token));
    }

    private void preload(String url) {
        ARMDownload.getInstance().downloadUrls(new String[]{url}, new double[]{0});
    }

    /**
     * Finds the task's info, or creates and stores one for an id never started here or already
     * removed. It then copies the event's sizes into it.
     */
    private ARMVodDownloadMediaInfo track(ARMDownloadMedia media) {
        ARMVodDownloadMediaInfo mediaInfo = tasks.get(media.tid);
        if (mediaInfo == null) {
            mediaInfo = new ARMVodDownloadMediaInfo(media.tid, media.url);
            tasks.put(media.tid, mediaInfo);
        }
        mediaInfo.update(media);
        return mediaInfo;
    }

    @Override
    public void downloadBegin(ARMDownload armDownload, ARMDownloadMedia media) {
        if (listener != null) {
            listener.onDownloadStart(track(media));
        }
    }

    @Override
    public void downloadProgress(ARMDownload armDownload, ARMDownloadMedia media) {
        if (listener != null) {
            listener.onDownloadProgress(track(media));
        }
    }

    @Override
    public void downloadEnd(ARMDownload armDownload, ARMDownloadMedia media) {
        // Tracked first so the listener sees the final sizes, then removed so the map does not
        // keep ended tasks.
        ARMVodDownloadMediaInfo mediaInfo = track(media);
        tasks.remove(media.tid);
        if (listener != null) {
            listener.onDownloadStop(mediaInfo);
        }
    }

    @Override
    public void downloadFinish(ARMDownload armDownload, ARMDownloadMedia media) {
        ARMVodDownloadMediaInfo mediaInfo = track(media);
        tasks.remove(media.tid);
        if (listener != null) {
            listener.onDownloadFinish(mediaInfo);
        }
    }

    @Override
    public void downloadError(ARMDownload armDownload, ARMDownloadMedia media, int errorCode, String errorStr) {
        ARMVodDownloadMediaInfo mediaInfo = track(media);
        tasks.remove(media.tid);
        if (listener != null) {
            listener.onDownloadError(mediaInfo, errorCode, errorStr);
        }
    }
}
