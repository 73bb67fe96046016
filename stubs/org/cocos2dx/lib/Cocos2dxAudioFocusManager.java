// Stand-in for the Cocos2d-x engine's audio focus manager: asks Android for music audio focus while
// the game runs and gives it back when paused.
package org.cocos2dx.lib;

import android.content.Context;
import android.media.AudioManager;

public class Cocos2dxAudioFocusManager {
    private static final AudioManager.OnAudioFocusChangeListener listener = focusChange -> { };

    public static boolean registerAudioFocusListener(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public static void unregisterAudioFocusListener(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.abandonAudioFocus(listener);
    }
}
