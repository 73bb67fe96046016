// Stand-in for the ARM native player's video view (a device + renderer stand-in). It opens the HLS
// playlist(s) it is given (through the play proxy when that names one) and takes the stream length
// from their #EXTINF entries (following the first variant of a master playlist); then it "plays" on
// the uptime clock: prepared, first frame (info 3), position, seek (with info 10100, and buffering
// 701/702 around it unless paused), speed, pause, looping and completion are reported through the
// listeners set on it. A snapshot is a plain black
// frame of the view's size. Nothing is decoded or drawn.
package com.tencent.edu.arm.player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.tencent.edu.arm.player.IMediaPlayer;
import com.tencent.edu.arm.player.ISnapshotListener;
import com.tencent.edu.arm.player.config.ARMConfig;
import com.tencent.edu.arm.player.profile.TimeCostItem;
import com.tencent.edu.arm.player.proxy.IPlayCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ARMVideoView extends View implements IMediaPlayer {
    private static final int MEDIA_ERROR_IO = -1004;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private IPlayCache playCache;
    private ARMConfig config;
    private int aspectRatio;

    private long startTimeMs;
    private float speed = 1.0f;
    private boolean looping;
    private boolean mute;
    private long durationMs;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean firstFrameShown;
    private long basePositionMs;
    private long playStartUptime;
    private long bufferingSpeed;
    private int openGeneration;
    private final List<TimeCostItem> timeCostItems = new ArrayList<>();

    private final Runnable completionTask = new Runnable() {
        @Override
        public void run() {
            if (looping) {
                basePositionMs = 0;
                playStartUptime = SystemClock.uptimeMillis();
                scheduleCompletion();
                return;
            }
            playing = false;
            basePositionMs = durationMs;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(ARMVideoView.this);
            }
        }
    };

    public ARMVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * This stub stores the listener but never calls it, since it reads no frames and so learns no
     * video size; a real player reports the decoded size through it.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setPlayProxy(IPlayCache cache) {
        playCache = cache;
    }

    public void setConfig(ARMConfig config) {
        this.config = config;
    }

    /**
     * The aspect ratio is only stored here and, with nothing drawn, never shapes any picture,
     * unlike a real video view, which scales the video to fit it.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public void setStartTimeMs(long startTimeMs) {
        this.startTimeMs = startTimeMs;
    }

    public void setVideoPath(String path) {
        open(new String[]{path});
    }

    public void setVideoURIS(String[] paths) {
        open(paths);
    }

    public void setSpeed(float speed) {
        if (playing) {
            basePositionMs = position();
            playStartUptime = SystemClock.uptimeMillis();
        }
        this.speed = speed;
        if (playing) {
            scheduleCompletion();
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Muting only sets a flag that getMute reads back, since this stub produces no sound; a real
     * player silences its audio output.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean getMute() {
        return mute;
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        paused = false;
        playStartUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (!firstFrameShown) {
            firstFrameShown = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(ARMVideoView.this, 3, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePositionMs = position();
        playing = false;
        paused = true;
        handler.removeCallbacks(completionTask);
    }

    public void seekTo(int positionMs) {
        if (!prepared) {
            startTimeMs = positionMs;
            return;
        }
        basePositionMs = Math.max(0, Math.min(positionMs, durationMs));
        playStartUptime = SystemClock.uptimeMillis();
        if (playing) {
            scheduleCompletion();
        }
        // a paused player reads nothing until it is started again; otherwise it buffers the new position
        final boolean buffering = !paused;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (buffering && onInfoListener != null) {
                    onInfoListener.onInfo(ARMVideoView.this, 701, 0);
                }
                if (onSeekCompleteListener != null) {
                    onSeekCompleteListener.onSeekComplete(ARMVideoView.this);
                }
                if (onInfoListener != null) {
                    onInfoListener.onInfo(ARMVideoView.this, 10100, 0);
                }
                if (buffering && onInfoListener != null) {
                    onInfoListener.onInfo(ARMVideoView.this, 702, 0);
                }
            }
        });
    }

    public void stopPlayback() {
        openGeneration++;
        playing = false;
        prepared = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
        durationMs = 0;
        basePositionMs = 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return prepared ? position() : 0;
    }

    public long getDuration() {
        return durationMs;
    }

    /**
     * Bytes per second of the last stream opened.
     */
    public long getBufferingSpeed() {
        return bufferingSpeed;
    }

    public Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth() > 0 ? getWidth() : 160, getHeight() > 0 ? getHeight() : 90,
                Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        return bitmap;
    }

    public void snapshot(final ISnapshotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(snapshot());
            }
        });
    }

    public List<TimeCostItem> getTimeCostItems() {
        return new ArrayList<>(timeCostItems);
    }

    private long position() {
        if (!playing) {
            return basePositionMs;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - playStartUptime) * speed);
        return Math.min(durationMs, basePositionMs + elapsed);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        long left = (long) ((durationMs - position()) / speed);
        handler.postDelayed(completionTask, Math.max(0, left));
    }

    private void open(final String[] paths) {
        final int generation = ++openGeneration;
        prepared = false;
        playing = false;
        firstFrameShown = false;
        handler.removeCallbacksAndMessages(null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long startUnix = System.currentTimeMillis();
                final long[] bytes = new long[1];
                long total = 0;
                IOException failure = null;
                try {
                    for (String path : paths) {
                        total += playlistDurationMs(path, true, bytes);
                    }
                } catch (IOException e) {
                    failure = e;
                }
                final long cost = Math.max(1, System.currentTimeMillis() - startUnix);
                final long duration = total;
                final boolean failed = failure != null;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != openGeneration) {
                            return;
                        }
                        if (failed) {
                            if (onErrorListener != null) {
                                onErrorListener.onError(ARMVideoView.this, 1, MEDIA_ERROR_IO);
                            }
                            return;
                        }
                        timeCostItems.add(new TimeCostItem("openInput", startUnix, cost, false));
                        bufferingSpeed = bytes[0] * 1000 / cost;
                        durationMs = duration;
                        basePositionMs = Math.max(0, Math.min(startTimeMs, durationMs));
                        prepared = true;
                        if (onBufferingUpdateListener != null) {
                            onBufferingUpdateListener.onBufferingUpdate(ARMVideoView.this, 100);
                        }
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(ARMVideoView.this);
                        }
                    }
                });
            }
        }, "ARMVideoView-open").start();
    }

    private long playlistDurationMs(String path, boolean followVariant, long[] bytes) throws IOException {
        String proxyUrl = playCache == null ? null : playCache.getProxyUrl(path);
        byte[] data = read(proxyUrl != null ? proxyUrl : path);
        bytes[0] += data.length;
        long total = 0;
        String variant = null;
        boolean variantNext = false;
        for (String line : new String(data, "UTF-8").split("\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                total += Math.round(Double.parseDouble(line.substring(8).split(",")[0].trim()) * 1000);
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variantNext = true;
            } else if (variantNext && !line.isEmpty() && !line.startsWith("#")) {
                variant = variant == null ? line : variant;
                variantNext = false;
            }
        }
        if (total == 0 && variant != null && followVariant) {
            return playlistDurationMs(resolve(path, variant), false, bytes);
        }
        if (total == 0) {
            throw new IOException("no playable media in " + path);
        }
        return total;
    }

    private static String resolve(String base, String ref) {
        if (base.startsWith("http")) {
            return URI.create(base).resolve(ref).toString();
        }
        return new File(new File(base).getParentFile(), ref).getPath();
    }

    private static byte[] read(String path) throws IOException {
        InputStream in;
        HttpURLConnection connection = null;
        if (path.startsWith("http://") || path.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(path).openConnection();
            connection.setConnectTimeout(ARMConfig.getHttpTimeoutMs());
            connection.setReadTimeout(ARMConfig.getHttpTimeoutMs());
            if (connection.getResponseCode() / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + path);
            }
            in = connection.getInputStream();
        } else {
            in = new FileInputStream(path.startsWith("file://") ? path.substring(7) : path);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
