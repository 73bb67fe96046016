/*
 * Runs a phone-plus-code entry screen from a ViewStub and passes its actions to an
 * IMobileVerifyPresenter: the SMS and voice buttons request a code, and the confirm button submits
 * the number, the code and the send type. A phone number fixed through enableLimitModeWith or
 * setPhoneNum replaces whatever the number field holds. Confirm is enabled only while the number
 * is valid and the code field is non-empty. The countdown restarts both from the presenter's
 * result callback and from the setVerifyStateObserver event once start has registered it.
 */
package com.tencent.k12gy.module.user.setting.account.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.k12gy.R;
import com.tencent.k12gy.common.event.EventMgr;
import com.tencent.k12gy.common.event.EventObserver;
import com.tencent.k12gy.common.event.EventObserverHost;
import com.tencent.k12gy.common.log.LogUtil;
import com.tencent.k12gy.common.utils.ToastUtil;
import com.tencent.k12gy.common.view.edittext.MobileNumberEditText;
import com.tencent.k12gy.common.view.edittext.MobilePasswordEditText;
import com.tencent.k12gy.module.user.setting.account.presenter.IMobileVerifyPresenter;
import com.tencent.k12gy.module.user.setting.account.presenter.MobileModifyPresenter;

/**
 * 手机号验证码校验视图
 */
public class MobileVerifyView implements View.OnClickListener {

    private IMobileVerifyPresenter presenter;
    private View rootView;
    private ViewStub viewStub;
    private TextView confirmButton;
    private MobileNumberEditText numberInput;
    private MobilePasswordEditText passwordInput;

    /**
     * Empty means the number field's own text is used; a non-empty value overrides it for every
     * code request and submit.
     */
    private String phoneNumber = "";

    public MobileVerifyView(ViewStub stub) {
        viewStub = stub;
    }

    private void submitVerify() {
        // Ignores taps while the button is disabled, that is while the number is invalid or the
        // code is empty.
        if (!confirmButton.isEnabled()) {
            return;
        }

        String number = phoneNumber;
        if (number.isEmpty()) {
            number = numberInput.getEditNumber();
        }
        // The code field's text goes in the password position, accept is passed as true, and the
        // send type comes from the number input.
        presenter.callNextStep(number, passwordInput.getEditPassword(), true,
                numberInput.getSendType());
        passwordInput.closeInputKeyboard();
    }

