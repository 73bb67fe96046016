/*
 * Exercises SpeechController from three buttons: start a round with a fixed line of text, question
 * id 2 and type 1, stop it, and play the last uploaded recording. The evaluate callback keeps the
 * URL from onUploadSuccess for the play button and logs results and volume, while the play
 * listener only logs. The controller is created in onCreate and released in onDestroy.
 */
package com.tencent.k12gy.module.speach;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.log.LogUtil;

public class SpeechTestActivity extends AppCompatActivity {
    private SpeechController speechController;
    /**
     * Set by onUploadSuccess; it stays null until the first successful round, and startPlay
     * receives it as it is.
     */
    private String audioUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speech_test);
        speechController = new SpeechController(this);

        Button btnBeginSpeech = findViewById(R.id.btn_begin_speech);
        btnBeginSpeech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 is what makes the controller deliver onVolumeChange during recording.
                speechController.startEvaluate("床前明月光", 2, 1);
            }
        });

        findViewById(R.id.btn_stop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechController.stopEvaluate();
            }
        });

        findViewById(R.id.btn_start_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speechController.startPlay(audioUrl);
            }
        });

        // Registered in onCreate, so it is in place before any click can start a round.
        speechController.setEvaluateCallback(new SpeechController.EvaluateCallback() {
            @Override
            public void onRecordError(String msg) {

            }

            @Override
            public void onStopByVad() {

            }

            @Override
            public void onUploadSuccess(int qid, int score, String zipUrl, String sessionId, String response) {
                LogUtil.logD("onUploadSuccess", "url %s score %s payload %s", zipUrl, score, response);
                audioUrl = zipUrl;
            }

            @Override
            public void onUploadError(int score, String zipUrl, String sessionId, String msg, String response) {
                LogUtil.logD("onUploadError", "url %s score %s payload %s", zipUrl, score, response);
            }

            @Override
            public void onVolumeChange(int volume) {
                LogUtil.logI("onVolumeChange", "onVolumeChange %s", volume);
            }
        });

        speechController.setPlayListener(new SpeechController.PlayListener() {
            @Override
            public void onPlayStart() {
                LogUtil.logD("SPeech", "onPlayStart");
            }

            @Override
            public void onPlayStop() {
                LogUtil.logD("SPeech", "onPlayStop");
            }

            @Override
            public void onPlayError(String msg) {
                LogUtil.logD("SPeech", "onPlayError");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the controller's evaluator, recorder and player after the activity's own
        // teardown.
        speechController.onDestroy();
    }

}
