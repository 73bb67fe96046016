/*
 * Static helpers around Android brightness. Settings.System holds the device-wide adjustment mode
 * and the 0–255 brightness, while a Window's LayoutParams.screenBrightness overrides brightness
 * for that one window. saveCurrentScreenBrightMode stores the mode in a static field, and
 * restoreLastScreenBrightMode writes back whatever was last stored, or manual if nothing was
 * saved. Writing Settings.System needs the write-settings permission, and every write failure here
 * is swallowed.
 */
package com.tencent.k12gy.module.video.widget;

import android.content.ContentResolver;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.FloatRange;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ScreenBrightnessUtil {
    @Retention(RetentionPolicy.SOURCE)
    private @interface BrightnessMode {

    }

    private static int savedBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    private final static String SETTINGS_TAG = "ScreenBrightnessSetting";

    private static void setBrightnessMode(ContentResolver cr,
                                          @BrightnessMode int brightnessMode) {
        // Errors such as a SecurityException when write-settings access is missing are ignored,
        // and the mode stays unchanged.
        try {
            Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE,
                    brightnessMode);
        } catch (Exception e) {
        }
    }

    /** 获取当前系统屏幕亮度调节模式*/
    @SuppressWarnings("unused")
    public static int getScreenBrightnessMode(ContentResolver cr) {
        try {
            return Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        // Manual is also the answer when the setting cannot be read.
        return Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;
    }

    /** 获取系统屏幕当前的亮度*/
    @SuppressWarnings("unused")
    public static @FloatRange(from = 0f, to = 1.0f)
    float getSystemScreenBrightness(ContentResolver cr) {
        int value = 0;
        try {
            value = Settings.System.getInt(cr,
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 0f;
        }
        // Example: a stored value of 128 yields 128 / 255 ≈ 0.502, and a missing setting yields 0.
        return value / 255.0f;
    }

    /** 设置恢复到上一次保存的亮度调节模式*/
    public static void restoreLastScreenBrightMode(ContentResolver cr) {
        setBrightnessMode(cr, savedBrightnessMode);
    }

    /** 记录当前亮度调节模式*/
    public static void saveCurrentScreenBrightMode(ContentResolver cr) {
        savedBrightnessMode = getScreenBrightnessMode(cr);
    }

    /** 设置activity的亮度，仅影响当前activity*/
    public static float setActivityScreenBrightness(Window window,
            @FloatRange(from = 0.01, to = 1.0) float brightness) {
        // Clamping to 0.01–1.0 means the follow-system value -1 can never be set through here; 0
        // becomes 0.01 and 1.5 becomes 1.0.
        if (brightness > 1.0f) {
            brightness = 1.0f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        try {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.screenBrightness = brightness;
            window.setAttributes(layoutParams);
        } catch (Exception e) {
        }
        // The clamped value is returned even if applying it to the window failed.
        return brightness;
    }

    /** 设置为自动调节屏幕亮度*/
    @SuppressWarnings("unused")
    public static void setScreenBrightnessModeToAutomatic(ContentResolver cr) {
        @BrightnessMode int brightnessMode = getScreenBrightnessMode(cr);
        // Writes only when the mode differs, so an unchanged mode costs no settings write.
        if (brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            setBrightnessMode(cr,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        }
    }

    /** 设置为手动调节屏幕亮度*/
    public static void setScreenBrightnessModeToManual(ContentResolver cr) {
        @BrightnessMode int brightnessMode = getScreenBrightnessMode(cr);
        if (brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            setBrightnessMode(cr, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }
    }
}
