package com.tencent.k12gy.module.speach;

import com.tencent.k12gy.common.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import speech.scoring.ScoringService;

/**
 * 语音评测：边录边送（流式）或者用录音文件评测
 * <p>
 * A streaming evaluation runs from start to stop (or to the null buffer that ends a recording) and
 * answers through onFluResult; evaluateByAudioFile answers through onOnceResult.
 */
public class AudioEvaluate {
    private static final String TAG = "AudioEvaluate";
    private static final int WAV_HEADER_SIZE = 44;

    private EvaluateCallback evaluateCallback;
    private String text;
    private int type;
    /**
     * Audio of the running streaming evaluation; null when none is running.
     */
    private ByteArrayOutputStream stream;

    public interface EvaluateCallback {
        void onFluResult(boolean success, String traceId, double totalScore, String message, String detail);

        void onOnceResult(boolean success, String traceId, double totalScore, String message, String detail);
    }

    public void setEvaluateCallback(EvaluateCallback evaluateCallback) {
        this.evaluateCallback = evaluateCallback;
    }

    public synchronized void start(String text, int type) {
        this.text = text;
        this.type = type;
        stream = new ByteArrayOutputStream();
    }

    /**
     * Adds recorded audio to the running evaluation; null ends it.
     */
    public synchronized void putAudioData(byte[] data) {
        if (stream == null) {
            return;
        }
        if (data == null) {
            stop();
            return;
        }
        stream.write(data, 0, data.length);
    }

    /**
     * Ends the running evaluation and sends its audio for scoring; does nothing when none runs.
     */
    public synchronized void stop() {
        if (stream == null) {
            return;
        }
        byte[] audio = stream.toByteArray();
        stream = null;
        ScoringService.score(text, type, audio, (success, traceId, totalScore, message, detail) -> {
            LogUtil.logI(TAG, "onFluResult " + success + " " + totalScore + " " + message);
            if (evaluateCallback != null) {
                evaluateCallback.onFluResult(success, traceId, totalScore, message, detail);
            }
        });
    }

    /**
     * Scores a whole WAV recording (its 44-byte header skipped) with the text and type of the last
     * start.
     */
    public void evaluateByAudioFile(File file) {
        byte[] audio;
        try {
            byte[] wav = Files.readAllBytes(file.toPath());
            audio = Arrays.copyOfRange(wav, Math.min(WAV_HEADER_SIZE, wav.length), wav.length);
        } catch (IOException e) {
            LogUtil.logE(TAG, "read " + file + " failed: " + e.getMessage());
            audio = null;
        }
        ScoringService.score(text, type, audio, (success, traceId, totalScore, message, detail) -> {
            if (evaluateCallback != null) {
                evaluateCallback.onOnceResult(success, traceId, totalScore, message, detail);
            }
        });
    }

    /**
     * Drops a running evaluation unanswered and forgets the callback.
     */
    public synchronized void destroy() {
        stream = null;
        evaluateCallback = null;
    }
}
