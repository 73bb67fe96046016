/*
 * Turns player timing and failure events into analytics reports, each built with the nested
 * TxcVodReport builder and submitted under its own event name. Instance fields hold one playback's
 * timeline: setStartPlayTime records the start, and playFirstFrame and playSecondInVod measure
 * from it, so it must be called first for their durations to mean anything. The static
 * activityCreateTime is shared by all instances and gives the span from screen creation to play
 * start. The report-once flags are never reset, so one instance reports each first-frame metric at
 * most once.
 */
package com.tencent.k12gy.module.video.repository.monitor;

import android.text.TextUtils;

import com.tencent.edu.eduvodsdk.player.IMediaPlayer;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.report.K12Report;
import com.tencent.k12gy.kernel.network.NetworkState;

public class PlayDurationMonitor {
    private static final String TAG = "PlayDurationMonitor";

    /**
     * Static so one screen-level timestamp can be read by every monitor; it stays 0 until
     * setOnActivityCreateTime runs, and then the start-play span equals the raw start timestamp.
     */
    private static long activityCreateTime;
    private long startPlayTime;
    private long firstFrameTime;
    private boolean firstFrameReported = false;
    /**
     * Separate guard for playSecondInVod; it is set on the first call even when that call reports
     * nothing.
     */
    private boolean secondFirstFrameReported;
    /**
     * Used only in log lines, to tell which kind of video a timing belongs to.
     */
    private IMediaPlayer.VideoType videoType;

    /**
     * Runs on the worker thread that seekCostTime posts to, so building and submitting stay off
     * the caller's thread.
     */
    private void reportSeekCostTime(VideoInfo vodPlayerInfo, long seekCostTime) {
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .addSeekTime(seekCostTime)
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .submit("vod_seek_time");
        LogUtil.logD(TAG, "videoType:%s, vod_seek_time:%s", videoType, seekCostTime);
    }

    /**
     * Static because VideoInfoReportListener calls it without a monitor instance. The stage
     * message is passed through unparsed as stage_msg, under the same event name as
     * playBuffingRate but without the playtime fields.
     */
    public static void playPerStagesCost(VideoInfo vodPlayerInfo, String msg) {
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .addStageMsg(msg)
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .submit("vod_buffing_rate");
        LogUtil.logD(TAG, "playPerStagesCost:" + msg);
    }

    public static void setOnActivityCreateTime() {
        activityCreateTime = System.currentTimeMillis();
        LogUtil.logD(TAG,"onActivityCreateTime:%s", activityCreateTime);
    }

    public void playBuffingRate(VideoInfo vodPlayerInfo, long total, long buffing) {
        // With a zero total there is no rate to report, so nothing is sent; negative totals are
        // not filtered.
        if (total == 0) {
            return;
        }
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .addTotalPlayTime(total)
                .addBuffingTime(buffing)
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .submit("vod_buffing_rate");
        LogUtil.logD(TAG, "videoType:%s, vod_buffing_rate:%s", videoType, buffing);
    }

    public void playFail(VideoInfo vodPlayerInfo, int failCode, String failMsg) {
        // addErrorCode and addErrorMsg drop a negative code or null message, so a failure with
        // code -1 is sent without error_code.
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addErrorCode(failCode)
                .addErrorMsg(failMsg)
                .addNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .submit("vod_play_fail");
        LogUtil.logD(TAG, "playFail");
    }

    public void playFirstFrame(VideoInfo vodPlayerInfo) {
        // Once per instance: later playing callbacks after a pause or seek send no new first-frame
        // timings.
        if (firstFrameReported) {
            return;
        }
        firstFrameReported = true;
        firstFrameTime = System.currentTimeMillis();
        LogUtil.logD(TAG, "videoType:%s, recvFirstIFrameTime:%s", videoType , firstFrameTime);
        // Two spans from three timestamps: created at 1000, start at 1300 and first frame at 2100
        // give vod_start_play_ms 300 and vod_first_frame_ms 800.
        long playInitStartPlayDuration = startPlayTime - activityCreateTime;
        long playInitPlayFirstDuration = firstFrameTime - startPlayTime;

        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .setDuration(playInitStartPlayDuration)
                .submit("vod_start_play_ms");

        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .setDuration(playInitPlayFirstDuration)
                .submit("vod_first_frame_ms");
        LogUtil.logD(TAG, "videoType:%s, vod_start_play_ms:%s, vod_first_frame_ms:%s", videoType, playInitStartPlayDuration, playInitPlayFirstDuration);
    }

