/*
 * Wraps one main and an optional picture-in-picture BaseVodPlayer behind a single control surface,
 * sending most playback commands to both players. setVodDataSource builds the players through
 * setupPlayers. Callers then attach render views, may call enablePosSyncer, and call play.
 * PlayerSession keeps the data source, views and last play position. With that state the main
 * listener bucket can handle a first online failure: it releases everything, swaps in the
 * downgrade file ids, and rebuilds and replays. Listener lists belong to this wrapper rather than
 * to a player, so they carry over to rebuilt players.
 */
package com.tencent.edu.eduvodsdk.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.tencent.edu.eduvodsdk.EduVodDataSource;
import com.tencent.edu.eduvodsdk.EduVodDataSourceType;
import com.tencent.edu.eduvodsdk.R;
import com.tencent.edu.eduvodsdk.player.arm.ARMQCloudVodPlayer;
import com.tencent.edu.eduvodsdk.player.datasource.DataSourceUtils;
import com.tencent.edu.eduvodsdk.player.renderview.EduVodRenderView;
import com.tencent.edu.eduvodsdk.report.VodDowngradeReporter;
import com.tencent.edu.utils.EduLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most getters return 0, 1 or false when no main player exists, but several methods (captureImage,
 * getPlayState, getVideoWidth and others) dereference mainPlayer directly and need a data source
 * to have been set first.
 */
public class EduVodPlayer {

    private static final String TAG = "EduVodPlayer";

    private static final int DEFAULT_TERM_ID = 110;

    /**
     * Parallel to DEFINITION_NAMES: entry i of one array pairs with entry i of the other, so both
     * must keep the same order and length (seven).
     */
    private static final int[] DEFINITION_STRING_IDS = {
            R.string.msd,
            R.string.sd, R.string.hd, R.string.mp4,
            R.string.hd540P,
            R.string.shd, R.string.fhd
    };

    private static final String[] DEFINITION_NAMES = {
            "msd", "sd", "hd", "mp4", "hd540P", "shd", "fhd"
    };

    private final Context appContext;
    /**
     * Created once per wrapper and reused across player rebuilds, so its view and position survive
     * a downgrade.
     */
    private final PlayerSession session;
    private BaseVodPlayer mainPlayer;
    private BaseVodPlayer pipPlayer;

    private PosSyncer posSyncer;
    private Map<String, Object> tags = new HashMap<>();

    private boolean manualPaused = false;
    private boolean downgraded = false;

    public EduVodPlayer(Context context) {
        appContext = context.getApplicationContext();
        session = new PlayerSession();
    }

    /**
     * Only ARMQCloud and TVK source types build players, and the main player is always built for
     * them. A pip player is built only when a sub file id or a sub local path is non-empty.
     * Otherwise pipPlayer is set to null, so a player from an earlier call is not reused.
     */
    private void setupPlayers(EduVodDataSource dataSource) {
        if (dataSource == null) {
            return;
        }

        EduVodDataSourceType type = dataSource.getVodDataSourceType();
        if (type == EduVodDataSourceType.EduVodDataSourceTypeARMQCloud
                || type == EduVodDataSourceType.EduVodDataSourceTypeTVK) {
            mainPlayer = new ARMQCloudVodPlayer(appContext);
            boolean hasDualStream = !TextUtils.isEmpty(dataSource.getSubVideoFileId())
                    || !TextUtils.isEmpty(dataSource.getSubLocalVideoPath());
            if (hasDualStream) {
                pipPlayer = new ARMQCloudVodPlayer(appContext);
            } else {
                pipPlayer = null;
            }
        }
        // A rebuilt main player is a new instance, so the shared listener bucket and every
        // recorded capture listener must be registered again here.
        if (mainPlayer != null) {
            mainPlayer.addPlayerStateListener(mainListeners);
            mainPlayer.setVideoType(IMediaPlayer.VideoType.VT_VIDEO);
            // The boolean picks which stream convert extracts: true for the main video, false for
            // the sub video used by the pip player.
            mainPlayer.setDataSource(DataSourceUtils.convert(dataSource, true));
            EduLog.d(TAG, "add first player");

            for (OnCaptureImageListener captureImageListener : captureImageListeners) {
                mainPlayer.addCaptureImageListener(captureImageListener);
            }
        }

        if (pipPlayer != null) {
            pipPlayer.addPlayerStateListener(pipListeners);
            pipPlayer.setVideoType(IMediaPlayer.VideoType.VT_PIP);
            pipPlayer.setDataSource(DataSourceUtils.convert(dataSource, false));
            EduLog.d(TAG, "add second player");
        }
    }

