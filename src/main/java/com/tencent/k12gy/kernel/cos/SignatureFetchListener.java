/*
 * Receives the signature reply for one UploadTask. Code 0 with a non-empty signature schedules the
 * actual upload on a background thread. Anything else fails the task's callback with code -1 and a
 * message holding the server code and the signature.
 */
package com.tencent.k12gy.kernel.cos;

import android.text.TextUtils;

import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;

class SignatureFetchListener implements CosUploadMgr.IFetchSignatureListener {

    final UploadTask uploadTask;

    SignatureFetchListener(final UploadTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void onFetched(int code, String sign) {
        if (code == 0 && !TextUtils.isEmpty(sign)) {
            ThreadMgr.postToSubThread(new SignatureUploadTask(this, sign));
        } else {
            LogUtil.logD("CosUploadMgr", "getSignatureV2 code %s msg %s", code, sign);
            uploadTask.callback.onFailed(-1, "getSignatureV2 code " + code + " msg " + sign);
        }
    }
}
