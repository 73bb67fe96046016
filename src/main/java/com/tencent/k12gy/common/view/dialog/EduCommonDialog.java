/*
 * Dialog in CouponDialogStyle that wraps caller content in a shared frame with a close button. The
 * constructor inflates the frame and installs it as the window content. After that,
 * setContentView(View) appends views into the frame's inner content layout. Both the close button
 * and the back key call onCloseClicked, which is empty here and protected so subclasses can
 * override it.
 */
package com.tencent.k12gy.common.view.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.tencent.k12gy.R;

public class EduCommonDialog extends BaseDialog {
    protected View rootView;
    private ImageView closeButton;
    private LinearLayout contentLayout;
    private static final String TAG2 = "EduCommonDialog";

    public EduCommonDialog(Context context) {
        super(context, R.style.CouponDialogStyle);
        initView(context);
    }

    /**
     * This must run before any call to the overridden setContentView, because contentLayout stays
     * null until it is assigned here.
     */
    private void initView(Context context) {
        this.rootView = View.inflate(context, R.layout.dialog_common_layout, null);
        this.contentLayout = rootView.findViewById(R.id.dlg_content_layout);
        // the overridden setContentView only adds into the content layout, so the root goes to the base class
        super.setContentView(rootView);
        closeButton = rootView.findViewById(R.id.dlg_bottom_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first and then runs the hook, so an override sees the dialog already
                // closing.
                dismiss();
                onCloseClicked();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // The hook fires on key-down, and super keeps the default back handling, which cancels a
        // cancelable dialog when the key is released.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onCloseClicked();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onCloseClicked() {
    }

    public void setCloseIvVisible(int visibility) {
        closeButton.setVisibility(visibility);
    }

    @Override
    public void setContentView(View view) {
        // A null view is ignored, and repeated calls stack views in the content layout rather than
        // replacing the previous one.
        if (view != null) {
            contentLayout.addView(view);
        }
    }
}
