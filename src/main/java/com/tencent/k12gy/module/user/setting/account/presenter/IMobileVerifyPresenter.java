/*
 * Contract for phone verification: request a text or voice code, submit the number with its code,
 * and register a callback for the result of the code request.
 */
package com.tencent.k12gy.module.user.setting.account.presenter;

public interface IMobileVerifyPresenter {
    interface IMobileVerifyResultCallback {
        void onResult();
    }

    void callRequestVerifyCode(String phoneNumber, int sendType);
    void callNextStep(String phoneNumber, String verifyCode, boolean canBindReplace, int sendType);
    void setMobileVerifyResultCallback(IMobileVerifyResultCallback callback);

}
