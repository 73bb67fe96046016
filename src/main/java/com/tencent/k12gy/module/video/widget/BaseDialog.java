/*
 * Dialog that registers with its construction context when that context implements
 * IDialogRegister, and avoids showing or dismissing against an Activity that is finishing. Every
 * constructor funnels into registerWithContext, and dismiss later unregisters the dialog and
 * clears the stored context unless release ran first. show checks the dialog's own getContext
 * instead, and unwraps one ContextThemeWrapper layer to reach the Activity.
 */
package com.tencent.k12gy.module.video.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.tencent.k12gy.common.log.LogUtil;

public class BaseDialog extends Dialog {
    private static final String TAG = "BaseDialog";
    private Context context = null;
    /**
     * Set by release so that the dismiss reached through cancel skips unregistering.
     */
    private boolean released = false;

    public BaseDialog(Context context) {
        super(context);
        registerWithContext(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        registerWithContext(context);
    }

    protected BaseDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        registerWithContext(context);
    }

    private void registerWithContext(Context context) {
        this.context = context;
        if (context instanceof IDialogRegister) {
            ((IDialogRegister)context).registerDialog(this);
        }
        else
            LogUtil.logI(TAG, "context is not BaseActivity");
    }

    private void unregisterFromContext() {
        if (context == null || !(context instanceof IDialogRegister)) {
            LogUtil.logE(TAG, "context is not BaseActivity");
        }
        else
            ((IDialogRegister)context).unregisterDialog(this);
        // With the context cleared, a later dismiss skips the Activity checks and calls
        // super.dismiss directly.
        context = null;
    }

    @Override
    public void dismiss() {
        try {
            if (context instanceof Activity) {
                Activity a = ((Activity) context);
                // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                    if (!a.isDestroyed() && !a.isFinishing())
                        super.dismiss();
                }
                else {
                    if (!a.isFinishing())
                        super.dismiss();
                }
            } else
                super.dismiss();
        } catch (IllegalArgumentException e) {
            // Dismissing a window that is no longer attached can throw this; it is logged, and
            // unregistering still runs.
            LogUtil.logE(TAG, e.getMessage());
        }
        if (!released)
            unregisterFromContext();
    }

    /** 释放dialog*/
    public void release() {
        // Set before cancel, which ends in dismiss, so that dismiss sees it.
        released = true;
        cancel();
    }

    @Override
    public void show() {
        Context ctx = getContext();
        if (ctx == null)
            return;
        if (!(ctx instanceof Activity)) {
            /*
             * 这里需要特殊处理一下，
             * 如果是ContextThemeWrapper, 那么可以以这个包裹的原始类型为基准，尝试转换为Activity类型
             */
            if ((ctx instanceof ContextThemeWrapper)) {
                // Only one wrapper level is unwrapped; any other non-Activity context returns
                // without showing.
                ctx = ((ContextThemeWrapper) ctx).getBaseContext();
            } else {
                return;
            }
            if (!(ctx instanceof Activity)) {
                return;
            }
        }
        Activity activity = (Activity) ctx;
        try {
            // Any exception from super.show, such as a bad window token, is logged and the dialog
            // stays hidden.
            if (!activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            LogUtil.logE(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
