/*
 * Declares the contract for an audio preprocessor. A caller initialises it with a Context and a
 * license path and feeds recorded bytes through inputRecord. It switches keyword spotting and
 * recognition on and off, and results come back through registered IAudioPreprocessorObserver
 * instances. The constants reuse the same small values across groups, so a constant only has
 * meaning together with the setter it is passed to.
 */
package com.tencent.ai.tvs.vdpsvoiceinput;

import android.content.Context;

public interface IAudioPreprocessorInterface {
    int MODE_DEFAULT = 0;
    int MODE_ENABLED = 1;
    int LEVEL_OFF = 0;
    int LEVEL_ON = 1;
    int LEVEL_FULL = 2;
    int SCENE_NONE = 0;
    int SCENE_NEAR = 1;
    int KWS_OFF = 0;
    int KWS_ON = 1;
    int KWS_ALWAYS = 2;
    int LOG_OFF = 0;
    int LOG_INFO = 1;
    int LOG_DEBUG = 2;
    int LOG_VERBOSE = 3;
    /**
     * PARAM_VOLUME is a parameter id for setParam rather than a mode or level value.
     */
    int PARAM_VOLUME = 10;

    boolean hasNeedAudioRecordData();

    boolean isStarted();

    int init(Context context, String licensePath);

    int release();

    void inputRecord(byte[] audioData, int length);

    int setKwsMode(int mode);

    int setScence(int scene);

    int setParam(int paramId, int value);

    int startRecognition(int carry);

    int stopRecognition();

    int start();

    int stop();

    void setVoiceLogLevel(int level);

    void registerAudioPreprocessorObserver(IAudioPreprocessorObserver observer);

    void unRegisterAudioPreprocessorObserver(IAudioPreprocessorObserver observer);
}
