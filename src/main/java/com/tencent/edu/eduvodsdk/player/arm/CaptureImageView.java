package com.tencent.edu.eduvodsdk.player.arm;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a captured frame over the render view (while paused, or while a new definition loads).
 */
public class CaptureImageView extends ImageView {
    public CaptureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
