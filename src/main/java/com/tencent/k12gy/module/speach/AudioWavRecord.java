/*
 * Records PCM audio from an AudioRecord on its own HandlerThread, passing each buffer to a
 * RecordCallback and writing it to a raw output file, then wrapping that file in a WAV header as a
 * temp file handed to onFile. Instances come from Builder, which fills in the minimum buffer size
 * when none is set. The public start, pause, resume, stop and destroy methods set the interrupted
 * flag on the caller's thread and post a message that the handler dispatches to the private
 * methods. recordLoop runs inside the START or RESUME message, so it blocks the thread and later
 * messages wait; that is why interrupted is set before posting, so the loop ends first. When the
 * loop ends it sends a null data callback, closes the raw stream and builds the WAV copy.
 */
package com.tencent.k12gy.module.speach;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.edu.okhttp.util.IOUtil;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.FileUtil;
import com.tencent.k12gy.common.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * PCM 录音
 * 通过内部类Builder来实例化
 */
public class AudioWavRecord {

    private static final String TAG = "AudioWavRecord";

    /**
     * 默认参数
     */
    public static final int DEFAULT_AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
    /**
     * Defaults: microphone source, 16 kHz, mono, 16-bit PCM.
     */
    public static final int DEFAULT_SAMPLE_RATE_IN_HZ = 16000;
    public static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final int DEFAULT_AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * 消息类型定义
     */
    private static final int MSG_START = 0x1;
    private static final int MSG_RESUME = 0x2;
    private static final int MSG_PAUSE = 0x3;
    private static final int MSG_STOP = 0x4;
    private static final int MSG_DESTROY = 0x5;

    /**
     * 数据源
     */
    private int audioSource;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat; // 位深
    private int bufferSizeInBytes;

    /**
     * 内部设置
     */
    // 输出文件
    private File outputFile;
    // 输出流
    private FileOutputStream outputStream;
    // 录音专用线程
    private HandlerThread thread;
    // 录音线程
    private Handler handler;
    // 自定义状态码
    private int state;
    private static final int STATE_PAUSED = 0x3;
    // 线程中断标识
    private boolean interrupted = false;

    // 录音器
    private AudioRecord audioRecord;
    // 缓冲区
    private byte[] buffer;

    // 事件
    private OnStateListener stateListener;
    private RecordCallback callback;


    /**
     * Private: only Builder.build creates instances, and the record thread is started at once.
     */
    private AudioWavRecord(int audioSource, int sampleRateInHz,
                           int channelConfig, int audioFormat, int bufferSizeInBytes, byte[] buffer) {
        this.audioSource = audioSource;
        this.sampleRateInHz = sampleRateInHz;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
        this.bufferSizeInBytes = bufferSizeInBytes;
        this.buffer = buffer;
        this.state = Status.STATE_IDLE;

        initHandler();
    }

    private void closeOutputStream() {
        // Closing errors are only printed.
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建录音机
     */
    private void createAudioRecord() {
        // The recorder is created once and reused by later starts after a stop.
        if (audioRecord != null) {
            Log.i(TAG, "createAudioRecord, audio has ready");
            return;
        }
        audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                channelConfig, audioFormat, bufferSizeInBytes);
        state = Status.STATE_CREATED;
    }

