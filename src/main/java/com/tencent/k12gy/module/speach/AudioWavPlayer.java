/*
 * Plays raw PCM audio from a local .pcm or .wav file or from a .pcm/.wav URL through a streaming
 * AudioTrack, with all track work on one HandlerThread. The public methods set the source or the
 * running flag and post MSG_START, MSG_STOP or MSG_RELEASE, and the handler dispatches them to
 * playSource, stopTrack or release. The volatile running flag is shared across threads: startTrack
 * sets it on the audio thread, and stop or destroy clear it from the caller so the copy loops in
 * playFile and playUrl end on their next pass. A source must be set first, because startTrack only
 * proceeds from READY or STOPPED, and every listener callback runs on the audio thread.
 */
package com.tencent.k12gy.module.speach;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12gy.common.log.LogUtil;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 播放器.(基于`AudioTrack`)
 */
public class AudioWavPlayer {

    /**
     * Holds a Status value: setDataSource moves it to READY, startTrack to PLAYING, stopTrack to
     * STOPPED and release back to IDLE.
     */
    private int state = Status.STATE_IDLE;

    /**
     * Bound to the looper of thread; release sets it to null, and start, stop and destroy return
     * early on null so nothing is posted after release.
     */
    private Handler handler;
    private HandlerThread thread;

    private PlayStateListener listener;

    /**
     * Volatile because it is written by stop and destroy on the caller's thread and read by the
     * copy loop on the audio thread.
     */
    private volatile boolean running;

    /**
     * After a successful setDataSource only one of file and url is non-null; playSource tries url
     * first.
     */
    private File file;
    private String url;
    /**
     * 采样率
     */
    private int sampleRateInHz;
    /**
     * 采样精度, 在{@link android.media.AudioFormat#ENCODING_PCM_16BIT}[16bit]和
     * {@link android.media.AudioFormat#ENCODING_PCM_8BIT}[8bit]中选择
     */
    private int audioFormat;

    /**
     * 声道数，在{@link android.media.AudioFormat#CHANNEL_OUT_MONO}单声道和
     * {@link android.media.AudioFormat#CHANNEL_OUT_STEREO}双声道中选择
     */
    private int channelConfig;
    /**
     * 一个缓冲区大小
     */
    private int bufferSizeInBytes;

    /**
     * Created lazily in startTrack, reused for later plays and released only in release.
     */
    private AudioTrack track;

    private static final int MSG_START = 1;
    private static final int MSG_STOP = 2;
    private static final int MSG_RELEASE = 3;

    /**
     * The four format values are passed unchanged to the AudioTrack; the playback thread starts
     * here, so each instance keeps a live thread until destroy.
     */
    public AudioWavPlayer(int sampleRateInHz, int channelConfig,
                   int audioFormat, int bufferSizeInBytes) {
        this.sampleRateInHz = sampleRateInHz;
        this.audioFormat = audioFormat;
        this.channelConfig = channelConfig;
        this.bufferSizeInBytes = bufferSizeInBytes;

        initHandler();
    }

    /**
     * 初始化播放线程
     */
    private void initHandler() {
        thread = new HandlerThread("audio-thread");
        thread.start();

        // Every message is reported as handled, including unknown codes.
        handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        playSource();
                        break;
                    case MSG_STOP:
                        stopTrack();
                        break;
                    case MSG_RELEASE:
                        release();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 响应错误
     */
    private void notifyFail(String msg) {
        if (listener == null) {
            return;
        }
        listener.onFail(msg);
    }

    /**
     * 响应开始
     */
    private void notifyStart() {
        if (listener == null) {
            return;
        }
        listener.onStart();
    }

    /**
     * 响应结束
     */
    private void notifyStop() {
        if (listener == null) {
            return;
        }
        listener.onStop();
    }

    /**
     * 销毁
     */
    private void release() {
        // Releases the track, resets the state, then quits the looper, which also drops any
        // messages still queued, so the instance cannot play again.
        if (track != null) {
            track.release();
        }
        track = null;
        state = Status.STATE_IDLE;

        thread.getLooper().quit();
        handler = null;
    }

    /**
     * 创建/启动播放器
     */
    private void startTrack() {
        // A second start while PLAYING, or a start before any source was set (IDLE), does nothing
        // here.
        if (state != Status.STATE_READY && state != Status.STATE_STOPPED) {
            // 暂停后可以重新开始
            return;
        }
        if (track == null) {
            track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes,
                    AudioTrack.MODE_STREAM);
        }
        state = Status.STATE_PLAYING;
        // Set on the audio thread just before play so the copy loop that follows sees it true.
        running = true;
        track.play();
    }

