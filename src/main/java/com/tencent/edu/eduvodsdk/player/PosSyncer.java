package com.tencent.edu.eduvodsdk.player;

import android.os.Handler;
import android.os.Looper;

import com.tencent.edu.utils.EduLog;

/**
 * Keeps the picture-in-picture player at the main player's position: once a second, while the main
 * player plays, a pip player that has drifted too far is seeked back to the main position.
 */
public class PosSyncer {
    private static final String TAG = "PosSyncer";
    private static final long CHECK_INTERVAL_MS = 1000;
    /**
     * Local files seek fast, so a smaller drift is corrected than for online streams.
     */
    private static final long LOCAL_MAX_DRIFT_MS = 300;
    private static final long ONLINE_MAX_DRIFT_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EduVodPlayer player;
    private boolean playLocal;

    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            sync();
            handler.postDelayed(this, CHECK_INTERVAL_MS);
        }
    };

    public void init(EduVodPlayer player) {
        this.player = player;
        handler.removeCallbacks(syncTask);
        handler.postDelayed(syncTask, CHECK_INTERVAL_MS);
    }

    public void setIsPlayLocal(boolean playLocal) {
        this.playLocal = playLocal;
    }

    public void uninit() {
        handler.removeCallbacks(syncTask);
        player = null;
    }

    private void sync() {
        if (player == null || player.getMainPlayer() == null || player.getPipPlayer() == null
                || !player.getMainPlayer().isPlaying()) {
            return;
        }
        long mainPos = player.getMainPlayer().getCurrentPosition();
        long drift = Math.abs(player.getPipPlayer().getCurrentPosition() - mainPos);
        if (drift > (playLocal ? LOCAL_MAX_DRIFT_MS : ONLINE_MAX_DRIFT_MS)) {
            EduLog.d(TAG, "pip drift %s ms, seek to %s", drift, mainPos);
            player.getPipPlayer().seekTo(mainPos);
        }
    }
}
