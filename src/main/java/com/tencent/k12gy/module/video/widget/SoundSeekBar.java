/*
 * Volume variant of FunctionSeekBar that only swaps in the sound icons. It sets no listener and no
 * updateUI, so moving the bar has no effect until a caller supplies a listener.
 */
package com.tencent.k12gy.module.video.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.k12gy.R;

public class SoundSeekBar extends FunctionSeekBar {

    public SoundSeekBar(Context context) {
        super(context);
        initView();
    }

    public SoundSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLeftImage(R.drawable.icon_sound_min);
        setRightImage(R.drawable.icon_sound_max);
    }
}
