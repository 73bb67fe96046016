/*
 * Copies the voice-activity model files into app storage on the file thread and keeps the
 * resulting path for later readers. A single instance is created lazily through the nested holder
 * class. copyAssetFile is the only writer of assetsCopied and modelPath. It copies under the class
 * lock, so overlapping requests never copy at the same time, and once one succeeds the later
 * requests skip the copy and report success.
 */
package com.tencent.k12gy.module.speach.vad;

import com.tencent.k12gy.K12ApplicationKt;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.utils.StorageUtil;

public class VadAssetFileManager {
    private boolean assetsCopied = false;
    private String modelPath = "";

    static class InstanceHolder {
        static VadAssetFileManager INSTANCE = new VadAssetFileManager();
    }

    public static VadAssetFileManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public interface ICopyCallback {
        void onCopyCallback(boolean success);
    }

    public void copyAssetFile(ICopyCallback callback) {
        ThreadMgr.postToFileThread(new Runnable() {
            @Override
            public void run() {
                // Both the check and the callback run on the file thread, inside this lock.
                synchronized (VadAssetFileManager.class) {
                    if (assetsCopied) {
                        callback.onCopyCallback(true);
                        return;
                    }
                    modelPath = VadFileUtil.copyModelFiles(K12ApplicationKt.getAppContext(),
                            StorageUtil.getStoragePath());
                    if (VadFileUtil.isFileExist(modelPath)) {
                        assetsCopied = true;
                        callback.onCopyCallback(true);
                    } else {
                        callback.onCopyCallback(false);
                    }
                }
            }
        });
    }

    /**
     * 获取模型路径
     */
    public String getModelPath() {
        // Returns null whenever the stored path does not point at an existing file, so callers
        // must check for null.
        if (!VadFileUtil.isFileExist(modelPath)) {
            return null;
        }
        return modelPath;
    }

    private VadAssetFileManager() {

    }
}
