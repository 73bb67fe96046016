/*
 * Runs speech evaluation for the interactive Cocos lesson. invokeAudioEvaluate turns start and
 * stop events into calls on a single SpeechController, and one EvaluateCallback turns that
 * controller's results into script calls sent through Native2CocosBridge. The controller is
 * created on the first start event and kept until onDestroy, which releases it and clears the
 * field, so the next start builds a new one bound to the activity passed then. A stop event that
 * arrives before any start is dropped.
 */
package com.tencent.k12gy.module.speach;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.module.cocos.event.CocosEvent;
import com.tencent.k12gy.module.cocos.subprocess.Cocos2NativeBridge;
import com.tencent.k12gy.module.cocos.subprocess.Native2CocosBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动课（cocos）中的录音评测：开始、结束录音，把结果回调给游戏
 * <p>
 * Results reach the game as script calls: window.onRecordResult(json) with the
 * {retCode, errMessage, data} envelope of Cocos2NativeBridge (data: qid, score, url, sessionId,
 * response), window.onRecordStop() when silence ended the recording, and
 * window.onRecordVolume(volume) while recording.
 */
public class LiveSpeechInvokeController {
    private static final String TAG = "LiveSpeechInvokeController";
    private SpeechController speechController;

    /**
     * Handles the start ("params_text", "params_qid", "params_type") and stop events; the
     * controller is made on the first start, for that activity.
     */
    public void invokeAudioEvaluate(Activity activity, String event, Bundle bundle) {
        LogUtil.logI(TAG, "invokeAudioEvaluate " + event);
        // equals is called on the constants, so a null event matches neither branch and is
        // ignored.
        if (CocosEvent.INSTANCE.getSTARTRECORDING().equals(event)) {
            if (speechController == null) {
                speechController = new SpeechController(activity);
                speechController.setEvaluateCallback(evaluateCallback);
            }
            // A repeated start reuses the existing controller even if a different activity is
            // passed. Bundle.getInt yields 0 for a missing qid or type.
            speechController.startEvaluate(bundle.getString("params_text"), bundle.getInt("params_qid"),
                    bundle.getInt("params_type"));
        } else if (CocosEvent.INSTANCE.getSTOPRECORDING().equals(event) && speechController != null) {
            speechController.stopEvaluate();
        }
    }

    public void onDestroy() {
        if (speechController != null) {
            speechController.onDestroy();
            speechController = null;
        }
    }

    private static void sendResult(int retCode, String errMessage, JSONObject data) {
        // The result text is pasted straight into the script as the argument of onRecordResult, so
        // it reaches the game as a literal object.
        String result = Cocos2NativeBridge.instance.resultBuilder(retCode, errMessage, data == null ? null : data.toString(), null);
        Native2CocosBridge.instance.callCocosMethod("javascript:window.onRecordResult(" + result + ")");
    }

    private final SpeechController.EvaluateCallback evaluateCallback = new SpeechController.EvaluateCallback() {
        @Override
        public void onRecordError(String msg) {
            sendResult(-1, "record error " + msg, null);
        }

        @Override
        public void onStopByVad() {
            Native2CocosBridge.instance.callCocosMethod("javascript:window.onRecordStop()");
        }

        @Override
        public void onUploadSuccess(int qid, int score, String zipUrl, String sessionId, String response) {
            JSONObject data = new JSONObject();
            try {
                // With Android's JSONObject, putting a null value removes the key, so a null url,
                // sessionId or response is simply absent from data.
                data.put("qid", qid).put("score", score).put("url", zipUrl).put("sessionId", sessionId).put("response", response);
            } catch (JSONException ignore) {
            }
            sendResult(0, "", data);
        }

        @Override
        public void onUploadError(int score, String zipUrl, String sessionId, String msg, String response) {
            // Only msg reaches the game. The score, url, sessionId and response are dropped, and
            // retCode is -1 as for a record error.
            sendResult(-1, msg, null);
        }

        @Override
        public void onVolumeChange(int volume) {
            Native2CocosBridge.instance.callCocosMethod("javascript:window.onRecordVolume(" + volume + ")");
        }
    };
}
