/*
 * Second background step of an upload: it pairs the fetched signature with the file, destination
 * path and callback held by the original UploadTask and passes them to CosUploadMgr.uploadObject.
 */
package com.tencent.k12gy.kernel.cos;

class SignatureUploadTask implements Runnable {

    final SignatureFetchListener listener;
    final String sign;

    SignatureUploadTask(SignatureFetchListener listener, String sign) {
        this.listener = listener;
        this.sign = sign;
    }

    @Override
    public void run() {
        UploadTask uploadTask = listener.uploadTask;
        CosUploadMgr cosUploadMgr = uploadTask.uploadMgr;
        String localPath = uploadTask.file.getAbsolutePath();
        cosUploadMgr.uploadObject(localPath, uploadTask.cosPath, sign, uploadTask.callback);
    }
}
