package com.tencent.k12gy.common.log;

/**
 * Last upload step: reaches through the listener back to the original task for the manager, file
 * and callback, then puts the file's absolute path at cosPath with the fetched signature.
 */
class UploadObjectTask implements Runnable {
    final SignatureFetchListener listener;
    final String cosPath;
    final String sign;

    UploadObjectTask(SignatureFetchListener listener, String cosPath, String sign) {
        this.listener = listener;
        this.cosPath = cosPath;
        this.sign = sign;
    }

    @Override
    public void run() {
        listener.task.mgr.uploadObject(listener.task.file.getAbsolutePath(), cosPath, sign, listener.task.callback);
    }
}
