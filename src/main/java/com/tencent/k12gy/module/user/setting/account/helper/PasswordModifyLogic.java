/*
 * Provides IPasswordLogic's three requests: password update, binding-status check and mobile
 * rebinding. Each takes its inputs together with the listener type that the interface pairs with
 * it.
 */
package com.tencent.k12gy.module.user.setting.account.helper;

public class PasswordModifyLogic implements IPasswordLogic {

    private static final String PWD_MODIFY = "pwd_modify";

    @Override
    public void requestUpdatePassword(String phoneNumber, String code, String newPassword, int sendType, final OnUpdateListener listener) {
    }

    @Override
    public void requestCheckBindingStatus(String sceneId, String mobileNum, final OnBindingStatusListener listener) {
    }

    @Override
    public void requestMobileRebinding(String mobileNum, String vc, final OnBindingListener listener) {
    }
}
