/*
 * Second stage of loading a single recorded video: receives the result of the assistor's
 * requestVideoInfo call started by DescribeCallback. On an error, or when no streaming info is
 * present, it destroys the assistor and fails the caller's callback. Otherwise it passes the
 * still-live assistor to RecVideoRequest.fetchBitrateList, which then either releases it or hands
 * it on.
 */
package com.tencent.edu.eduvodsdk.Internal;

import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;
import com.tencent.txcplayeradapter.ITXCRequestVideoInfoCallback;
import com.tencent.txcplayeradapter.TXCPlayerAdapter;

class PlayerInfoCallback implements ITXCRequestVideoInfoCallback {
    private static final String TAG = "RecVideoRequest";

    final DescribeCallback describeCallback;
    final ITXCPlayerAssistor assistor;
    final RecVideoInfo info;

    PlayerInfoCallback(DescribeCallback describeCallback, ITXCPlayerAssistor assistor, RecVideoInfo info) {
        this.describeCallback = describeCallback;
        this.assistor = assistor;
        this.info = info;
    }

    @Override
    public void onError(int err, String msg) {
        EduLog.e(TAG, "playEncryptRequestWithFileId requestVideoInfo error code : " + err + " message :" + msg);

        // The assistor is released before reporting, because the caller never receives it on a
        // failure.
        TXCPlayerAdapter.destroyPlayerAssistor(assistor);
        EduLog.d(TAG, "TXCPlayerAdapter destroy %s", assistor);

        describeCallback.callback.onFail(err, msg);
    }

    @Override
    public void onSuccess() {
        if (assistor.getStreamingInfo() != null) {
            // getStreamingInfo().a becomes the playlist URL that is fetched and also the base for
            // relative stream paths.
            describeCallback.recVideoRequest
                    .fetchBitrateList(assistor.getStreamingInfo().a, info, describeCallback.dk, assistor,
                            describeCallback.callback);
        } else {
            TXCPlayerAdapter.destroyPlayerAssistor(assistor);
            EduLog.d(TAG, "TXCPlayerAdapter destroy %s", assistor);

            describeCallback.callback.onFail(-1, "playEncryptRequestWithFileId  requestVideoInfo StreamIngInfo empty fail");
            EduLog.e(TAG, "playEncryptRequestWithFileId  requestVideoInfo StreamIngInfo empty fail");
        }
    }
}
