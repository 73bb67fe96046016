/*
 * Connects an EduVodPlayer and the SDK's global data reporter to PlayDurationMonitor.
 * createPlayerDurationMonitorHelper installs one process-wide IDataReportListener for buffering
 * and seek events on first use, then builds a helper that adds its own state listener to the
 * player; uninit removes that listener. The state listener maps preparing, playing and failure
 * callbacks to start, first-frame and failure reports, and a static set of ids seen before turns a
 * repeated video id into a second-play report. Each helper owns a PlayDurationMonitor inside its
 * state listener, while the data listener shares a single monitor across all players.
 */
package com.tencent.k12gy.module.video.repository.monitor;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.EduVodSDKMgr;
import com.tencent.edu.eduvodsdk.player.BasePlayerStateListener;
import com.tencent.edu.eduvodsdk.player.EduVodPlayer;
import com.tencent.edu.eduvodsdk.player.IMediaPlayer;
import com.tencent.edu.eduvodsdk.player.IPlayerStateListener;
import com.tencent.edu.eduvodsdk.player.datasource.SingleVodDataSource;
import com.tencent.edu.eduvodsdk.report.IDataReportListener;
import com.tencent.edu.eduvodsdk.report.VodDataReporter;
import com.tencent.k12gy.common.log.LogUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerDurationMonitorHelper {
    private static final String TAG = "PlayerDurationMonitorHelper";

    /**
     * Starts true and is cleared after the first registration, so later helpers reuse the listener
     * already set on VodDataReporter.
     */
    private static AtomicBoolean needsListenerRegistration = new AtomicBoolean(true);

    // Video ids already played once; a repeated id is reported as a second play.
    private static final Set<String> reportedVodIds = new HashSet<>();

    /**
     * Static, so this one instance and its single PlayDurationMonitor receive data events for
     * every player in the process.
     */
    private static IDataReportListener dataReportListener = new IDataReportListener() {
        PlayDurationMonitor playDurationMonitor = new PlayDurationMonitor();

        @Override
        public void onBufferingRate(SingleVodDataSource ds, long totalTime, long bufferingTime) {
            VideoInfo vodPlayerInfoBuilder = buildVideoInfo(ds);
            if (vodPlayerInfoBuilder != null) {
                // E.g. total 10000 with buffering 4000 is reported; buffering 5000 is not, since
                // 10000 is not below 10000.
                if (bufferingTime * 2 < totalTime) { // only report when buffering is less than half of the total time
                    playDurationMonitor.playBuffingRate(vodPlayerInfoBuilder, totalTime, bufferingTime);
                }
            }
        }

        @Override
        public void onSeekCostTime(SingleVodDataSource ds, long power) {
            VideoInfo vodPlayerInfo = buildVideoInfo(ds);
            if (vodPlayerInfo == null) {
                return;
            }
            // The SDK's power value is passed on unchanged as the seek cost.
            playDurationMonitor.seekCostTime(vodPlayerInfo, power);
        }
    };

    private final EduVodPlayer player;

    /**
     * Per helper, so the first-frame path in onPlaying runs once per player even across repeated
     * playing callbacks.
     */
    private AtomicBoolean playingReportedFlag = new AtomicBoolean(false);

    /**
     * Its monitor holds this player's start time, so onPreparing must come before onPlaying for
     * the first-frame spans to be measured from this playback.
     */
    private IPlayerStateListener playerStateListener = new BasePlayerStateListener() {
        PlayDurationMonitor playDurationMonitor = new PlayDurationMonitor();

        private boolean firstPlaying = true;

        @Override
        public void onFailed(int module, int errorNO, String errorMsg) {
            // Failure reports need the current data source for the video id; without one the error
            // is only logged.
            EduVodDataSource ds = player.getDataSource();
            if (ds == null) {
                LogUtil.logD(TAG, "main failed, ds is null");
                return;
            }

            // true selects the main video's file id rather than the sub video's.
            VideoInfo vodPlayerInfo = createVideoInfo(true,  ds);
            if (vodPlayerInfo != null) {
                playDurationMonitor.playFail(vodPlayerInfo, errorNO, errorMsg);
            }
        }

        @Override
        public void onPlaying() {
            EduVodDataSource ds = player.getDataSource();
            if (ds == null) {
                LogUtil.logD(TAG, "main playing, ds is null");
                return;
            }

            VideoInfo vodPlayerInfo = createVideoInfo(true, ds);
            if (vodPlayerInfo == null) {
                return;
            }
            // True on every call after the first, so first-frame and second-play tracking happen
            // once per helper.
            if (markPlayingReported()) {
                return;
            }
            playDurationMonitor.playFirstFrame(vodPlayerInfo);
            if (firstPlaying) {
                firstPlaying = false;
                trackSecondPlay(vodPlayerInfo);
            }
        }

        private void  trackSecondPlay(VideoInfo mainVideoInfo) {
            // The first time an id is seen it is only recorded; the set never shrinks, so every
            // later helper that plays the same id reports a second play.
            if (reportedVodIds.contains(mainVideoInfo.getVid())) {
                playDurationMonitor.playSecondInVod(mainVideoInfo);
            } else {
                reportedVodIds.add(mainVideoInfo.getVid());
            }
        }

        @Override
        public void onPreparing() {
            EduVodDataSource ds = player.getDataSource();
            if (ds == null) {
                LogUtil.logD(TAG, "main preparing, ds is null");
                return;
            }
            VideoInfo vodPlayerInfo = createVideoInfo(true, ds);
            // Each preparing call installs a new stage-cost listener for this video, holding the
            // VideoInfo only weakly.
            EduVodSDKMgr.getInstance().setRecVideoReportListener(new VideoInfoReportListener(vodPlayerInfo));
            if (vodPlayerInfo != null) {
                playDurationMonitor.setVideoType(IMediaPlayer.VideoType.VT_VIDEO);
                // The start time is taken here and startPlay reads it, so these two calls must
                // stay in this order.
                playDurationMonitor.setStartPlayTime();
                playDurationMonitor.startPlay(vodPlayerInfo);
            }
        }
    };


    /**
     * Returns true if playing was already reported; otherwise marks it as reported.
     */
    private boolean markPlayingReported() {
        if (playingReportedFlag.get()) {
            return true;
        }
        playingReportedFlag.set(true);
        return false;
    }

    /**
     * Private so instances come only from the factory, which installs the global data listener
     * first.
     */
    private PlayerDurationMonitorHelper(EduVodPlayer player) {
        this.player = player;
        player.addPlayerStateListener(playerStateListener);
    }

    public static PlayerDurationMonitorHelper createPlayerDurationMonitorHelper(EduVodPlayer eduVodPlayer) {
        if (needsListenerRegistration.get()) {
            VodDataReporter.getInstance().setDataReportListener(dataReportListener);
            needsListenerRegistration.set(false);
        }
        return new PlayerDurationMonitorHelper(eduVodPlayer);
    }

    public static VideoInfo createVideoInfo(boolean mainVideo, EduVodDataSource dataSource) {
        // dataSource must be non-null; the listener callbacks check it before calling.
        return buildVideoInfoWithType(mainVideo, dataSource.getVodDataSourceType(), dataSource);
    }

    private static VideoInfo buildVideoInfo(SingleVodDataSource ds) {
        VideoInfo.Builder vodPlayerInfoBuilder = new VideoInfo.Builder();
        String vid = ds.getVideoFileId();
        int type = ds.getVodDataSourceType().getValue();
        // Data events use the data source's main file id, with its type value as the player type.
        vodPlayerInfoBuilder.setVid(vid).setVid(vid).setVODPlayer(type);
        return vodPlayerInfoBuilder.build();
    }

    private static VideoInfo buildVideoInfoWithType(boolean mainVideo, EduVodDataSourceType currentVodType, EduVodDataSource ds) {
        VideoInfo.Builder vodPlayerInfoBuilder = new VideoInfo.Builder();
        String vid;
        if (mainVideo) {
            vid = ds.getVideoFileId();
        } else {
            vid = ds.getSubVideoFileId();
        }
        int type = currentVodType.getValue();
        vodPlayerInfoBuilder.setVid(vid).setVid(vid).setVODPlayer(type);
        return vodPlayerInfoBuilder.build();
    }

    /**
     * Detaches only the state listener; the static data listener and the set of seen ids stay in
     * place.
     */
    public void uninit() {
        player.removePlayerStateListener(playerStateListener);
    }
}