    public void playSecondInVod(VideoInfo vodPlayerInfo) {
        if (secondFirstFrameReported) {
            return;
        }
        secondFirstFrameReported = true;
        // startPlayTime is 0 only when setStartPlayTime never ran; measuring from 0 would give the
        // whole epoch time, so the report is skipped, and since the flag is already set it is not
        // retried.
        if (startPlayTime == 0) {
            LogUtil.logD(TAG, "not report start");
            return;
        }
        long playSecondDuration = System.currentTimeMillis() - startPlayTime;
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .setDuration(playSecondDuration)
                .submit("vod_second_first_frame_ms");
        LogUtil.logD(TAG, "videoType:%s, vod_second_first_frame_ms:%s",videoType, playSecondDuration);
    }

    public void seekCostTime(final VideoInfo vodPlayerInfo, final long seekCostTime) {
        // Hands the report to ThreadMgr's sub thread so the caller returns at once; the final
        // parameters are what the anonymous Runnable captures.
        ThreadMgr.postToSubThread(new Runnable() {
            @Override
            public void run() {
                reportSeekCostTime(vodPlayerInfo, seekCostTime);
            }
        });
    }

    public void setStartPlayTime() {
        startPlayTime = System.currentTimeMillis();
        LogUtil.logD(TAG, "videoType:%s, startPlayerTime:%s", videoType, startPlayTime);
    }

    public void setVideoType(IMediaPlayer.VideoType videoType) {
        this.videoType = videoType;
    }

    /**
     * Reads startPlayTime as it stands, so it must follow setStartPlayTime; the duration field
     * here carries that absolute millisecond timestamp, not a span.
     */
    public void startPlay(VideoInfo vodPlayerInfo) {
        TxcVodReport.getBuilder().addSourceId(vodPlayerInfo.getVid())
                .addSourceType(1)
                .addNetworkType(NetworkState.getNetworkType())
                .setVODPlayer(vodPlayerInfo.getVODPlayer())
                .setDuration(startPlayTime)
                .submit("start_play");
        LogUtil.logD(TAG, "videoType:%s, vod_start_play:%s", videoType, startPlayTime);
    }

    /**
     * Builder over K12ReportBuilder: each add method returns this for chaining, and several leave
     * their key out when the value is missing or out of range, while the event is still sent.
     */
    public static class TxcVodReport extends K12Report.K12ReportBuilder {

        public static TxcVodReport getBuilder() {
            return new TxcVodReport();
        }

        TxcVodReport addBuffingTime(long buffingTime) {
            addParam("buffing_time", String.valueOf(buffingTime));
            return this;
        }

        TxcVodReport addErrorCode(int code) {
            // Negative codes are left out of the report entirely.
            if (code < 0) {
                return this;
            }
            addParam("error_code", String.valueOf(code));
            return this;
        }

        TxcVodReport addErrorMsg(String msg) {
            if (msg == null) {
                return this;
            }
            addParam("error_msg", msg);
            return this;
        }

        TxcVodReport addNetworkType(int type) {
            // A negative network type is left out.
            if (type < 0) {
                return this;
            }
            addParam("network_type", String.valueOf(type));
            return this;
        }

        TxcVodReport addSourceId(String id) {
            if (TextUtils.isEmpty(id)) {
                return this;
            }
            addParam("source_id", id);
            return this;
        }

        TxcVodReport addSourceType(int type) {
            // Zero counts as unset and is omitted; every caller in this class passes 1.
            if (type == 0) {
                return this;
            }
            addParam("source_type", String.valueOf(type));
            return this;
        }

        TxcVodReport addSeekTime(long seekDuration) {
            addParam("seek_time", String.valueOf(seekDuration));
            return this;
        }

        TxcVodReport addStageMsg(String msg) {
            addParam("stage_msg", msg);
            return this;
        }

        TxcVodReport addTotalPlayTime(long totalTime) {
            addParam("total_playtime", String.valueOf(totalTime));
            return this;
        }
    }
}
