/*
 * Holds one queued upload. When run on a background thread, it starts the upload by requesting a
 * signature for the manager's current account, bucket and mDesPath, and hands itself to a
 * SignatureFetchListener that continues the chain.
 */
package com.tencent.k12gy.kernel.cos;

import java.io.File;

class UploadTask implements Runnable {
    final CosUploadMgr uploadMgr;
    final File file;
    final CosUploadMgr.IUploadCallback callback;
    final String cosPath;

    UploadTask(final CosUploadMgr uploadMgr,
               final CosUploadMgr.IUploadCallback callback,
               File file, String cosPath) {
        this.uploadMgr = uploadMgr;
        this.callback = callback;
        this.file = file;
        this.cosPath = cosPath;
    }

    @Override
    public void run() {
        uploadMgr.fetchSignature(
                uploadMgr.accountId,
                uploadMgr.bucket,
                uploadMgr.mDesPath,
                false,
                new SignatureFetchListener(this)
        );
    }
}
