/*
 * Handles the first stage of loading a single recorded video, which is the answer from
 * RecVideoProtocol.getSingleRecVideo. On success it records the describe time on the owning
 * RecVideoRequest, creates a player assistor from the file id and pSign, and asks that assistor
 * for video info, which hands control to PlayerInfoCallback. On any failure it reports to the
 * caller's result callback and the chain stops.
 */
package com.tencent.edu.eduvodsdk.Internal;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

class DescribeCallback implements RecVideoProtocol.IGetSingleRecVideoCallback {
    private static final String TAG = "RecVideoRequest";

    final RecVideoRequest recVideoRequest;
    final RecVideoRequest.IGetSingleRecVideoResultCallback callback;
    /**
     * Uptime in milliseconds, taken by getRecVideo just before the protocol call; the recorded
     * cost is measured from it.
     */
    final long startTime;
    final String fileId;
    final String dk;

    DescribeCallback(RecVideoRequest recVideoRequest, RecVideoRequest.IGetSingleRecVideoResultCallback callback,
                     long startTime, String fileId, String dk) {
        this.recVideoRequest = recVideoRequest;
        this.callback = callback;
        this.startTime = startTime;
        this.fileId = fileId;
        this.dk = dk;
    }

    @Override
    public void onComplete(int errorCode, String errorMsg, RecVideoInfo videoInfo) {
        if (errorCode == 0 && videoInfo != null) {
            // 记录录播信息获取耗时
            long endTime = SystemClock.uptimeMillis();
            recVideoRequest.addTimeCostItem(RecVideoEventType.GetDescribeRecVideo, startTime, endTime - startTime);

            // A null or empty pSign ends the chain here, before any assistor exists, so nothing
            // needs destroying.
            if (TextUtils.isEmpty(videoInfo.getPSign())) {
                EduLog.i(TAG, "videoInfo pSign empty");
                callback.onFail(-1, "videoInfo pSign empty");
                return;
            }
            EduLog.d(TAG, "getSingleRecVideo requestVideoInfo  fileId :" + fileId + "pSign :" + videoInfo.getPSign());

            final ITXCPlayerAssistor assistor = TXCPlayerAdapter.createPlayerAssistor(fileId, videoInfo.getPSign());
            EduLog.d(TAG, "TXCPlayerAdapter create %s", assistor);

            assistor.requestVideoInfo(new PlayerInfoCallback(this, assistor, videoInfo));
            return;
        }

        // The caller always receives code -1 here; the protocol's own code and message appear only
        // in the text.
        EduLog.i(TAG, "getSingleRecVideo fail code:" + errorCode + ",msg:" + errorMsg);
        callback.onFail(-1, "getSingleRecVideo fail code:" + errorCode + ",msg:" + errorMsg);
    }
}
