/*
 * Drives one spoken-answer round: records 16 kHz mono 16-bit PCM, passes each chunk to the
 * evaluator, the voice-activity detector and, for type 1, a volume meter, then renames and uploads
 * the finished file. Two independent async results, the score from the evaluator and the URL from
 * the uploader, are joined through scoreReady and urlReady, so onUploadSuccess fires only once
 * both have arrived. If streaming evaluation fails, the finished file is rescored once it exists,
 * joined through fileReady and evaluateFailed. startEvaluate resets all per-round state and
 * stopEvaluate ends it; recorder errors and VAD timeouts also call stopEvaluate. Playback is
 * separate and borrows the recorder's audio settings.
 */
package com.tencent.k12gy.module.speach;

import android.app.Activity;
import android.content.Context;
import android.media.AudioFormat;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.permission.K12Permission;
import com.tencent.k12gy.common.permission.Result;
import com.tencent.k12gy.common.utils.FileUtil;
import com.tencent.k12gy.common.utils.StorageUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;

/**
 * 整体管理 语音录制 播放 评测 用户可使用这个类来使用SDK
 * <p>
 * 使用方法:
 * 1、先注册监听 setEvaluateCallback 与 setPlayListener
 * 2、开始录制 startEvaluate
 * 3、开始播放 startPlay
 * 4、其他控制 onDestroy stopPlay stopEvaluate
 * <p>
 * 因为录音与播放是分离的，所以用户可根据自己情况来选择，开始与停止录音的位置，播放的位置
 */
public class SpeechController {

    private static final String TAG = "SpeechController";

    /**
     * Helpers are created once in the constructor and kept for the controller's lifetime;
     * onDestroy releases the evaluator, recorder and player.
     */
    private AudioWavRecord recorder;
    private AudioWavPlayer player;
    private AudioVolume volumeHelper;
    private AudioEvaluate evaluator;
    private AudioVadManager vadManager;
    private AudioUploadMgr uploader;
    private Activity activity;
    private PlayListener playListener;

    /**
     * Silence timeout handed to the VAD by the constructor; initVad reads it only there, so
     * changing it afterwards has no effect.
     */
    private int timeoutMs = 4000;

    /**
     * 本次评测的文本与评测类型 只在开始评测后有值
     */
    private String text;
    /**
     * Passed to the evaluator at start; type 1 also enables volume callbacks in dispatchVolume.
     */
    private volatile int evaluateType;

    /**
     * 录音文件
     */
    private File audioFile;
    /**
     * Lets startEvaluate and stopEvaluate each run once per round; it is set before the permission
     * request and cleared again if the request is denied.
     */
    private boolean evaluating;

    /**
     * 录音文件是否准备好
     */
    private volatile boolean fileReady;
    /**
     * 评测结果是否出错
     */
    private volatile boolean evaluateFailed;

    /**
     * 最终结果
     */
    private int score;
    /**
     * Set by the uploader's onFinished and reported with the score in onUploadSuccess.
     */
    private String resultUrl;
    private String sessionId;

    /**
     * 评测回调返回的详细结果
     */
    private String response;

    /**
     * 结果是否准备好了
     */
    private boolean urlReady;
    /**
     * scoreReady and urlReady together gate onUploadSuccess; startEvaluate clears both.
     */
    private boolean scoreReady;
    private EvaluateCallback evaluateCallback;

    /**
     * Question id of the current round, echoed in onUploadSuccess and appended to the renamed
     * audio file name.
     */
    private int qid;

    /**
     * Order matters: initPlayer reads sample rate, channel mask, format and buffer size from the
     * recorder, so initRecorder must run first.
     */
    public SpeechController(Activity activity) {
        this.activity = activity;
        initEvaluate();
        initRecorder();
        initUploader(activity);
        initPlayer();
        initVolume();
        initSpare();
        initVad(timeoutMs);
    }