    /**
     * Masks the middle digits: "13812345678" becomes "138****5678".
     */
    private String formatMobile(String number) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }

        return number.substring(0, 3) + "****" + number.substring(7, number.length());
    }

    private void bindTextWatchers() {
        // Every edit in either field re-checks whether confirm may be enabled.
        numberInput.setTextChangeListener(new MobileNumberEditText.OnTextChangeListener() {
            @Override
            public void afterTextChanged() {
                updateConfirmEnabled();
            }
        });

        passwordInput.setTextChangeListener(new MobilePasswordEditText.OnTextChangeListener() {
            @Override
            public void afterTextChanged() {
                updateConfirmEnabled();
            }
        });
    }

    private void bindVerifyListeners() {
        numberInput.setOnVerifyListener(new MobileNumberEditText.OnVerifyListener() {
            @Override
            public void onCountdownBegin() {
            }

            @Override
            public void onCountdownFinished() {
            }

            // Voice requests pass send type 2 and SMS requests pass 1, matching the presenter,
            // which treats 1 as SMS and anything else as voice.
            @Override
            public void onGetAudioPassword() {
                String number = phoneNumber;
                if (number.isEmpty()) {
                    number = numberInput.getEditNumber();
                }

                LogUtil.logI("TAG", "onGetAudioPassword phoneNum getEditNumber=" + number);
                presenter.callRequestVerifyCode(number, 2);
            }

            @Override
            public void onGetSMSAction() {
                String number = phoneNumber;
                if (number.isEmpty()) {
                    number = numberInput.getEditNumber();
                }
                LogUtil.logI("TAG", "onGetSMSAction phoneNum getEditNumber=" + number);
                presenter.callRequestVerifyCode(number, 1);
            }
        });
    }

    private void updateConfirmEnabled() {
        if (numberInput.isNumberValid() && !TextUtils.isEmpty(passwordInput.getEditPassword())) {
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * The raw number is kept for requests while only the masked form appears in the field; a null
     * hint changes nothing.
     */
    public void enableLimitModeWith(boolean isLimit, String hint) {
        if (hint == null) {
            return;
        }
        phoneNumber = hint;
        numberInput.enableLimitModeWith(isLimit, formatMobile(hint));
    }

    protected void clearInputs() {
        numberInput.cleanInput();
        passwordInput.cleanInput();
    }

    public View getRootView() {
        return rootView;
    }

    public void hide() {
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.GONE);
    }

    /**
     * Only usable after show has inflated the stub, since rootView is null until then.
     */
    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    protected void initViews(View root) {
        confirmButton = root.findViewById(R.id.btn_confirm);
        numberInput = root.findViewById(R.id.layout_number_input);
        passwordInput = root.findViewById(R.id.layout_code_input);

        confirmButton.setOnClickListener(this);
        passwordInput.setEditHintMessage(root.getResources().getString(R.string.mobile_code_edit_hint));
        passwordInput.enablePrivacyFunction(false);
        bindTextWatchers();
        bindVerifyListeners();
        // Sets the initial enabled state before the user types anything.
        updateConfirmEnabled();
        // The presenter must already be set at first inflation for the first-binding flag to reach
        // the number input.
        if (presenter instanceof MobileModifyPresenter) {
            numberInput.isFirstBindPhone(((MobileModifyPresenter) presenter).isFirstBinding());
        }
    }

    protected void setConfirmText(String text) {
        confirmButton.setText(text);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_confirm:
                submitVerify();
                break;
        }
    }

    public void setErrorMessage(String message) {
        // Before inflation there is no code field, so the message falls back to a toast.
        if(passwordInput != null) {
            passwordInput.setErrorMessage(message);
        }else{
            ToastUtil.showToast(message);
        }
    }

    public void setNumberHintText(String hint) {
        numberInput.setEditNumber(hint);
    }

    public void setPhoneNum(String phone) {
        if (phone == null) {
            return;
        }
        phoneNumber = phone;
    }

    public void setVerifyPresenter(IMobileVerifyPresenter presenter) {

        this.presenter = presenter;
        // Each code-send response restarts the number field's countdown; the null check covers a
        // response arriving before the view is inflated.
        this.presenter.setMobileVerifyResultCallback(new IMobileVerifyPresenter.IMobileVerifyResultCallback() {
            @Override
            public void onResult() {
                if (numberInput != null) {
                    numberInput.restartCountDown();
                }
            }
        });
    }

    public void show() {
        // Inflates and wires the views only on the first call; later calls just make the view
        // visible again and raise the keyboard.
        if (rootView == null) {
            this.rootView = viewStub.inflate();
            initViews(rootView);
        }

        rootView.setVisibility(View.VISIBLE);
        numberInput.triggerInputKeyboard();
    }

    private final String eventName = "setVerifyStateObserver";
    /**
     * Any non-null event parameter restarts the countdown; exceptions, such as views not yet being
     * inflated, are logged rather than thrown.
     */
    private final EventObserver verifyStateObserver = new EventObserver(new EventObserverHost()) {
        @Override
        public void onEvent(String key, Object param) {
            if (param != null) {
                try {
                    numberInput.restartCountDown();

                } catch (Exception e) {
                    LogUtil.logE("MobileVerify", e.toString());
                }
            }
        }
    };

    /**
     * start and stop should be called in pairs so that the observer does not stay registered after
     * the page goes away.
     */
    public void start() {
        EventMgr.getInstance().addEventObserver(eventName, verifyStateObserver);
    }

    public void stop() {
        EventMgr.getInstance().delEventObserver(eventName, verifyStateObserver);
    }
}
