/*
 * A process-wide singleton that answers download requests by checking local files, without
 * transferring anything. Start and pause report status 3 if the source's local video file, or a
 * sibling whose name starts with the file ID, exists, and otherwise report status 4 with an error.
 * Cancel deletes the main and sub local paths and then reports status 5. Each status goes to the
 * listener registered under the key "fileId.definition", and a source with no registered listener
 * gets no callback. createInstance must run before getInstance.
 */
package com.tencent.edu.eduvodsdk.download.tvk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.edu.arm.player.log.ARMLog;
import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.download.IFileVerifyListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadDeviceListener;
import com.tencent.edu.eduvodsdk.download.IVodDownloadListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class TVKVodDownloader implements IVodDownloadDeviceListener, IFileVerifyListener {
    private static final String LOG_TAG = "TVKVodDownloader";

    /**
     * volatile makes the double-checked locking in createInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile TVKVodDownloader instance = null;
    private Context context;
    private final int errorCode = -88;
    /**
     * Holds one listener per task key, so registering again for the same file ID and definition
     * replaces the earlier listener.
     */
    private final Map<String, IVodDownloadListener> listeners = new HashMap<>();

    private TVKVodDownloader(Context appContext) {
        this.context = appContext.getApplicationContext();
    }

    /**
     * Works depth-first, deleting children before their directory, because File.delete fails on a
     * non-empty directory. It returns false at the first entry that cannot be deleted and leaves
     * the remaining entries in place.
     */
    private static boolean deleteRecursively(File fileOrDir) {
        if (fileOrDir.isDirectory()) {
            String[] children = fileOrDir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(fileOrDir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return fileOrDir.delete();
    }

    private void deleteLocalFiles(EduVodDataSource eduVodDataSource) {
        String localVideoPath     = eduVodDataSource.getLocalVideoPath();
        String subLocalVideoPath      = eduVodDataSource.getSubLocalVideoPath();


        deleteFile(localVideoPath);
        deleteFile(subLocalVideoPath);
    }

    /**
     * Null or empty paths are skipped without logging. An existing path is removed recursively and
     * the outcome is logged.
     */
    private static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                boolean success = deleteRecursively(file);
                ARMLog.e(LOG_TAG, "delete file:%s success:%s", filePath, success);
            } else {
                ARMLog.e(LOG_TAG, "delete file:%s not exist", filePath);
            }
        }
    }

    /**
     * The context is only used on the first call. Later calls return the existing instance
     * whatever context is passed.
     */
    public static TVKVodDownloader createInstance(Context appContext) {
        if (instance == null) {
            synchronized (TVKVodDownloader.class) {
                if (instance == null) {
                    instance = new TVKVodDownloader(appContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private String getDefinition(EduVodDataSource eduVodDataSource) {
        return eduVodDataSource.getVideoDefinition();
    }

    private String getFileId(EduVodDataSource source) {
        return source.getVideoFileId();
    }

    /**
     * For example, fileId "abc" and definition "hd" give "abc.hd". Every method must build the
     * same key so that lookups in listeners find the registered callback.
     */
    private String buildTaskKey(String fileId, String definition) {
        return fileId + "." + definition;
    }

    /**
     * If the exact path is missing, the parent directory is scanned. With fileId "abc" and a
     * missing "/d/abc.hd.mp4", a file named "/d/abc_part" still makes this return true.
     */
    private boolean isFileExist(String fileId, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (new File(filePath).exists()) {
            return true;
        }
        File[] files = new File(filePath).getParentFile().listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.getName().startsWith(fileId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Throws instead of creating the instance lazily, because construction needs a Context.
     */
    public static TVKVodDownloader getInstance() {
        if (instance == null) {
            throw new RuntimeException("在调用getInstance()前请调用createInstance(Context)");
        }
        return instance;
    }


    private void notifyStatus(int status, int errCode, String errorMsg, EduVodDataSource source, String taskKey) {
        IVodDownloadListener listener = listeners.get(taskKey);
        if (listener != null) {
            listener.onStatus(status, errCode, errorMsg, source);
        }
    }

    public void addDownloadTaskListener(EduVodDataSource source, IVodDownloadListener callback) {
        String taskKey = buildTaskKey(source.getVideoFileId(), source.getVideoDefinition());
        listeners.put(taskKey, callback);
    }


    /**
     * Files are deleted before the listener is notified, so the callback runs after the files are
     * already gone.
     */
    public void cancelTaskDownload(EduVodDataSource source) {
        String taskKey = buildTaskKey(getFileId(source), getDefinition(source));

        deleteLocalFiles(source);

        notifyStatus(5, 0, "", source, taskKey);
    }




    @Override
    public boolean isTaskFileExist(EduVodDataSource source) {
        String fileId         = source.getVideoFileId();
        source.getVideoDefinition();
        String videoFilePath        = source.getLocalVideoPath();


        if (isFileExist(fileId, videoFilePath)) {
            return true;
        }


        return false;
    }


    @Override
    public void onAdd(final String fileId, final String definition) {
    }


    @Override
    public void onSwitch(String deviceName) {
    }

    /**
     * Uses the same existence check as startTaskDownload. It reports status 3 if a file is found,
     * and otherwise status 4 with errorCode -88 and a retry message.
     */
    public void pauseTaskDownload(EduVodDataSource source) {

        String taskKey = buildTaskKey(getFileId(source), getDefinition(source));


        if (isTaskFileExist(source)) {
            notifyStatus(3, 0, "", source, taskKey);
        } else {
            notifyStatus(4, errorCode, "请删除重试", source, taskKey);

        }
    }

    public void startTaskDownload(EduVodDataSource source) {
        // Builds the key inline in the same format as buildTaskKey, so it matches the key used in
        // addDownloadTaskListener.
        String taskKey = getFileId(source) + "." + getDefinition(source);

        if (isTaskFileExist(source)) {
            notifyStatus(3, 0, "", source, taskKey);
        } else {
            notifyStatus(4, errorCode, "请删除重试", source, taskKey);

        }

    }

}