    /**
     * Fixes the definition to "fhd" and the type to ARMQCloud, so setupPlayers will always build
     * at least a main player for it.
     */
    private EduVodDataSource buildDefaultDataSource(String fileId) {
        EduVodDataSource source = new EduVodDataSource();
        source.setVideoFileId(fileId);
        source.setVideoDefinition("fhd");
        source.setVodDataSourceType(EduVodDataSourceType.EduVodDataSourceTypeARMQCloud);
        source.setTermId(DEFAULT_TERM_ID);
        return source;
    }

    public void addPipPlayerStateListener(IPlayerStateListener listener) {
        pipListeners.add(listener);
    }

    /**
     * The listener is both recorded and added to the current main player, so it still applies
     * after setupPlayers builds a replacement player.
     */
    public void addPlayerCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.add(listener);
        mainPlayer.addCaptureImageListener(listener);
    }

    public void addPlayerStateListener(IPlayerStateListener listener) {
        mainListeners.add(listener);
    }

    public void addTag(String key, Object value) {
        tags.put(key, value);
    }

    public void attachPipView(EduVodRenderView renderView) {
        if (pipPlayer != null) {
            pipPlayer.attachView(renderView);
            session.pipRenderView = renderView;
            EduLog.d(TAG, "attach second player");
        } else {
            EduLog.e(TAG, "pip player is null");
        }
    }

    public void attachView(EduVodRenderView renderView) {
        if (mainPlayer != null) {
            mainPlayer.attachView(renderView);
            session.mainRenderView = renderView;
            EduLog.d(TAG, "attach first player");
        } else {
            EduLog.e(TAG, "first player is null");
        }
    }

    public void captureImage() {
        mainPlayer.captureImage();
    }

    /**
     * The definition string is passed through unchanged; valid names are those in
     * DEFINITION_NAMES.
     */
    public void changeVideoDefinition(String definition) {
        mainPlayer.changeVideoDefinition(definition);
    }

    public void detachView() {
        if (mainPlayer != null) {
            mainPlayer.detachView();
            EduLog.d(TAG, "first player detachView");
        }
        if (pipPlayer != null) {
            pipPlayer.detachView();
            EduLog.d(TAG, "second player detachView");
        }
    }

    public void enableDowngrade(boolean enable) {
        session.downgradeEnabled = enable;
    }

    /**
     * Needs both players and both data sources, so it only works after a dual-stream source has
     * been set. Each successful call creates a fresh PosSyncer that is handed this wrapper. The
     * PosSyncer is shut down in release.
     */
    public void enablePosSyncer() {
        if (mainPlayer == null || mainPlayer.getDataSource() == null
                || pipPlayer == null || pipPlayer.getDataSource() == null) {
            EduLog.d(TAG, "enable PosSyncer failed, some param is null");
            return;
        }
        posSyncer = new PosSyncer();
        posSyncer.init(this);
        posSyncer.setIsPlayLocal(mainPlayer.isPlayLocal());
        EduLog.d(TAG, "enable PosSyncer success");
    }

    public long getBufferingSpeed() {
        if (mainPlayer != null) {
            return mainPlayer.getBufferingSpeed();
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (mainPlayer != null) {
            return mainPlayer.getCurrentPosition();
        }
        return 0;
    }

    public EduVodDataSource getDataSource() {
        return session.dataSource;
    }

    /**
     * Matching ignores case. For example, "HD" matches "hd" at index 2 and returns the text of
     * R.string.hd. An unknown name returns the empty string. definition must be non-null, since
     * compareToIgnoreCase rejects null.
     */
    public static String getDefinitionString(Context context, String definition) {
        for (int i = 0; i < DEFINITION_NAMES.length; i++) {
            if (DEFINITION_NAMES[i].compareToIgnoreCase(definition) == 0) {
                return context.getString(DEFINITION_STRING_IDS[i]);
            }
        }
        return "";
    }

    public String getDefinitionString(String definition) {
        return getDefinitionString(appContext, definition);
    }

    public long getDuration() {
        if (mainPlayer != null) {
            return mainPlayer.getDuration();
        }
        return 0;
    }

    public View getMainDrawingView() {
        return mainPlayer.getDrawingView();
    }

    public IMediaPlayer getMainPlayer() {
        return mainPlayer;
    }

    /**
     * The callback receives no call at all when there is no main player; the failure is only
     * logged.
     */
    public void getMinBitratePlayUrl(final IGetPlayUrlCallback callback) {
        if (mainPlayer != null) {
            mainPlayer.getMinBitratePlayUrl(callback);
        } else {
            EduLog.e(TAG, "getMinBitratePlayUrl error : mMainPlayer is null");
        }
    }

    public List<VideoDefinitionInfo> getOptionalDefinitionList() {
        return mainPlayer.getOptionalDefinitionList();
    }

    public IMediaPlayer getPipPlayer() {
        return pipPlayer;
    }

    public float getPlaySpeedRatio() {
        if (mainPlayer != null) {
            return mainPlayer.getPlaySpeedRatio();
        }
        return 1;
    }

    public PlayerState getPlayState() {
        return mainPlayer.getPlayState();
    }

    public VideoDefinitionInfo getPlayingDefinition() {
        return mainPlayer.getPlayingDefinition();
    }

    public Object getTag(String key) {
        return tags.get(key);
    }

    public int getVideoHeight() {
        return mainPlayer.getVideoHeight();
    }

    public int getVideoWidth() {
        return mainPlayer.getVideoWidth();
    }

    public boolean hasDowngrade() {
        return downgraded;
    }

    public boolean isManualPaused() {
        return manualPaused;
    }

    public boolean isPlayLocal() {
        return mainPlayer.isPlayLocal();
    }

    public boolean isPlaying() {
        if (mainPlayer != null) {
            return mainPlayer.isPlaying();
        }
        return false;
    }

    public void pause() {
        if (mainPlayer != null) {
            mainPlayer.pause();
            EduLog.d(TAG, "first player pause play");
        }
        if (pipPlayer != null) {
            pipPlayer.pause();
            EduLog.d(TAG, "second player pause play");
        }
    }

    public void pauseBuffing() {
        if (mainPlayer != null) {
            mainPlayer.pauseBuffing();
            EduLog.d(TAG, "first player pauseBuffing");
        }
        if (pipPlayer != null) {
            pipPlayer.pauseBuffing();
            EduLog.d(TAG, "second player pauseBuffing");
        }
    }

    /**
     * Starts the pip player before the main player. Only the main player's start updates
     * session.playPosition, which a downgrade rebuild later resumes from.
     */
    public void play(long position) {
        if (pipPlayer != null && pipPlayer.getDataSource() != null) {
            pipPlayer.play(position);
            EduLog.d(TAG, "second qcloud player resume play");
        }
        if (mainPlayer != null) {
            mainPlayer.play(position);
            session.playPosition = position;
            EduLog.d(TAG, "first player resume play");
        }
    }

    /**
     * Releases players and the position syncer but keeps the session and listener lists, so the
     * same wrapper can build and play again (the downgrade path relies on this).
     */
    public void release() {
        if (mainPlayer != null) {
            mainPlayer.release();
            EduLog.d(TAG, "first player release");
        }
        if (pipPlayer != null) {
            pipPlayer.release();
            EduLog.d(TAG, "second player release");
        }
        if (posSyncer != null) {
            posSyncer.uninit();
        }
    }

    public void removePipPlayerStateListener(IPlayerStateListener listener) {
        pipListeners.remove(listener);
    }

    public void removePlayerCaptureImageListener(OnCaptureImageListener listener) {
        captureImageListeners.remove(listener);
        mainPlayer.removeCaptureImageListener(listener);
    }

    public void removePlayerStateListener(IPlayerStateListener listener) {
        mainListeners.remove(listener);
    }

    public void resume() {
        if (mainPlayer != null) {
            mainPlayer.resume();
            EduLog.d(TAG, "first player resume play");
        }
        if (pipPlayer != null) {
            pipPlayer.resume();
            EduLog.d(TAG, "second player resume play");
        }
    }

    public void resumeBuffing() {
        if (mainPlayer != null) {
            mainPlayer.resumeBuffing();
            EduLog.d(TAG, "first player resumeBuffing");
        }
        if (pipPlayer != null) {
            pipPlayer.resumeBuffing();
            EduLog.d(TAG, "second player resumeBuffing");
        }
    }

    /**
     * Both players seek to the same position so the two streams stay aligned.
     */
    public void seekTo(long position) {
        if (mainPlayer != null) {
            mainPlayer.seekTo(position);
            EduLog.d(TAG, "first player seekTo %s", position);
        }
        if (pipPlayer != null) {
            pipPlayer.seekTo(position);
            EduLog.d(TAG, "second player seekTo %s", position);
        }
    }

    /**
     * The aspect ratio is applied only when the main player is an ARMQCloudVodPlayer; otherwise
     * the call does nothing.
     */
    public void setAspectRatio(int ratio) {
        if (mainPlayer != null && mainPlayer instanceof ARMQCloudVodPlayer) {
            ((ARMQCloudVodPlayer)mainPlayer).setAspectRatio(ratio);
        }
    }

    public void setManualPaused(boolean paused) {
        manualPaused = paused;
    }

    public void setPlaySpeedRatio(float ratio) {
        if (mainPlayer != null) {
            mainPlayer.setPlaySpeedRatio(ratio);
        }
        if (pipPlayer != null) {
            pipPlayer.setPlaySpeedRatio(ratio);
        }
    }

    public void setVideoScale(int x, int y, float scale) {
        mainPlayer.setVideoScale(x, y, scale);
    }

    /**
     * Stores the source in the session before building, which the downgrade path needs in order to
     * swap ids and rebuild.
     */
    public void setVodDataSource(EduVodDataSource source) {
        session.dataSource = source;
        setupPlayers(source);
    }

    /**
     * Unlike the overload above, this one does not store the built source in session.dataSource.
     */
    public void setVodDataSource(String fileId) {
        EduVodDataSource source = buildDefaultDataSource(fileId);
        setupPlayers(source);
    }

    public void setXYaxis(int axis) {
        mainPlayer.setXYaxis(axis);
    }

    /**
     * The instanceof test also covers a null main player, which returns null.
     */
    public Bitmap snapshot() {
        if (mainPlayer instanceof ARMQCloudVodPlayer) {
            return ((ARMQCloudVodPlayer)mainPlayer).snapshot();
        }
        return null;
    }

    public void stop() {
        if (mainPlayer != null) {
            mainPlayer.stop();
            EduLog.d(TAG, "first player stop play");
        }
        if (pipPlayer != null) {
            pipPlayer.stop();
            EduLog.d(TAG, "second player stop play");
        }
    }

    /**
     * Holds what a rebuild needs: the source whose ids get swapped, the last play position,
     * whether downgrade is allowed, and the views to attach the new players to.
     */
    class PlayerSession {
        EduVodDataSource dataSource;
        long playPosition;
        boolean downgradeEnabled;
        EduVodRenderView mainRenderView;
        EduVodRenderView pipRenderView;
    }

    /**
     * A single bucket instance is registered with every main player that setupPlayers builds, so
     * listeners added through addPlayerStateListener reach each rebuilt player.
     */
    private PlayerListenerBucket mainListeners = new PlayerListenerBucket() {
        @Override
        public void onFailed(int errCode, int whatCode, String msg) {
            // Downgrades only online playback and only once. When downgrade is disabled, the
            // source is local, or a downgrade already happened, the failure passes to the bucket's
            // listeners.
            if (session.downgradeEnabled && !session.dataSource.isLocalVideo()) {
                if (!EduVodPlayer.this.hasDowngrade()) {
                    // This type value goes only to the downgrade report as the type that failed;
                    // the source's own type is not changed.
                    EduVodDataSourceType type = EduVodDataSourceType.EduVodDataSourceTypeARMQCloud;
                    fallbackToTvk(type, errCode, whatCode, msg);
                } else {
                    super.onFailed(errCode, whatCode, msg);
                }
            } else {
                super.onFailed(errCode, whatCode, msg);
            }
        }

        @Override
        public void onPlaying() {
            super.onPlaying();
        }

        // The flag is set before the id swap is checked, so even a failed swap blocks further
        // attempts. A second failure then goes straight to the listeners.
        private void fallbackToTvk(EduVodDataSourceType type, int errCode, int whatCode, String msg) {
            EduVodPlayer.this.release();
            EduLog.d(TAG, "play qcloud online fail, try tvk");
            downgraded = true;

            // 更换 fileId
            EduVodDataSource dataSource = session.dataSource;
            if (!swapToDowngradeIds(dataSource)) {
                EduLog.d(TAG, "change to tvk failed");
                super.onFailed(errCode, whatCode, msg);
                return;
            }
            // The report is optional and only sent when a downgrade listener is registered with
            // VodDowngradeReporter.
            if (VodDowngradeReporter.getInstance().getVodDowngradeListener() != null) {
                VodDowngradeReporter.getInstance().getVodDowngradeListener().onDowngrade(type, errCode, whatCode, msg, dataSource);
            }
            playFromSource(dataSource);
        }

        // Changes the session's own data source object in place, so getDataSource returns the
        // downgrade ids afterwards. The sub id may be empty, and then the rebuild creates a pip
        // player only if a sub local path exists.
        private boolean swapToDowngradeIds(EduVodDataSource dataSource) {
            String videoFileId = dataSource.getVodDowngradeVid();
            if (TextUtils.isEmpty(videoFileId)) {
                return false;
            }
            String subId = dataSource.getVodDowngradeSubVid();
            dataSource.setVideoFileId(videoFileId);
            dataSource.setSubVideoFileId(subId);
            return true;
        }

        // Repeats the caller's original setup order: build players, attach views, sync positions,
        // then play. The pip view and syncer are restored only if a pip view had been attached;
        // enablePosSyncer itself returns early when no pip player was rebuilt.
        private void playFromSource(EduVodDataSource dataSource) {
            EduVodPlayer.this.setupPlayers(dataSource);
            EduVodPlayer.this.attachView(session.mainRenderView);
            if (session.pipRenderView != null) {
                EduVodPlayer.this.attachPipView(session.pipRenderView);
                EduVodPlayer.this.enablePosSyncer();
            }
            EduVodPlayer.this.play(session.playPosition);
        }
    };

    /**
     * Recorded here so setupPlayers can re-register each one on a newly built main player.
     */
    private List<OnCaptureImageListener> captureImageListeners = new ArrayList<>();
    /**
     * Like mainListeners, this one instance is registered with each pip player built, but it adds
     * no downgrade handling.
     */
    private PlayerListenerBucket pipListeners = new PlayerListenerBucket() {
        @Override
        public void onPlaying() {
            super.onPlaying();
        }
    };

    /**
     * Used by getMinBitratePlayUrl to deliver a play URL or an error code with a message.
     */
    public interface IGetPlayUrlCallback {
        /**
         * 获取播放链接成功
         */
        void onSuccess(String playUrl);

        /**
         * 获取播放链接失败
         */
        void onFail(int errCode, String msg);
    }

}
