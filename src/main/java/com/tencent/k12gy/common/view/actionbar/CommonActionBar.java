package com.tencent.k12gy.common.view.actionbar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.tencent.k12gy.R;

/**
 * The common action bar: a left icon or text, a centred title or logo and a right icon or text.
 * Its contentView is the bar that pages put into their support action bar.
 */
public class CommonActionBar extends BaseActionBar {
    private final ImageView leftImageView;
    private final TextView leftTitleView;
    private final ImageView centerLogo;
    private final TextView centerTitleView;
    private final ImageView rightImageView;
    private final TextView rightTitleView;

    public CommonActionBar(@NonNull Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_common_action_bar, this, false);
        leftImageView = contentView.findViewById(R.id.action_bar_left_image);
        leftTitleView = contentView.findViewById(R.id.action_bar_left_title);
        centerLogo = contentView.findViewById(R.id.action_bar_center_logo);
        centerTitleView = contentView.findViewById(R.id.action_bar_center_title);
        rightImageView = contentView.findViewById(R.id.action_bar_right_image);
        rightTitleView = contentView.findViewById(R.id.action_bar_right_title);
    }

    @Override
    public void setTitle(String title) {
        centerTitleView.setText(title);
    }

    public void setLeftImageView(@DrawableRes int resId) {
        leftImageView.setImageResource(resId);
        leftImageView.setVisibility(View.VISIBLE);
    }

    public void setLeftTitle(String title) {
        leftTitleView.setText(title);
        leftTitleView.setVisibility(View.VISIBLE);
    }

    public void setLeftTitleColor(int color) {
        leftTitleView.setTextColor(color);
    }

    public void setRightImageView(@DrawableRes int resId) {
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
    }

    /** One listener for the left icon and the left text. */
    public void setLeftClickedListener(View.OnClickListener listener) {
        leftImageView.setOnClickListener(listener);
        leftTitleView.setOnClickListener(listener);
    }

    /** One listener for the right icon and the right text. */
    public void setRightClickedListener(View.OnClickListener listener) {
        rightImageView.setOnClickListener(listener);
        rightTitleView.setOnClickListener(listener);
    }

    public ImageView getCenterLogo() {
        return centerLogo;
    }

    public TextView getCenterTitleView() {
        return centerTitleView;
    }

    public TextView getRightTitleView() {
        return rightTitleView;
    }
}
