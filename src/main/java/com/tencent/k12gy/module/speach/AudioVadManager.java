package com.tencent.k12gy.module.speach;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.module.speach.vad.VadAssetFileManager;
import com.tencent.kael.speech.vad.VadManager;
import com.tencent.kael.speech.vad.VadNative;

/**
 * 静音检测：录音中超过超时时间没有人声时回调 onTimeout
 * <p>
 * Over the native VAD (VadManager), set up once its model files are copied. Without the model or
 * the native libraries VadManager answers every call with an error code, and no time-out comes.
 */
public class AudioVadManager {
    private static final String TAG = "AudioVadManager";
    /**
     * Longest recording the native VAD buffers, in milliseconds.
     */
    private static final int RECORD_LIMIT_MS = 60000;

    private final VadManager vadManager = new VadManager();
    private VadListener vadListener;

    public interface VadListener {
        void onTimeout();
    }

    public AudioVadManager() {
        VadAssetFileManager.getInstance().copyAssetFile(success -> {
            if (success) {
                LogUtil.logI(TAG, "initVad ret " + vadManager.initVad(VadAssetFileManager.getInstance().getModelPath(), RECORD_LIMIT_MS));
            }
        });
    }

    public void setTimeoutMs(int timeoutMs) {
        vadManager.setSilentTimeout(timeoutMs);
    }

    public void setVadListener(VadListener vadListener) {
        this.vadListener = vadListener;
    }

    /**
     * Starts a new detection.
     */
    public void reset() {
        vadManager.vadStart();
    }

    /**
     * Feeds one recorded buffer; null (end of recording) is ignored. VadManager answers
     * STATE_TIMEOUT when the silent time-out has passed with no voice.
     */
    public void onAudioRecording(byte[] data) {
        if (data == null) {
            return;
        }
        if (vadManager.vadInputVoiceData(data, data.length) == VadNative.STATE_TIMEOUT && vadListener != null) {
            LogUtil.logI(TAG, "vad timeout");
            vadListener.onTimeout();
        }
    }
}
