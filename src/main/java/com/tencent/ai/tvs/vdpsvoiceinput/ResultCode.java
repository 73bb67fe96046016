/*
 * Integer status codes where zero is success and every failure is negative. The failures are
 * grouped by magnitude: general errors from -1 to -3, resource errors at -10 and -11, engine and
 * audio errors in the -100s, and model, spotting and timeout errors in the -200s.
 */
package com.tencent.ai.tvs.vdpsvoiceinput;

public class ResultCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_FAILED = -1;
    public static final int ERROR_INVALID_PARAM = -2;
    public static final int ERROR_NOT_INITIALIZED = -3;
    public static final int ERROR_NO_MEMORY = -10;
    public static final int ERROR_BUSY = -11;
    public static final int ERROR_ENGINE = -100;
    public static final int ERROR_AUDIO_INIT = -101;
    public static final int ERROR_AUDIO_START = -102;
    /**
     * OK equals SUCCESS, so a result can be compared against either one.
     */
    public static final int OK = 0;
    public static final int ERROR_MODEL_LOAD = -201;
    public static final int ERROR_KWS_START = -202;
    public static final int ERROR_RECOGNITION_START = -203;
    public static final int ERROR_TIMEOUT = -204;
}