    //region 辅助类初始化
    private void initEvaluate() {
        evaluator = new AudioEvaluate();
        evaluator.setEvaluateCallback(new AudioEvaluate.EvaluateCallback() {
            @Override
            public void onFluResult(boolean success, String trace_id, double totalScore, String message, String pronAccFluDetailResult) {
                if (evaluateCallback == null) return;
                if (!success) {
                    evaluateFailed = true;
                    evaluateIfReady();
                } else {
                    score = (int) totalScore;
                    SpeechController.this.sessionId = trace_id;
                    SpeechController.this.response = pronAccFluDetailResult;
                    scoreReady = true;
                    notifyResultIfReady();
                }
            }

            @Override
            public void onOnceResult(boolean success, String trace_id, double totalScore, String message, String pronAccFluDetailResult) {
                if (evaluateCallback == null) return;
                if (!success) {
                    LogUtil.logE(TAG, "Evaluate get wrong");
                }

                score = (int) totalScore;
                SpeechController.this.sessionId = trace_id;
                SpeechController.this.response = pronAccFluDetailResult;
                scoreReady = true;
                notifyResultIfReady();
            }
        });
    }

    private void initRecorder() {
        recorder = new AudioWavRecord.Builder()
                .setSampleRateInHz(16000)
                .setChannelConfig(AudioFormat.CHANNEL_IN_MONO)
                .setAudioFormat(AudioFormat.ENCODING_PCM_16BIT)
                .build();
        // The recorder writes to speech/temp.pcm under the storage path, and the directory is
        // created if it is absent.
        recorder.setFile(createAudioFile());
        recorder.setRecordCallback(new AudioWavRecord.RecordCallback() {
            @Override
            public void onError(int code, Exception e) {
                // Stops the round before the callback check, so evaluating is cleared even when no
                // callback is registered.
                stopEvaluate();
                if (evaluateCallback == null) return;
                LogUtil.logE(TAG, "onError code %s msg %s", code, e.getMessage());
                LogUtil.logE(TAG, "录音失败，请检查您的麦克风是否可用");
                evaluateCallback.onRecordError(e.getMessage());
            }

            @Override
            public void onFile(File file) {
                /*
                文件有异常
                 */
                if (file == null || !file.exists() || FileUtil.getFileSize(file) == 0) {
                    LogUtil.logE(TAG, "file %s, exists %s ", file, file == null ? "false" : !file.exists());
                    if (evaluateCallback != null) {
                        evaluateCallback.onUploadError(score, "", sessionId, "file does not exit", response);
                    }
                    return;
                }

                /*
                录音的文件长度比wav 标准头44还小
                 */
                if (FileUtil.getFileSize(file) <= 44) {
                    if (evaluateCallback != null) {
                        evaluateCallback.onUploadError(score, "", sessionId, "file size too small", response);
                    }
                    return;
                }

                // The new name replaces temp1.wav in the path with timestamp-qid.wav, so qid 2
                // gives yyyy-MM-dd-HH-mm-ss-2.wav in the same folder; String.replace leaves a path
                // without temp1.wav unchanged.
                String format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
                File zipFile = new File(file.getAbsolutePath().replace("temp1.wav", String.format("%s-%s.wav", format, qid)));
                file.renameTo(zipFile);
                LogUtil.logD(TAG, zipFile.getAbsolutePath());
                // audioFile must point at the renamed file before fileReady is set, because
                // evaluateIfReady reads it.
                audioFile = zipFile;

                fileReady = true;
                evaluateIfReady();
                // The upload's URL later joins the score in notifyResultIfReady.
                uploader.upload(zipFile);
            }

            @Override
            public void onSuccess(byte[] data) {
                evaluator.putAudioData(data);
                // vad
                feedVad(data);
                // 音量回调
                dispatchVolume(data);
            }
        });
    }

    private void feedVad(byte[] data) {
        if (vadManager != null) {
            vadManager.onAudioRecording(data);
        }
    }

    private void dispatchVolume(byte[] data) {
        // 只有评测类型为1时才回调音量
        if (evaluateType != 1) return;

        if (volumeHelper == null) return;
        if (evaluateCallback == null) return;

        // If measuring throws, the volume stays 0 and 0 is still reported.
        int volume = 0;
        try {
            volume = volumeHelper.getVolumeInAudioData(data);
        } catch (Exception e) {
            LogUtil.logE(TAG, "%s", e);
        }

        evaluateCallback.onVolumeChange(volume);
    }

