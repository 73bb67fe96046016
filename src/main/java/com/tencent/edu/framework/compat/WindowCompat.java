/*
 * Reads and sets status bar behaviour through the window's layout flags and the decor view's
 * system UI visibility. The setters OR in or mask out single bits, so visibility flags set
 * elsewhere are kept.
 */
package com.tencent.edu.framework.compat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class WindowCompat {

    /**
     * True when the content is laid out under the status bar.
     */
    public static boolean isStatusBarTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // Either the translucent status window flag or a layout-fullscreen request counts as
        // translucent.
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static void setStatusBarTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for the transparent status bar colour set
        // below to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status bar icons (for a light bar) when dark is true; returns whether it was applied.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's own status bar dimension by name. An id of 0 means the resource
        // is absent, and the height is then reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
