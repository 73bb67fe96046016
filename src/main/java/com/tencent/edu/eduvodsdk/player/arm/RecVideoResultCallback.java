/*
 * Receives the online stream lookup for one file on behalf of a player. Failures become player
 * errors. A success is dropped when the player has stopped or the echoed request id no longer
 * matches. Otherwise it stores the assistor, loads the streams, picks the URL for the current
 * label and records request timings. It then posts a PlayOnlineRunnable to the player's handler.
 */
package com.tencent.edu.eduvodsdk.player.arm;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.Internal.RecVideoInfo;
import com.tencent.edu.eduvodsdk.Internal.RecVideoRequest;
import com.tencent.edu.utils.EduLog;
import com.tencent.txcplayeradapter.ITXCPlayerAssistor;

class RecVideoResultCallback implements RecVideoRequest.IGetSingleRecVideoResultCallback {

    final ARMQCloudVodPlayer player;
    final String fileId;
    final RecVideoRequest rreq;

    RecVideoResultCallback(ARMQCloudVodPlayer player, String fileId, RecVideoRequest req) {
        this.player = player;
        this.fileId = fileId;
        this.rreq = req;
    }

    @Override
    public void onFail(int error, String reason) {
        player.notifyError(error, reason);
    }

    @Override
    public void onSuccess(RecVideoInfo info, String uniqueId, ITXCPlayerAssistor playerAssistor) {
        if (player.stopped) {
            EduLog.e(player.logTag, "在线播放, play fileId:%s, but player is stopped and should return", fileId);
            return;
        }

        // A missing current id means no online request is active, so the result is discarded.
        if (TextUtils.isEmpty(player.uniqueRequestId)) {
            EduLog.e(player.logTag, "getUrlAndPlayOnline onSuccess mCurrentRequestUniqueId is empyt");
            return;
        }

        EduLog.d(player.logTag, "playWithCourse onSuccess mCurrentRequestUniqueId :" + player.uniqueRequestId + " uniqueId : " + uniqueId);
        // A mismatch means play() has run again since this request, so this result is superseded.
        if (!player.uniqueRequestId.equals(uniqueId)) {
            EduLog.e(player.logTag, "getUrlAndPlayOnline onSuccess mCurrentRequestUniqueId != unqiueId");
            return;
        }

        player.playerAssistor = playerAssistor;
        // Streams must be loaded before selectBitrate, which resolves the label against
        // definitions rebuilt here.
        player.setBitrateInfos(info.getBitrateInfos());
        String url = player.selectBitrate(player.definitions, player.definition.getDefn()).getVideoUrl();

        if (TextUtils.isEmpty(url)) {
            player.notifyError(-2001, "没有找到要播放的分辨率");
            return;
        }

        player.reportInfo.setReqTimeCostItem(rreq.getTimeCostItems());
        player.reportInfo.setFileId(fileId);

        player.handler.post(new PlayOnlineRunnable(this, url));
    }
}