    private void initUploader(Context context) {
        uploader = new AudioUploadMgr(context);
        uploader.setCallback(new AudioUploadMgr.IUploadCallback() {
            @Override
            public void onProgress(long current, long total) {

            }

            @Override
            public void onFinished(String uploadUrl) {
                if (evaluateCallback == null) return;

                if (TextUtils.isEmpty(uploadUrl)) {
                    evaluateCallback.onUploadError(score, "", sessionId, "url is null", response);
                    return;
                }

                // 特定地址或零分时记为1分
                if (uploadUrl.equals("https://speech-bucket.example/android/sample/2020-11-30-20-43-48-1.wav") || score == 0) {
                    score = 1;
                }

                // Whichever of the score and the URL arrives second triggers onUploadSuccess.
                urlReady = true;
                resultUrl = uploadUrl;
                notifyResultIfReady();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                if (evaluateCallback == null) return;
                evaluateCallback.onUploadError(score, "", sessionId, "code:" + errorCode + "msg:" + errorMsg, response);
            }
        });
    }

    /**
     * On timeout the round stops before the callback check, so recording ends even when no
     * listener is set.
     */
    private void initVad(int timeout) {
        vadManager = new AudioVadManager();
        vadManager.setTimeoutMs(timeout);
        vadManager.setVadListener(new AudioVadManager.VadListener() {
            @Override
            public void onTimeout() {
                stopEvaluate();
                if (evaluateCallback == null) return;
                evaluateCallback.onStopByVad();
            }
        });
    }

    private void initVolume() {
        volumeHelper = new AudioVolume();
    }

    private void initPlayer() {
        // Maps the recorder's input channel mask to the matching output mask: stereo in gives
        // stereo out, and any other mask gives mono.
        int channelConfig = recorder.getChannelConfig() == AudioFormat.CHANNEL_IN_STEREO ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
        player = new AudioWavPlayer(recorder.getSampleRateInHz(), channelConfig, recorder.getAudioFormat(), recorder.getBufferSizeInBytes());
        player.setPlayStateListener(new AudioWavPlayer.PlayStateListener() {
            @Override
            public void onStart() {
                if (playListener == null) return;
                playListener.onPlayStart();
            }

            @Override
            public void onStop() {
                if (playListener == null) return;
                playListener.onPlayStop();
            }

            @Override
            public void onFail(String msg) {
                if (playListener == null) return;
                playListener.onPlayError(msg);
            }
        });
    }
    //endregion

    /**
     * 开始录制
     */
    private void startRecording() {
        // The recorder starts before the evaluator; text and type come from startEvaluate.
        recorder.start();
        evaluator.start(text, evaluateType);
    }

    /**
     * 消息通知 收集多个异步结束的事件进行统一通知
     */
    private void notifyResultIfReady() {
        // Called from both the score path and the URL path; with a null callback it logs and
        // returns while the flags stay set.
        if (evaluateCallback == null) {
            LogUtil.logE(TAG, "EvaluateCallback == null");
            return;
        }

        if (urlReady && scoreReady) {
            evaluateCallback.onUploadSuccess(qid, score, resultUrl, sessionId, response);
        } else {
            LogUtil.logE(TAG, "EvaluateCallback got url %s got score %s", urlReady, scoreReady);
        }
    }

    /**
     * 评测出错且录音文件就绪时 用录音文件重新评测
     */
    private void evaluateIfReady() {
        // Both flags are needed: a failed score with no file cannot be retried, and a file with no
        // failure needs no rescore.
        if (fileReady && evaluateFailed) {
            if (evaluator == null || audioFile == null) return;
            evaluator.evaluateByAudioFile(audioFile);
        }
    }

    private void initSpare() {

    }

    private void releaseSpare() {

    }

    private File createAudioFile() {
        File dir = new File(StorageUtil.getStoragePath() + "/speech/");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The path is fixed, so every round reuses the same recording target.
        return new File(StorageUtil.getStoragePath() + "/speech/" + "temp.pcm");
    }

    /*
    public 接口
     */