    /**
     * 打开输出文件
     */
    private void openOutputFile() {
        // A null outputFile skips the raw file entirely.
        if (outputFile == null) {
            return;
        }
        // Deleting first means each loop start, including a resume, begins an empty raw file, so
        // the WAV produced after a resume holds only audio recorded since that resume.
        outputFile.delete();  //删除上次的文件
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Open failures are only printed, so recording still runs and delivers data without a
            // file.
            outputStream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建Handler
     */
    private void initHandler() {
        thread = new HandlerThread("audio-thread");
        thread.start();

        // Every message is reported as handled; START and RESUME do not return until the record
        // loop ends.
        handler = new Handler(thread.getLooper(), new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_START:
                        startRecording();
                        break;
                    case MSG_STOP:
                        stopRecording();
                        break;
                    case MSG_PAUSE:
                        pauseRecording();
                        break;
                    case MSG_RESUME:
                        resumeRecording();
                        break;
                    case MSG_DESTROY:
                        release();
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 创建用于输出WAV的临时文件
     */
    private File createTempFile() {
        // The WAV copy always goes to the same path under the storage directory, so each finished
        // recording replaces the previous copy.
        File dir = FileUtil.createDir( StorageUtil.getStoragePath() + "/speech/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File output = FileUtil.createFile(StorageUtil.getStoragePath() + "/speech/temp1.wav",true);
        try {
            output.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Any exception from the loop, including runtime ones, is reported with code -1 and ends this
     * message.
     */
    private void startReading() {
        try {
            recordLoop();
        } catch (Exception e) {
            notifyError(-1, e);
        }
    }

    private void notifyError(int code, Exception e) {
        // Every error is logged before the optional callback.
        LogUtil.logE(TAG, "code %s e %s", code, e);
        if (callback != null) {
            callback.onError(code, e);
        }
    }

    private void notifyReadError(int code) {
        // Maps the negative AudioRecord read codes to exceptions; any other negative value is
        // ignored, and the loop keeps reading after an error.
        switch (code) {
            case AudioRecord.ERROR_DEAD_OBJECT:
                notifyError(code, new Exception("the object is not valid anymore and" +
                        "needs to be recreated. The dead object error code is not returned if some data was" +
                        "successfully transferred. In this case, the error is returned at the next read"));
                break;
            case AudioRecord.ERROR_BAD_VALUE:
                notifyError(code, new Exception("the parameters don't resolve to valid data and indexes"));
                break;
            case AudioRecord.ERROR_INVALID_OPERATION:
                notifyError(code, new Exception("the object isn't properly initialized"));
                break;
            case AudioRecord.ERROR:
                notifyError(code, new Exception("unknown error"));
                break;
            default:
                break;
        }
    }

    /**
     * 录音结束后续处理
     */
    private void finishRecording() {
        File copyFile;
        // Without a raw file there is nothing to wrap, so no WAV copy and no onFile call.
        if (outputFile == null) {
            return;
        }
        copyFile = createTempFile();
        // 写入WAV头部
        copyWithWavHeader(outputFile.getAbsolutePath(), copyFile.getAbsolutePath());
        // copyWithWavHeader deletes the output on failure, so a failed copy yields onError and no
        // onFile.
        if (callback != null && copyFile.exists()) {
            callback.onFile(copyFile);
        }
    }

    /**
     * 数据响应
     *
     * @param data 数据
     */
    private void notifyData(byte[] data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    /**
     * 销毁
     */
    private void release() {
        // Releases the recorder, marks the state destroyed and quits the looper, which drops
        // messages still queued, so the instance cannot record again.
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
        state = Status.STATE_DESTROYED;
        if (thread != null) {
            thread.quit();
        }
        Log.i(TAG, "destroy");
    }

    /**
     * 暂停
     */
    private void pauseRecording() {
        // Only a RECORDING recorder can pause.
        if (state != Status.STATE_RECORDING) {
            return;
        }
        state = Status.STATE_PAUSED;
        audioRecord.stop();
        Log.d(TAG, "pause");
        if (stateListener != null) {
            stateListener.onPause();
        }
    }

    /**
     * 录音循环
     */
    private void recordLoop() {
        int read;
        // Opened on the record thread just before reading, so setFile must be called before start
        // or resume to take effect.
        openOutputFile();

        LogUtil.logD(TAG, "onReading");

        // The loop ends when the recorder is gone, interrupted is set, the device stops recording
        // or state leaves RECORDING.
        while (audioRecord != null && !interrupted && audioRecord.getRecordingState()
                == AudioRecord.RECORDSTATE_RECORDING && state == Status.STATE_RECORDING) {
            // read returns a byte count or a negative error code; a count of 0 is treated as data.
            if ((read = audioRecord.read(buffer, 0, bufferSizeInBytes))
                    >= 0) {
                // 提供一份复制的数据
                byte[] audio = new byte[buffer.length];
                // The callback gets its own array so the loop can reuse buffer for the next read.
                System.arraycopy(buffer, 0, audio, 0, buffer.length);
                notifyData(audio);
                writeToFile(buffer);
            } else {
                notifyReadError(read);
            }
        }
        // Null tells the callback that this recording pass ended.
        notifyData(null);
        // Closed before finishRecording so the raw file is complete when it is copied.
        closeOutputStream();
        finishRecording();

        LogUtil.logD(TAG, "onStop %s reading %s", interrupted, state);
    }

    /**
     * 重启
     */
    private void resumeRecording() {
        // Only a PAUSED recorder resumes.
        if (state != Status.STATE_PAUSED) {
            return;
        }
        state = Status.STATE_RECORDING;
        audioRecord.startRecording();
        Log.d(TAG, "resume");
        if (stateListener != null) {
            stateListener.onResume();
        }
        // Re-enters recordLoop on the record thread, which reopens outputFile.
        startReading();
    }

    /**
     * 开始
     */
    private void startRecording() {
        // Example: with times running 0 to 3 the loop waits at most four 100 ms sleeps, 400 ms in
        // total, for the recorder to initialise.
        createAudioRecord();
        // Set before startRecording so the loop condition holds once reading begins.
        state = Status.STATE_RECORDING;
        int times = 0;
        while (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED
                && times <= 3) {
            LogUtil.logD(TAG, "STATE_UNINITIALIZED");
            SystemClock.sleep(100);
            times++;
        }
        try {
            // startRecording throws IllegalStateException if the recorder is still uninitialised;
            // that is reported with code -1 and the loop is not entered.
            audioRecord.startRecording();
        } catch (Exception e) {
            LogUtil.logE(TAG, e.getMessage());
            notifyError(-1, e);
            return;
        }
        Log.i(TAG, "start");
        if (stateListener != null) {
            stateListener.onStart();
        }
        startReading();
    }

    /**
     * 停止
     */
    private void stopRecording() {
        // A stop is accepted from RECORDING or PAUSED, so stopping a paused recording works.
        if (state != Status.STATE_RECORDING && state != Status.STATE_PAUSED) {
            return;
        }
        state = Status.STATE_STOPPED;
        audioRecord.stop();
        Log.i(TAG, "stop");
        if (stateListener != null) {
            stateListener.onStop();
        }
    }

    /**
     * 复制原始PCM并添加波形头部
     *
     * @param inputFileName 输入
     * @param outFileName   输出
     */
    private void copyWithWavHeader(String inputFileName, String outFileName) {
        // 需要读入的数据 xx.pcm
        File srcFile = new File(inputFileName);
        FileInputStream in = null;
        FileOutputStream out = null;
        int totalAudioLen = 0;
        try {
            in = new FileInputStream(srcFile);
            byte[] data = new byte[1024 * 100];
            int read = in.read(data);
            // 计算数据长度
            while (read != -1) {
                totalAudioLen += read;
                read = in.read(data);
            }
            in.close();

            //加入wave头：
            WaveHeader wavHeader = new WaveHeader();
            // datalength + 36, datalength不包括header的长度，占4个字节，须要从data的真正长度+36获得
            wavHeader.riffSize = (totalAudioLen + 36);
            // 16 is the fmt chunk size for plain PCM. The other header values below are taken
            // from this instance's sampleRateInHz, channelConfig and audioFormat.
            wavHeader.fmtSize = 16;
            // 位深
            wavHeader.bitsPerSample = getBitsPerSample();
            // 声道数
            wavHeader.numChannels = 1;
            if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
                wavHeader.numChannels = 2;
            }
            // format = 1
            wavHeader.audioFormat = 1;
            // 采样率
            wavHeader.sampleRate = sampleRateInHz;
            // 每个采样点所需大小, sample_bits / 8 * num_channels
            wavHeader.blockAlign = (short) (wavHeader.numChannels * wavHeader.bitsPerSample / 8);
            // 每秒大小, sample_rate * num_channels * sample_bits / 8
            wavHeader.byteRate = wavHeader.sampleRate * wavHeader.blockAlign;

            // dataSize is the raw PCM length alone. With the default values, blockAlign is 1 * 16 /
            // 8 = 2 and byteRate is 16000 * 2 = 32000 bytes per second.
            wavHeader.dataSize = totalAudioLen; //data 长度

            byte[] h = wavHeader.getHeader();
            File wavFile = new File(outFileName);
            if (!wavFile.exists()) {
                // FileOutputStream truncates an existing file, so old contents never remain after
                // the new header.
                wavFile.createNewFile();
            }
            out = new FileOutputStream(wavFile);
            in = new FileInputStream(srcFile);
            byte[] buf = new byte[1024 * 100];
            read = in.read(buf);

            // 写入头部
            out.write(h, 0, h.length);

            // 循环，写入数据部分
            while (read != -1) {
                out.write(buf, 0, read);
                read = in.read(buf);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            new File(outFileName).delete();
            notifyError(-1, e);
        } finally {
            // Closes the streams again in case the try block failed before its own close calls.
            IOUtil.close(in);
            IOUtil.close(out);
        }
    }

    private void writeToFile(byte[] data) {
        // Without an open stream the data still reaches the callback but is not stored.
        if (outputStream == null) {
            return;
        }
        try {
            // The whole buffer is written, and write errors are only printed so recording
            // continues.
            outputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 销毁录音机
     */
    public void destroy() {
        // interrupted ends a running loop first, so the queued release runs after the final WAV
        // copy is made.
        interrupted = true;
        handler.sendEmptyMessage(MSG_DESTROY);
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    /**
     * 获取音频源
     *
     * @return 音频源
     */
    public int getAudioSource() {
        return audioSource;
    }

    /**
     * 获取采样点所需size
     */
    public byte getBitsPerSample() {
        // Any format other than 8-bit PCM is reported as 16 bits.
        if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
            // 16bit
            return 16;
        } else if (audioFormat == AudioFormat.ENCODING_PCM_8BIT) {
            return 8;
        } else {
            return 16;
        }
    }

    /**
     * 获取一个buffer大小
     */
    public int getBufferSizeInBytes() {
        return bufferSizeInBytes;
    }

    /**
     * 获取声道数
     */
    public int getChannelConfig() {
        return channelConfig;
    }

    /**
     * 获取采样率
     */
    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    /**
     * 录音暂停
     */
    public void pause() {
        // Ending the loop here also closes the raw file and delivers a WAV copy before the queued
        // pause stops the recorder.
        interrupted = true;
        handler.sendEmptyMessage(MSG_PAUSE);
    }

    /**
     * 录音恢复
     */
    public void resume() {
        // Cleared before posting so the loop started by MSG_RESUME can run.
        interrupted = false;
        handler.sendEmptyMessage(MSG_RESUME);
    }

    /**
     * 设置输出文件
     *
     * @param file 文件
     */
    public void setFile(File file) {
        // Read when the next record loop opens its output.
        outputFile = file;
    }

    /**
     * 设置状态改变事件
     *
     * @param onStateListener 事件
     */
    public void setOnStateListener(OnStateListener onStateListener) {
        this.stateListener = onStateListener;
    }

    /**
     * 设置录音回调
     *
     * @param recordCallback 回调
     */
    public void setRecordCallback(RecordCallback recordCallback) {
        this.callback = recordCallback;
    }

    /**
     * 开始
     */
    public void start() {
        // Cleared so a loop started after a previous stop or pause is not ended at once.
        interrupted = false;
        handler.sendEmptyMessage(MSG_START);
    }

    /**
     * 停止
     */
    public void stop() {
        // Ends the loop first; the queued MSG_STOP then stops the recorder and reports onStop.
        interrupted = true;
        handler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * 状态
     */
    @Target({ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD,
            ElementType.LOCAL_VARIABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

        /**
         * 初始化
         */
        int STATE_IDLE = 0x0;
        /**
         * 录音器已就绪
         */
        int STATE_CREATED = 0x1;
        /**
         * 录音中
         */
        int STATE_RECORDING = 0x2;
        /**
         * 录音暂停
         */
        int STATE_PAUSED = 0x3;
        /**
         * 录音结束
         */
        int STATE_STOPPED = 0x4;
        /**
         * 已销毁
         */
        int STATE_DESTROYED = 0x5;
    }

    /**
     * 状态改变事件
     */
    public interface OnStateListener {

        /**
         * 开始
         */
        void onStart();

        /**
         * 暂停
         */
        void onPause();

        /**
         * 重新开始,
         */
        void onResume();

        /**
         * 停止
         */
        void onStop();
    }

    /**
     * 录音回调
     */
    public interface RecordCallback {

        /**
         * 录音数据, 录音结束时为null
         */
        void onSuccess(byte[] data);

        /**
         * 带WAV头部的录音文件
         *
         * @param file WAV文件
         */
        void onFile(File file);

        /**
         * code is an AudioRecord error code or -1 for exceptions from starting, the loop or the
         * WAV copy.
         */
        void onError(int code, Exception e);
    }

    /**
     * 构造器
     */
    public static final class Builder {

        private int audioSource;
        private int sampleRateInHz;
        private int channelConfig;
        private int audioFormat;
        /**
         * 0 means build asks AudioRecord.getMinBufferSize for the size.
         */
        private int bufferSizeInBytes = 0;
        private byte[] buffer;

        /**
         * Create a builder with the default audio format, see {@link android.media.AudioFormat#ENCODING_PCM_16BIT}.
         * <p>
         * See {@link Builder#Builder(int, int, int, int)}.
         */
        public Builder() {
            // Uses the defaults: microphone, 16 kHz, mono, 16-bit PCM.
            this(DEFAULT_AUDIO_SOURCE, DEFAULT_SAMPLE_RATE_IN_HZ, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT);
        }

        /**
         * Create a builder for audio recorder.
         * <p>
         * See {@link AudioRecord#AudioRecord(int, int, int, int, int)}.
         */
        public Builder(int audioSource, int sampleRateInHz, int channelConfig, int audioFormat) {
            this.audioSource = audioSource;
            this.sampleRateInHz = sampleRateInHz;
            this.channelConfig = channelConfig;
            this.audioFormat = audioFormat;
        }

        /**
         * Build audio recorder.
         *
         * @return {@link AudioWavRecord}
         * @see AudioRecord
         */
        public AudioWavRecord build() {
            if (bufferSizeInBytes == 0) {
                // For unsupported parameters getMinBufferSize returns a negative error code, and
                // the array allocation below then throws NegativeArraySizeException.
                bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
            }
            // The buffer length always equals the buffer size passed to the recorder, so each read
            // can fill it.
            buffer = new byte[bufferSizeInBytes];
            return new AudioWavRecord(audioSource, sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes, buffer);
        }

        /**
         * Set audio format.see {@link android.media.AudioFormat#ENCODING_PCM_16BIT},
         * see {@link android.media.AudioRecord#getMinBufferSize(int, int, int)}.
         */
        public Builder setAudioFormat(int audioFormat) {
            this.audioFormat = audioFormat;
            return this;
        }

        /**
         * Set audio source.see {@link android.media.MediaRecorder.AudioSource}.
         */
        public Builder setAudioSource(int audioSource) {
            this.audioSource = audioSource;
            return this;
        }

        /**
         * Set buffer size in bytes.
         */
        public Builder setBufferSizeInBytes(int bufferSizeInBytes) {
            this.bufferSizeInBytes = bufferSizeInBytes;
            return this;
        }

        /**
         * Set channel config.see {@link android.media.AudioFormat#CHANNEL_CONFIGURATION_DEFAULT}.
         */
        public Builder setChannelConfig(int channelConfig) {
            this.channelConfig = channelConfig;
            return this;
        }

        /**
         * Set the sample rate expressed in Hertz.see {@link android.media.AudioRecord#getSampleRate()}
         */
        public Builder setSampleRateInHz(int sampleRateInHz) {
            this.sampleRateInHz = sampleRateInHz;
            return this;
        }
    }


}
