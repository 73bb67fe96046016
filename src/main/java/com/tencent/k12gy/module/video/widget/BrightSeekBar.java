/*
 * Seek bar that shows and changes the current Activity window's brightness on a 0–100 progress
 * scale. updateUI reads the window's screenBrightness into originalBrightness and moves the bar.
 * The listener then writes progress/100 back through ScreenBrightnessUtil, except when the window
 * follows the system and the change did not come from the user.
 */
package com.tencent.k12gy.module.video.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.tencent.k12gy.R;

public class BrightSeekBar extends FunctionSeekBar {


    /** 当前窗口的亮度值，-1 表示跟随系统 */
    private float originalBrightness = 0f;

    public BrightSeekBar(Context context) {
        super(context);
        initView();
    }

    public BrightSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLeftImage(R.drawable.icon_bright_min);
        setRightImage(R.drawable.icon_bright_max);
        setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Also runs for programmatic setSeekBarProgress calls from updateUI, which fromUser
                // tells apart from a drag.
                applyBrightness(progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Runs after the listener is attached, so this first progress set passes through
        // applyBrightness with fromUser false.
        updateUI();
    }

    /** 设置屏幕亮度*/
    private void applyBrightness(int progress, boolean fromUser) {
        // 当前上下文不是activity，不设置亮度
        if (!(getContext() instanceof Activity)) {
            return;
        }
        // 亮度跟随系统设置时，只有用户拖动才设置亮度值
        if (originalBrightness == -1f && !fromUser) {
            // A window that follows the system (-1) is left so by updateUI's progress; a drag
            // gives it a brightness of its own.
            return;
        }
        // Example: progress 45 sets 0.45, and progress 0 becomes 0.01 after the utility's clamp.
        ScreenBrightnessUtil.setActivityScreenBrightness(((Activity) getContext()).getWindow(), progress / 100f);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Refreshes the bar whenever this view or an ancestor changes visibility, so a reopened
        // panel shows the window's current value.
        updateUI();
    }

    @Override
    public void updateUI() {
        WindowManager.LayoutParams params = ((Activity) getContext())
                .getWindow().getAttributes();
        originalBrightness = params.screenBrightness;
        // A window brightness of 0.305 gives progress 30 after truncation; with -1, a system
        // setting of 128 gives 128/255 ≈ 0.502, so progress 50.
        setSeekBarProgress((int)(100 * (originalBrightness == -1f ?
                ScreenBrightnessUtil.getSystemScreenBrightness(getContext().getContentResolver()) :
                originalBrightness)));
    }
}
