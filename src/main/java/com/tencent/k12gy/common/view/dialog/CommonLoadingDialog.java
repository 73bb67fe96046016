/*
 * Builds a loading dialog from DialogUtil.createFullyCustomizedDialog that shows the caller's
 * wording beside a rotating image, and that the user cannot cancel. It returns null for a null or
 * non-Activity context, so callers must check the result before showing it.
 */
package com.tencent.k12gy.common.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.tencent.k12gy.R;

public class CommonLoadingDialog {
    public static EduCustomizedDialog createLoadingDialog(
            Context context,
            String wording
    ) {
        if (context == null) {
            return null;
        }

        if (!(context instanceof Activity)) {
            return null;
        }

        EduCustomizedDialog dialog = DialogUtil.createFullyCustomizedDialog(
                context, R.layout.layout_common_loading_dialog
        );

        TextView wordingTextView = (TextView) dialog.findViewById(R.id.tv_wording);
        wordingTextView.setText(wording);

        View loadingImgView = dialog.findViewById(R.id.loading_img_view);
        Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.loading_rotate_anim);
        if (rotateAnim != null) {
            // A linear interpolator makes the rotation run at a constant rate instead of easing in
            // and out.
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnim.setInterpolator(lin);
            loadingImgView.setAnimation(rotateAnim);
            rotateAnim.start();
        }

        dialog.setCustomizedBackground(R.color.transparent);
        // Neither a touch outside nor the back key can close this dialog, so whoever shows it must
        // also dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        return dialog;
    }
}