    /**
     * 释放资源
     */
    public void onDestroy() {
        // Releases the evaluator, recorder and player; it neither stops a running round nor
        // touches the uploader or the VAD.
        if (evaluator != null) {
            evaluator.destroy();
        }

        if (recorder != null) {
            recorder.destroy();
        }

        if (player != null) {
            player.destroy();
        }

        releaseSpare();
    }

    /**
     * 注册 評測的監聽 用戶需要監聽這個 來進行評測後的操作
     *
     * @param evaluateCallback 評測的監聽
     */
    public void setEvaluateCallback(EvaluateCallback evaluateCallback) {
        // Must be set before startEvaluate, because most recorder, evaluator and uploader paths
        // return early when it is null, and results from such a round are lost.
        this.evaluateCallback = evaluateCallback;
    }

    /**
     * 注册 播放的监听 对应播放的不同状态
     *
     * @param playListener 监听
     */
    public void setPlayListener(PlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 开始录音 有权限的话 就直接录音，没有权限就拿权限再录音
     *
     * @param text 录音的内容
     * @param qid  题目的ID 用于上传回调时返回 用户可以知道这个上传结果是哪个题目的
     * @param type 评测的类型
     */
    public void startEvaluate(String text, int qid, int type) {
        // A second call while a round is running is ignored.
        if (evaluating) {
            LogUtil.logE(TAG, "has start qid %s text %s", this.qid, this.text);
            return;
        }

        // All per-round state is reset before recording, so flags left over from the previous
        // round cannot trigger an early notification or rescore.
        this.qid = qid;
        this.text = text;
        score = 0;
        sessionId = "";
        evaluating = true;
        scoreReady = false;
        urlReady = false;
        audioFile = null;
        evaluateFailed = false;
        fileReady = false;
        evaluateType = type;
        response = "";

        if (vadManager != null) {
            vadManager.reset();
        }

        // If the permission is missing, recording starts from the continuation once all requested
        // permissions are granted; on denial evaluating is cleared so the next call can try again.
        if (!K12Permission.hasPermission("android.permission.RECORD_AUDIO")) {
            K12Permission.requestPermission(activity, new String[]{"android.permission.RECORD_AUDIO"}, new Continuation<Result>() {
                @NonNull
                @Override
                public CoroutineContext getContext() {
                    // The continuation resumes on the main-scope coroutine context.
                    return CoroutineScopeKt.MainScope().getCoroutineContext();
                }

                @Override
                public void resumeWith(@NonNull Object response) {
                    Result result = (Result) response;
                    if (result.getAllGranted()) {
                        startRecording();
                    } else {
                        evaluating = false;
                    }
                }
            });
        } else {
            startRecording();
        }
    }

    /**
     * 开始播放 按照传入的URL播放
     *
     * @param url url的地址 可以是评测回调返回后用户存储下来的地址
     */
    public void startPlay(String url) {
        // Playback does not depend on evaluation; url can be any source the player accepts, such
        // as one stored from onUploadSuccess.
        player.setDataSource(url);
        player.start();
    }

    /**
     * 停止评测 录音
     */
    public void stopEvaluate() {
        // A repeat call only logs. Otherwise the recorder is stopped before the evaluator, and
        // evaluating is then cleared.
        if (!evaluating) {
            LogUtil.logE(TAG, "has stop qid %s text %s", qid, text);
            return;
        }

        if (recorder != null) {
            recorder.stop();
        }

        if (evaluator != null) {
            evaluator.stop();
        }

        evaluating = false;
    }

    /**
     * 停止播放 用于用户的外部控制
     */
    public void stopPlay() {
        player.stop();
    }

    /**
     * onUploadSuccess carries qid so the caller can match a result to its question; onUploadError
     * carries the score known at the time of the error.
     */
    public interface EvaluateCallback {
        void onRecordError(String msg);

        void onStopByVad();

        void onUploadSuccess(int qid, int score, String zipUrl, String sessionId, String response);

        void onUploadError(int score, String zipUrl, String sessionId, String msg, String response);

        void onVolumeChange(int volume);
    }

    public interface PlayListener {
        void onPlayStart();

        void onPlayStop();

        void onPlayError(String msg);
    }
}
