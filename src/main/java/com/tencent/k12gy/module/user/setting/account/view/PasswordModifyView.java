/*
 * Inflates a password-entry screen from a ViewStub the first time it is shown, then wires up a
 * password input and a confirm button. Typing enables the button once the entry reaches 8
 * characters. A click validates the text against whitespace and character-mix rules and, if it
 * passes, hands the password to the presenter. setPresenter must be called before show, because
 * show reads the presenter to choose the title and hint. isShowing and the click path only work
 * after show has inflated the root.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.view.View;
import android.view.ViewStub;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.view.edittext.MobilePasswordEditText;
import com.tencent.k12gy.module.base.CommonActionBarActivity;
import com.tencent.k12gy.module.user.setting.account.presenter.PasswordModifyPresenter;

public class PasswordModifyView implements View.OnClickListener {
    private CommonActionBarActivity activity;
    private PasswordModifyPresenter presenter;
    private ViewStub viewStub;
    private View rootView;
    private MobilePasswordEditText passwordInput;
    private View confirmButton;
    public PasswordModifyView(CommonActionBarActivity activity, final ViewStub viewStub) {
        this.activity = activity;
        this.viewStub = viewStub;
    }

    /** 提交新密码 */
    private void submitPassword() {
        {
            // Both conditions must hold, and validatePassword also updates the input's error or
            // tip display as a side effect, so it runs only when the button is enabled.
            if(confirmButton.isEnabled() && validatePassword()) {
                presenter.callUpdatePassword(passwordInput.getEditPassword());
            }
        }
    }

    private boolean validatePassword(){
        String pwd = passwordInput.getEditPassword();
        // Whitespace anywhere rejects the entry before the mix rule is tried: "abc def12" shows
        // the character error.
        if (pwd.matches("^.*[\\s]+.*$")) {
            passwordInput.setInputErrorMessage(rootView.getResources().getString(R.string.mobile_password_edit_char_error));
            return false;
        }
        // Accepts 8 to 16 characters that are not all digits, not all letters and not all symbols.
        // For example, "12345678" fails the first lookahead, while "abc12345" passes and clears
        // back to the tip display.
        if (pwd.matches("^(?!\\d+$)(?![a-zA-Z]+$)(?![\\W_]+$)[A-Za-z0-9\\W_]{8,16}$")) {
            passwordInput.showInputTipDisplay();
            return true;
        }
        passwordInput.setInputErrorMessage(rootView.getResources().getString(R.string.mobile_password_edit_combine_error));
        return false;
    }

    private void setupInputView() {
        passwordInput.setInputTipMessage(rootView.getResources().getString(R.string.mobile_password_edit_format_tip));
        passwordInput.setTextChangeListener(() -> {
            updateConfirmButton();
        });
    }

    private void initViews(){
        passwordInput = rootView.findViewById(R.id.layout_password_input);
        confirmButton = rootView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        setupInputView();
        // Sets the button's starting state from whatever the input holds right after inflation.
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        int editPasswordLength = passwordInput.getEditPassword().length();
        // Only the 8-character lower bound is checked here; the 16-character limit and the
        // character mix are left to validatePassword at click time.
        if (editPasswordLength >= 8) {
            confirmButton.setEnabled(true);
        }else {
            confirmButton.setEnabled(false);
        }
    }

    public boolean isShowing(){
        // rootView stays null until show has run once, so this must not be called before then.
        return this.rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                submitPassword();
                break;
            default:
                break;
        }
    }

    public void setErrorMessage(String message) {
        // passwordInput is only assigned when show first inflates the layout, so errors reported
        // earlier are dropped.
        if(this.passwordInput != null) {
            this.passwordInput.setErrorMessage(message);
        }
    }

    public void setPresenter(PasswordModifyPresenter presenter) {
        this.presenter = presenter;
    }
    public void show() {
        // A ViewStub can be inflated only once, so later calls skip to making the existing root
        // visible.
        if (rootView == null) {
            rootView = viewStub.inflate();
            initViews();
        }
        rootView.setVisibility(View.VISIBLE);
        activity.getSupportActionBar().show();
        // First-time setup and changing an existing password get different titles and hints, both
        // chosen by presenter.isFirstSetting.
        activity.getBaseActionBar().setTitle(
                presenter.isFirstSetting() ?
                        rootView.getResources().getString(R.string.password_modify_setup_title):
                        rootView.getResources().getString(R.string.password_modify_title));
        passwordInput.setEditHintMessage(presenter.isFirstSetting() ?
                rootView.getResources().getString(R.string.mobile_password_edit_hint) :
                rootView.getResources().getString(R.string.mobile_password_edit_new_hint));
    }
}
