/*
 * Shows one explanatory dialog, full width at the top of the screen, with a title and body text. A
 * single static instance is kept: showDialog dismisses any visible one and builds a new dialog on
 * the current activity, and dismissDialog dismisses and clears it.
 */
package com.tencent.k12gy.common.permission;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.common.view.dialog.BaseDialog;

public class PermissionTipsDialog extends BaseDialog {
    
    /**
     * Holds the last dialog shown and is null after dismissDialog; showDialog replaces it right
     * after dismissing the old one.
     */
    private static PermissionTipsDialog instance;

    private TextView titleView;
    
    private TextView contentView;

    public PermissionTipsDialog(Context context) {
        super(context);
        registerWithContext(context);
    }

    /**
     * Inflates the layout and looks up both text views inside the constructor, which setTitle and
     * setContent depend on.
     */
    private void registerWithContext(Context context) {
        View dialogView = View.inflate(context, com.tencent.k12gy.R.layout.dialog_permission_description, null);
        setContentView(dialogView);
        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.content_tv);
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            dialogWindow.setGravity(Gravity.TOP);
            dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
    }

    public static void dismissDialog() {
        if (null == instance) {
            return;
        }
        instance.dismiss();
        instance = null;
    }

    public static void showDialog(String title, String content) {
        if (null != instance && instance.isShowing()) {
            instance.dismiss();
        }
        Activity activity = K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity();
        instance = new PermissionTipsDialog(activity);
        instance.setTitle(title);
        instance.setContent(content);
        instance.show();
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
