/*
 * Callback interface through which a preprocessor reports processed audio, errors, model
 * responses, volume changes, wake-up words and recognition states. The CALLBACK and EVENT
 * constants are numbered in two separate ranges that both start at zero, so CALLBACK_AUDIO_OUTPUT
 * and EVENT_MODEL_RSP share the value 0.
 */
package com.tencent.ai.tvs.vdpsvoiceinput;

public interface IAudioPreprocessorObserver {
    int CALLBACK_AUDIO_OUTPUT = 0;
    int CALLBACK_ERROR = 1;
    int EVENT_MODEL_RSP = 0;
    int EVENT_RECOGNITION = 1;
    int EVENT_VOLUME_CHANGE = 2;
    int EVENT_WAKEUP_DATA = 3;
    int EVENT_WAKEUP_SUCCEED = 4;

    void onAudioOutput(byte[] tmp, int length, byte[] bAudioBuffer, int audioLength);

    void onError(int code, String message);

    void onModelRsp(int result);

    void onVolumeChange(int volume);

    void onWakeUpSucceed(String word, int score, int begin, int end);

    void onWakeUpDataRsp(String word, byte[] data, int length, int state);

    void onRecognition(int state, byte[] data, int length, int score);
}
