package com.tencent.k12gy.module.video.widget;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in from transparent to opaque.
 */
public class ViewFadeInOut {
    public static void viewFadeIn(View view, int durationMs) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(durationMs);
        view.startAnimation(fadeIn);
    }
}
