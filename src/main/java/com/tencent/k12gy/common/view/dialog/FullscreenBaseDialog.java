/*
 * Shows a dialog full screen with the navigation bar hidden. The window is made non-focusable
 * before it is shown, the system UI flags are applied after `super.show()`, and focusability is
 * restored at the end. The cached `mWindow` is shared by `show()` and the helper methods. A
 * visibility listener puts the hidden-bar flags back whenever the system UI changes.
 */
package com.tencent.k12gy.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏dialog基类
 */
public class FullscreenBaseDialog extends BaseDialog {

    /**
     * Field initializers run after the `super` constructor returns, so `getWindow()` here reads
     * the window that the dialog's constructor has already created.
     */
    private Window mWindow = getWindow();

    public FullscreenBaseDialog(Context context) {
        super(context);
    }

    public FullscreenBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FullscreenBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 恢复窗口可获取焦点
     */
    private void clearFullscreenFlag(Window window) {
        // Removes only `FLAG_NOT_FOCUSABLE`, so after `show()` the dialog can take focus and
        // keyboard input again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * 设置窗口不可获取焦点，避免显示时弹出虚拟按键
     */
    private void setFullscreenFlag(Window window) {
        // The value and the mask are the same flag, so only that bit is set and the other window
        // flags stay as they are.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public void hideNavigationBar(final Window window) {
        // Only `HIDE_NAVIGATION` is applied right away. The fuller `uiOptions` set below takes
        // effect after the first system UI visibility change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // On API 19 and above the set includes `IMMERSIVE_STICKY`. Below 19 it uses `LOW_PROFILE`
        // instead. The `?:` operator binds more loosely than `|`, so each branch is the whole OR
        // chain.
        final int uiOptions = Build.VERSION.SDK_INT >= 19 ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        // Whenever the bars reappear (for example after a swipe from the edge), the listener
        // writes `uiOptions` back to the decor view, which hides them again.
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        window.getDecorView().setSystemUiVisibility(uiOptions);
                    }
                }
        );
    }

    @Override
    public void show() {
        // The flag must be set before `super.show()` so the window first appears without taking
        // focus. The bar flags need the decor view that `show()` attaches.
        setFullscreenFlag(mWindow);
        super.show();
        hideNavigationBar(mWindow);
        clearFullscreenFlag(mWindow);
    }
}
