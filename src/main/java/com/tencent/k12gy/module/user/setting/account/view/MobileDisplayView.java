/*
 * Shows the bound phone number masked, from a lazily inflated ViewStub, with a next button that
 * asks MobileModifyPresenter to move to the modify page. show must run before updateNumberDisplay,
 * because the number text view is only looked up when the stub is inflated.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.user.setting.account.presenter.MobileModifyPresenter;

/**
 * 手机号展示页面
 */
public class MobileDisplayView implements View.OnClickListener {

    private View rootView;
    private ViewStub viewStub;
    private TextView numberText;
    private MobileModifyPresenter presenter;

    public MobileDisplayView(ViewStub stub) {
        viewStub = stub;
    }

    /**
     * Same masking as the other views: "13812345678" shows as "138****5678"; it needs at least
     * seven characters.
     */
    private String formatMobile(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        return number.substring(0, 3) + "****" + number.substring(7, number.length());
    }

    private void initViews() {
        numberText = rootView.findViewById(R.id.text_number);
        View nextButton = rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);
    }

    public void hide() {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_next:
                // Needs setPresenter to have been called, since there is no null check here.
                presenter.showModifyPage();
                break;
        }
    }

    public void setPresenter(MobileModifyPresenter presenter) {
        this.presenter = presenter;
    }

    public void show() {
        // Inflates only on the first call; later calls do nothing.
        if (rootView != null) {
            return;
        }

        rootView = viewStub.inflate();
        initViews();
    }

    public void updateNumberDisplay(String phoneNumber) {
        // A null or empty number keeps whatever text is already shown.
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        numberText.setText(formatMobile(phoneNumber));
    }
}