    /**
     * 播放音频
     */
    private void playSource() {
        // A non-empty url wins over file.
        if (!TextUtils.isEmpty(url)) {
            playUrl(url);
            return;
        }
        if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
            playFile(file);
        }
    }

    /**
     * 播放文件
     *
     * @param file 文件
     */
    private void playFile(File file) {
        // The track is started and onStart reported before the file is opened, so an open failure
        // reports onStart followed by onFail.
        startTrack();
        notifyStart();

        FileInputStream fis = null;
        DataInputStream dis = null;
        try {
            fis = new FileInputStream(file);
            dis = new DataInputStream(fis);
            byte[] audio = new byte[bufferSizeInBytes];
            // For a .wav file the first loop pass reads these 44 bytes, the size of a canonical
            // PCM WAV header, and drops them so they never reach the track. All later passes write
            // samples. A .pcm file has no header, so every pass writes samples.
            byte[] header = new byte[44];
            // True means there is no header left to skip; for a .wav path it starts false.
            boolean hasRead = !file.getAbsolutePath().endsWith(".wav");
            /**
             * Size(4 Bytes): 整个文件除`ChunkID`和`ChunkSize`外剩余的空间大小
             * SubChunk1Size(4 Bytes): `Subchunk1`中剩余的空间大小
             * SubChunk2Size(4 Bytes): `Subchunk2`中剩余的空间大小
             */
            while (running && dis.available() > 0) {
                // Example: for a .wav file the first pass only reads and drops the header; with a
                // 4096-byte buffer each later pass copies up to 4096 bytes of samples.
                if (hasRead == false) {
                    // 首次读取header
                    hasRead = true;
                    dis.read(header);
                    continue;
                }
                int read;
                if ((read = dis.read(audio)) > 0) {
                    // In stream mode write blocks until the data is queued, which paces this loop
                    // to playback speed.
                    track.write(audio, 0, read);
                }
            }
            // onStop is reported both when the data runs out and when running was cleared
            // mid-file.
            notifyStop();
        } catch (IOException e) {
            notifyFail(e.getMessage());
        } finally {
            IOUtil.close(dis);
            IOUtil.close(fis);
        }
        // Posts MSG_STOP, which runs on this same thread after this message returns and moves
        // state to STOPPED so a later start can play again.
        stop();
    }

    /**
     * 播放网络地址
     */
    private void playUrl(String url) {
        startTrack();
        notifyStart();
        // A new OkHttp client is built for each URL playback.
        HttpFetcher fetcher = new HttpFetcher();
        Response response;
        try {
            // execute is synchronous, so the audio thread waits here for the response headers (up
            // to the 60 s timeouts).
            response = fetcher.fetch(url);
        } catch (Exception e) {
            notifyFail(e.getMessage());
            stop();
            return;
        }
        InputStream in = null;
        byte[] audio = new byte[bufferSizeInBytes];
        // Each failure path reports onFail and calls stop, which returns state to STOPPED.
        if (response.body() == null) {
            notifyFail("response.body() == null");
            stop();
            return;
        }
        if (!response.isSuccessful()) {
            response.body().close();
            notifyFail("HTTP " + response.code());
            stop();
            return;
        }
        try {
            in = response.body().byteStream();
            int read;
            // read returns -1 at the end of the body; a clear of running ends the loop after the
            // current write.
            while (running && (read = in.read(audio)) > 0) {
                track.write(audio, 0, read);
            }
            notifyStop();
        } catch (Exception e) {
            notifyFail(e.getMessage());
        } finally {
            IOUtil.close(in);
        }
        stop();
    }

    private void stopTrack() {
        // Only a PLAYING track can stop, and state becomes STOPPED only when a track exists.
        if (state != Status.STATE_PLAYING) {
            return;
        }
        if (track != null) {
            track.stop();
            state = Status.STATE_STOPPED;
        }
    }

    /**
     * 停止播放线程并销毁音频
     */
    public void destroy() {
        if (handler == null) {
            return;
        }
        // The release message waits behind a running copy loop on the same thread, so clearing
        // running first lets that loop end and the release run.
        running = false;
        file = null;
        url = null;
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * 设置播放的音频资源
     *
     * @param srcFile absolutePath must ends with ".pcm" or ".wav"
     */
    public void setDataSource(File srcFile) {
        // A missing or nonexistent file is ignored and the previous source stays.
        if (srcFile == null || !srcFile.exists()) {
            return;
        }
        String path = srcFile.getAbsolutePath();
        // Any other extension is silently ignored.
        if (path.endsWith(".pcm") || path.endsWith(".wav")) {
            url = null;
            file = srcFile;
            state = Status.STATE_READY;
        }
    }

    /**
     * 设置状态监听器
     */
    public void setPlayStateListener(
            PlayStateListener playStateListener) {
        listener = playStateListener;
    }

    /**
     * 开始播放
     */
    public void start() {
        // Ignored while a copy loop is running, so repeated start calls post at most one MSG_START
        // per playback.
        if (handler == null || running) {
            return;
        }
        LogUtil.logD("SPeech", "MSG_START");
        handler.sendEmptyMessage(MSG_START);
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (handler == null) {
            return;
        }
        // Cleared before posting so a running copy loop ends and the queued MSG_STOP can run.
        running = false;
        handler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * 设置播放的音频链接，不可读取header
     *
     * @param url url 必须为"pcm"或"wav"结尾
     */
    public void setDataSource(String url) {
        // Ignored while playing, so the source cannot change mid-stream.
        if (running) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.endsWith(".pcm") || url.endsWith(".wav")) {
            this.url = url;
            file = null;
            state = Status.STATE_READY;
        }
    }

    /**
     * Callbacks are invoked on the audio thread, not the caller's thread.
     */
    public interface PlayStateListener {

        /**
         * 播放开始
         */
        void onStart();

        /**
         * 播放中断
         */
        void onStop();

        /**
         * 播放错误
         *
         * @param msg 错误信息
         */
        void onFail(String msg);
    }

    /**
     * Builds one client per fetcher with 60-second connect, write and read timeouts, redirects
     * followed and only HTTP/1.1 offered.
     */
    private static class HttpFetcher {

        private OkHttpClient client;

        public HttpFetcher() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            builder.connectTimeout(60000, TimeUnit.MILLISECONDS);
            builder.writeTimeout(60000, TimeUnit.MILLISECONDS);
            builder.readTimeout(60000, TimeUnit.MILLISECONDS);
            builder.followRedirects(true);
            builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            builder.addNetworkInterceptor(new NetworkErrorInterceptor());

            client = builder.build();
        }

        private Request buildRequest(String url) {
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            return builder.build();
        }

        private Response fetch(String url) throws IOException {
            Request req = buildRequest(url);

            Call call = client.newCall(req);
            return call.execute();
        }

        private String getProxyHost() {
            return System.getProperty("http.proxyHost");
        }

        private int getProxyPort() {
            String port = System.getProperty("http.proxyPort");
            // Returns -1 when the property is absent; a non-numeric value makes parseInt throw
            // NumberFormatException.
            return Integer.parseInt((port != null) ? port : "-1");
        }

        /**
         * Configured means a non-empty proxy host and a port other than -1.
         */
        private boolean isProxyConfigured() {
            String port = System.getProperty("http.proxyPort");
            return !TextUtils.isEmpty(getProxyHost()) && Integer.parseInt(
                    (port != null ? port : "-1")) != -1;
        }

        /**
         * Rethrows any exception from the network chain, including runtime ones, as an IOException
         * with the same message, so callers only need to catch IOException.
         */
        private static class NetworkErrorInterceptor implements Interceptor {

            @Override
            public Response intercept(Chain chain) throws IOException {
                try {
                    return chain.proceed(chain.request());
                } catch (Exception e) {
                    throw new IOException(e.getMessage());
                }
            }
        }
    }

    /**
     * 播放状态
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD,
            ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

        /**
         * 空闲
         */
        int STATE_IDLE = 0;

        /**
         * 已准备
         */
        int STATE_READY = 1;

        /**
         * 播放中
         */
        int STATE_PLAYING = 2;

        /**
         * 播放停止
         */
        int STATE_STOPPED = 4;
    }
}
