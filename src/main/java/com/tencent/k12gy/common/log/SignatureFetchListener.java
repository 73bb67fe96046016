/*
 * Handles the signature reply for one UploadFetchTask. On failure it reports and stops. On success
 * it builds the object path and posts UploadObjectTask to a worker thread for the put.
 */
package com.tencent.k12gy.common.log;

import android.text.TextUtils;

import com.tencent.k12gy.common.coroutine.ThreadMgr;

class SignatureFetchListener implements CosUploadMgr.IFetchSignatureListener {
    final UploadFetchTask task;

    SignatureFetchListener(UploadFetchTask task) {
        this.task = task;
    }

    @Override
    public void onFetched(int code, String sign) {
        // A nonzero code or an empty signature ends the upload here and reports the failure.
        if (code != 0 || TextUtils.isEmpty(sign)) {
            LogUtil.logD("CosUploadMgr", "getSignatureV2 code %s msg %s", code, sign);
            if (task.callback != null) {
                task.callback.onFailed(-1, "getSignatureV2 code " + code + " msg " + sign);
            }
            return;
        }
        // getUin is read again here, not carried over from the fetch, so a login change between
        // the steps changes the path. Example: uin 10000 and file a.log give
        // /k12gy/android/10000/a.log.
        final String cosPath = "/k12gy/android/" + task.mgr.getUin() + "/" + task.file.getName();
        ThreadMgr.postToSubThread(new UploadObjectTask(this, cosPath, sign));
    }
}
