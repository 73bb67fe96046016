/*
 * Runs a repeating reminder: a runnable posted to the UI thread handler shows EyeRemindDialog
 * after a fixed delay. The dialog's OK callback posts the same runnable again, so the next
 * countdown starts only after the user confirms. init() starts the first countdown and subscribes
 * to the app's background and foreground events. Going to the background dismisses any open dialog
 * and removes the pending runnable. Returning to the foreground restarts the countdown only when
 * the saved setting is on.
 */
package com.tencent.k12gy.module.user.setting.eyeremind;

import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.module.user.setting.SettingUtil;

public class EyesProtectController {
    private EyeRemindDialog remindDialog;
    /**
     * 40 × 60 × 1000 = 2,400,000 ms; the L suffix makes the product a long.
     */
    private static final long REMIND_INTERVAL = 40 * 60 * 1000L; // 40分钟
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile EyesProtectController instance = null;

    public static EyesProtectController getInstance() {
        if (instance == null) {
            synchronized (EyesProtectController.class) {
                if (instance == null) {
                    instance = new EyesProtectController();
                }
            }
        }
        return instance;
    }

    public static boolean getIsOpenEyeProtect() {
        return SettingUtil.getIsOpenEyesProtect();
    }

    public static void setIsOpenEyeProtect(boolean isOpenEyeProtect) {
        SettingUtil.saveIsOpenEyesProtect(isOpenEyeProtect);
    }

    public void init() {
        EventObserver backgroundListener = new EventObserver() {
            @Override
            public void onEvent(String eventName, Object param) {
                stopTimer();
            }
        };

        EventObserver foregroundListener = new EventObserver() {
            @Override
            public void onEvent(String eventName, Object param) {
                if (getIsOpenEyeProtect()) {
                    startTimer();
                }
            }
        };

        // The first countdown starts here before the observers are registered, and it does not
        // check the saved setting.
        startTimer();

        EventMgr.getInstance().addEventObserver("ev_InBackground", backgroundListener);
        EventMgr.getInstance().addEventObserver("ev_InForeground", foregroundListener);

    }

    public void startTimer() {
        ThreadMgr.getInstance().getUIThreadHandler().postDelayed(remindRunnable, REMIND_INTERVAL);
    }

    public void stopTimer() {
        // Dismissing the dialog here skips its OK callback, so no new countdown is queued; only
        // the foreground event restarts it.
        if (remindDialog != null && remindDialog.isShowing()) {
            remindDialog.dismiss();
        }
        ThreadMgr.getInstance().getUIThreadHandler().removeCallbacks(remindRunnable);
    }

    private Runnable remindRunnable = new Runnable() {
        @Override
        public void run() {
            // A new dialog is built on each run, bound to whichever activity is current when the
            // delay ends.
            remindDialog = new EyeRemindDialog(K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity(),
                    new EyeRemindDialog.OnClickListener() {
                        @Override
                        public void onClicked() {
                            // 当用户点击确定的时候，就开启下一次轮回计算
                            ThreadMgr.getInstance().getUIThreadHandler().postDelayed(remindRunnable, REMIND_INTERVAL);
                        }
                    });
            remindDialog.show();
        }
    };

}
