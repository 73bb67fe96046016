/*
 * Binds the account-and-security settings screen: it finds the phone and password rows in the
 * given root view, routes taps on them to AccountSecurityPresenter, and fills their titles and
 * subtitles from a phone number and a PwdStatus. setPresenter must be called before the first tap,
 * since onClick calls the presenter without a null check.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.user.setting.account.presenter.AccountSecurityPresenter;

/**
 * 账号与安全页面视图
 */
public class AccountSecurityView implements View.OnClickListener {

    private View rootView;
    private TextView mobileTitleText;
    private TextView passwordTitleText;
    private TextView numberText;
    private TextView passwordStatusText;
    private View modifyMobileLayout;
    private View modifyPasswordLayout;
    private AccountSecurityPresenter presenter;

    /**
     * Selects which pair of string resources updatePasswordStatus shows.
     */
    public enum PwdStatus {
        NOT_SET,
        SET
    }

    public AccountSecurityView(View root) {
        rootView = root;
        initViews();
    }

    /**
     * Masks the middle digits: "13812345678" becomes "138" + "****" + "5678". The number needs at
     * least seven characters, because substring starts at index 7.
     */
    private String formatMobile(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        return number.substring(0, 3) + "****" + number.substring(7, number.length());
    }

    /**
     * Runs from the constructor, so every looked-up id must already exist in the root layout when
     * the view is built.
     */
    private void initViews() {
        modifyMobileLayout = rootView.findViewById(R.id.layout_modify_mobile);
        modifyPasswordLayout = rootView.findViewById(R.id.layout_modify_password);

        mobileTitleText = rootView.findViewById(R.id.text_modify_mobile_title);
        passwordTitleText = rootView.findViewById(R.id.text_modify_password_title);
        numberText = rootView.findViewById(R.id.text_number);
        passwordStatusText = rootView.findViewById(R.id.text_pwd_status);

        modifyMobileLayout.setOnClickListener(this);
        modifyPasswordLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two row layouts register this listener; any other id falls through with no
        // action.
        switch (id) {
            case R.id.layout_modify_mobile:
                presenter.enterMobileModifyPage();
                break;

            case R.id.layout_modify_password:
                presenter.enterPasswordModifyPage();
                break;
        }
    }

    /**
     * GONE removes the password row from the layout rather than leaving an empty gap.
     */
    public void setEnableModifyPassword(boolean isEnable) {
        modifyPasswordLayout.setVisibility(isEnable ? View.VISIBLE : View.GONE);
    }

    public void setPresenter(AccountSecurityPresenter presenter) {
        this.presenter = presenter;
    }

    public void updateNumberDisplay(String phoneNumber) {
        // A null or empty number switches both texts to the not-set strings; otherwise the set
        // title is shown with the masked number.
        if (TextUtils.isEmpty(phoneNumber)) {
            mobileTitleText.setText(R.string.settings_modify_mobile_not_set_title);
            numberText.setText(R.string.settings_modify_mobile_not_set_subtitle);
        } else {
            mobileTitleText.setText(R.string.settings_modify_mobile_set_title);
            numberText.setText(formatMobile(phoneNumber));
        }
    }

    public void updatePasswordStatus(PwdStatus pwdStatus) {
        switch (pwdStatus) {
            case NOT_SET:
                passwordTitleText.setText(R.string.settings_modify_password_not_set_title);
                passwordStatusText.setText(R.string.settings_modify_password_status_not_set);
                break;

            case SET:
                passwordTitleText.setText(R.string.settings_modify_password_set_title);
                passwordStatusText.setText(R.string.settings_modify_password_status_set);
                break;
        }
    }
}
