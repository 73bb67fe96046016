/*
 * Dialog base class that ties each instance to the Context it was built with, and guards show and
 * dismiss against an Activity that is finishing or destroyed. Every constructor registers the
 * dialog with that context when the context implements IDialogRegister. dismiss then unregisters
 * it and clears the field, unless release was called first. release sets the flag before
 * cancelling, so the dismiss that the cancel triggers closes the window without unregistering.
 */
package com.tencent.k12gy.common.view.dialog;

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
    private boolean released = false;

    /**
     * Keeps the context for dismiss's Activity check. A context without IDialogRegister is only
     * logged, not rejected.
     */
    private void attachToContext(Context context) {
        this.context = context;
        if (context instanceof IDialogRegister) {
            ((IDialogRegister) context).registerDialog(this);
        } else {
            LogUtil.logE(TAG, "context is not BaseActivity");
        }
    }

    private void detachFromContext() {
        if (context != null && context instanceof IDialogRegister) {
            ((IDialogRegister) context).unregisterDialog(this);
        } else {
            LogUtil.logE(TAG, "context is not BaseActivity");
        }
        // After this runs, a later dismiss sees a null context and goes straight to super.dismiss,
        // with no Activity check.
        context = null;
    }

    public BaseDialog(Context context) {
        super(context);
        attachToContext(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        attachToContext(context);
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        attachToContext(context);
    }

    /**
     * 重写dismiss，增加activity是否可用的判断
     */
    @Override
    public void dismiss() {
        try {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // isDestroyed exists only from API 17, so older devices can check only
                // isFinishing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        super.dismiss();
                    }
                } else {
                    if (!activity.isFinishing()) {
                        super.dismiss();
                    }
                }
            } else {
                super.dismiss();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.logE(TAG, e.getMessage());
        }
        if (!released) {
            detachFromContext();
        }
    }

    public void release() {
        released = true;
        this.cancel();
    }

    @Override
    public void show() {
        // Uses the Dialog's own context, which the theme may have wrapped, rather than the field
        // set at construction.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // An Activity passes through unchanged. A ContextThemeWrapper is unwrapped one level, and
        // any other context makes show return without displaying.
        if (context instanceof Activity) {
        } else if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) context).getBaseContext();
            if (!(context instanceof Activity)) {
                return;
            }
        } else {
            return;
        }

        final Activity activity = (Activity) context;
        try {
            // Only isFinishing is checked here, whereas dismiss also checks isDestroyed on newer
            // APIs.
            if (!activity.isFinishing()) {
                super.show();
            }
        } catch (Exception e) {
            LogUtil.logE(TAG, e.getLocalizedMessage());
            e.printStackTrace();
        }
    }
}
