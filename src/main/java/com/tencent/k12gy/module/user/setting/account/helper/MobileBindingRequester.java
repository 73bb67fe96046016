/*
 * Holds only a listener contract for a binding request, with separate callbacks for a code error,
 * success, and a bind error that carries the number, a flag, a button and dialog text.
 */
package com.tencent.k12gy.module.user.setting.account.helper;

public class MobileBindingRequester {
    public interface OnResponseListener {
        void onCodeError(int errorCode, String errorTips);

        void onSuccess();

        void onBindError(String number, boolean canBind, int btn, String content, String title);
    }

}
