/*
 * Shows a reminder dialog that the user cannot cancel, picks its layout from the current
 * activity's orientation, and reports the OK tap to a listener passed in by the caller. The
 * constructor stores the listener before it builds the views, so the button handler always has one
 * to call. The handler dismisses the dialog first and calls the listener after.
 */
package com.tencent.k12gy.module.user.setting.eyeremind;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.kernel.runtime.K12AppRunTime;
import com.tencent.k12gy.common.view.dialog.BaseDialog;

public class EyeRemindDialog extends BaseDialog {

    private ImageView protectEyeImageView;
    /**
     * Receives the OK tap after the dialog has been dismissed; it is set once, in the constructor.
     */
    private OnClickListener okClickListener;

    public EyeRemindDialog(Context context, OnClickListener btnListener) {
        super(context);
        okClickListener = btnListener;
        initViews();
    }

    private void initViews() {
        // Orientation comes from the runtime's current activity, not from the context passed to
        // the constructor, so the layout follows whichever activity is in front.
        if (K12AppRunTime.Companion.getRunTimeInstance().getCurrentActivity().getResources().getConfiguration()
                .orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.dialog_protect_eyes_land);
            // Only the landscape layout stretches the window to full screen; the portrait layout
            // keeps the dialog's default window size.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            setContentView(R.layout.dialog_protect_eyes_port);
        }
        protectEyeImageView = findViewById(R.id.protect_eye_img);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog, so the user must press OK to
        // dismiss it and notify the listener.
        setCancelable(false);

        findViewById(R.id.protect_eye_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                okClickListener.onClicked();
            }
        });
    }

    public interface OnClickListener {
        void onClicked();
    }

}
