/*
 * Lowers the music stream to a tenth of its maximum and can later put back the level read just
 * before lowering. limitVolume stores the current level in a field that resumeVolume reads, so
 * resumeVolume should follow a limitVolume call; before any such call it sets the stream to zero.
 * Both go through setVolumeSafely, which opens the Do Not Disturb access settings screen on a
 * SecurityException instead of changing the volume.
 */
package com.tencent.k12gy.module.video.widget.screen.screencast;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import com.tencent.k12gy.common.log.LogUtil;

/**
 * 音量控制类，用于限制音量以及恢复原来的音量
 */
public class AudioVolController {

    private static final String TAG = "AudioVolController";
    /**
     * 最大音量
     */
    private int maxVolume;
    private int limitedVolume;
    /**
     * 原始音量，恢复音量时使用
     */
    private int originalVolume;

    private AudioManager audioManager;

    private Context context;

    public AudioVolController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.context = context;
    }

    /**
     * 未获得免打扰模式的访问权限时，跳转到设置页申请
     */

    private void requestNotificationPolicyAccess() {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The access check exists only from API 23, so on older systems nothing is opened.
        if (Build.VERSION.SDK_INT >= 23 &&
                !mNotificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            context.startActivity(intent);
        }
    }

    private void setVolumeSafely(int volume){
        try {
            // Flag 0 changes the level without showing the system volume panel or playing a sound.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }catch (SecurityException e){
            requestNotificationPolicyAccess();
        }

    }


    /**
     * 限制音量为最大音量的10%
     */
    public void limitVolume(){
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The cast truncates toward zero: a maximum of 15 gives 1, and any maximum below 10 gives
        // 0, which silences the stream.
        limitedVolume = (int)(maxVolume * 0.1);
        setVolumeSafely(limitedVolume);
        LogUtil.logI(TAG,"limitVolume :" + limitedVolume + " maxVolume: " + maxVolume +
                " OriginalVolume: " + originalVolume + " nowVolume:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * 恢复音量
     */
    public void resumeVolume(){
        setVolumeSafely(originalVolume);
        LogUtil.logI(TAG, "resumeVolume " + originalVolume);
    }
}
