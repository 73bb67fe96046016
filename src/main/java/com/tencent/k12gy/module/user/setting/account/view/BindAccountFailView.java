/*
 * Shows the bind-failure page from a ViewStub, filling it with the origin account's phone, name
 * and avatar from BindAccountPresenter. Its button asks the presenter to finish the current
 * activity. show inflates the stub once and then runs initViews before initInfos, so the presenter
 * has to be set before show or the info fields keep their layout defaults.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.glide.LoadImageUtilKt;
import com.tencent.k12gy.common.view.image.RoundImageView;
import com.tencent.k12gy.module.user.setting.account.presenter.BindAccountPresenter;

public class BindAccountFailView implements View.OnClickListener {
    private BindAccountPresenter presenter;
    private View rootView;
    private ViewStub viewStub;

    private TextView accountText;
    private RoundImageView originFace;
    private ImageView originUidImage;
    private TextView originName;
    private TextView knowButton;

    public BindAccountFailView(ViewStub viewStub) {
        this.viewStub = viewStub;
    }

    public void hide() {
        // Before show the stub has not been inflated, so there is nothing to hide.
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.GONE);
    }

    public void initInfos() {
        // Needs both the presenter and the inflated views; if either is missing it returns without
        // filling anything.
        if ((presenter == null) || (rootView == null)) {
            return;
        }

        accountText.setText("手机号" + presenter.getOriginPhone());
        originName.setText(presenter.getOriginAccountName());
        originUidImage.setImageDrawable(rootView.getResources().getDrawable(R.drawable.icon_login_mobile_logo));
        // A null or empty head URL falls back to the default avatar; otherwise the URL is loaded
        // as a circular image.
        if (TextUtils.isEmpty(presenter.getOriginAccountHeadUrl())) {
            originFace.setImageResource(R.drawable.icon_account_default_image);
        } else {
            LoadImageUtilKt.loadCircleImage(originFace, presenter.getOriginAccountHeadUrl(), false);
        }
    }

    /**
     * Only valid once rootView is inflated, which show guarantees by calling it right after
     * inflate.
     */
    public void initViews() {
        accountText = rootView.findViewById(R.id.bind_fail_account_text);
        originFace = rootView.findViewById(R.id.bind_fail_origin_face);
        originUidImage = rootView.findViewById(R.id.bind_fail_origin_uid_image);
        originName = rootView.findViewById(R.id.bind_fail_origin_name);
        knowButton = rootView.findViewById(R.id.bind_fail_btn_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_fail_btn_know:
                if (presenter != null) {
                    presenter.finishCurrentActivity();
                }
                break;
        }
    }

    public void setPresenter(BindAccountPresenter presenter) {
        this.presenter = presenter;
    }

    public void show() {
        // After the first inflation, show returns at once: it neither restores visibility after
        // hide nor refreshes the info.
        if (rootView != null) {
            return;
        }

        rootView = viewStub.inflate();
        initViews();
        initInfos();
    }
}
