package com.tencent.k12gy.common.log;

import java.io.File;

/**
 * First upload step: holds the manager, file and callback that later steps read back, and when run
 * requests a write signature (read false) for the shared bucket with the biz id "/k12gy/android/".
 */
class UploadFetchTask implements Runnable {

    final CosUploadMgr mgr;
    final File file;
    final CosUploadMgr.IUploadLogCallback callback;

    UploadFetchTask(CosUploadMgr mgr, File file, CosUploadMgr.IUploadLogCallback callback) {
        this.mgr = mgr;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        mgr.fetchSignature(mgr.getUin(), CosUploadMgr.getBucket(), "/k12gy/android/", false, new SignatureFetchListener(this));
    }
}
