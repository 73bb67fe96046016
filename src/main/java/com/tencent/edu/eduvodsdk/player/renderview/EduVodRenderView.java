package com.tencent.edu.eduvodsdk.player.renderview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container the player draws into: the player's video view is its content, and overlays (such as
 * the captured last frame) are added above it.
 */
public class EduVodRenderView extends FrameLayout {
    private View contentView;

    public EduVodRenderView(Context context) {
        super(context);
    }

    public EduVodRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the previous content view; the new one fills the container below any overlay.
     */
    public void setContentView(View view) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
