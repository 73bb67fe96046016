package com.tencent.k12gy.module.speach;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.module.speach.vad.VadAssetFileManager;
import com.tencent.kael.speech.vad.VadManager;
import com.tencent.kael.speech.vad.VadNative;

/**
 * 静音检测：录音中超过超时时间没有人声时回调 onTimeout
 * <p>
 * The native VAD (VadManager) decides when its model and libraries are there. Without them its
 * calls return an error code, and silence is then judged from the volume of each buffer instead.
 */
public class AudioVadManager {
    private static final String TAG = "AudioVadManager";
    /**
     * Buffers quieter than this (AudioVolume decibels) count as silence when the native VAD is
     * unavailable.
     */
    private static final int SILENCE_VOLUME = 40;
    /**
     * Longest recording the native VAD buffers, in milliseconds.
     */
    private static final int RECORD_LIMIT_MS = 60000;

    private final VadManager vadManager = new VadManager();
    private final AudioVolume volume = new AudioVolume();
    private VadListener vadListener;
    private int timeoutMs;
    /**
     * Milliseconds of silence heard since the last voice (or since reset), at 32 bytes per
     * millisecond of 16 kHz 16-bit mono audio.
     */
    private int silentMs;
    private boolean timedOut;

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
        this.timeoutMs = timeoutMs;
        vadManager.setSilentTimeout(timeoutMs);
    }

    public void setVadListener(VadListener vadListener) {
        this.vadListener = vadListener;
    }

    /**
     * Starts a new detection: the silence count and the time-out are cleared.
     */
    public void reset() {
        silentMs = 0;
        timedOut = false;
        vadManager.vadStart();
    }

    /**
     * Feeds one recorded buffer; null (end of recording) is ignored. The listener hears of a
     * time-out once per detection.
     */
    public void onAudioRecording(byte[] data) {
        if (data == null || timedOut) {
            return;
        }
        int ret = vadManager.vadInputVoiceData(data, data.length);
        boolean timeout;
        if (ret >= 0) {
            timeout = ret == VadNative.STATE_ERROR;
        } else {
            silentMs = volume.getVolumeInAudioData(data) < SILENCE_VOLUME ? silentMs + data.length / 32 : 0;
            timeout = silentMs > timeoutMs;
        }
        if (timeout) {
            timedOut = true;
            LogUtil.logI(TAG, "vad timeout");
            if (vadListener != null) {
                vadListener.onTimeout();
            }
        }
    }
}
