/*
 * Declares three account requests: password update, binding-status check and mobile rebinding.
 * Each takes its own nested listener, whose onSuccess or onError reports the outcome. The error
 * callbacks carry different data: a scene ID, a player count with info and a real-player flag, or
 * an authority ID with result text.
 */
package com.tencent.k12gy.module.user.setting.account.helper;

public interface IPasswordLogic {
    interface OnBindingStatusListener {
        void onSuccess(boolean hasBinding);

        void onError(String sceneId);
    }

    interface OnBindingListener {
        void onSuccess();

        void onError(int playersCnt, String info, boolean isRealPlayer);
    }

    interface OnUpdateListener {
        void onSuccess();

        void onError(int authorityId, String resultInfo);
    }

    void requestUpdatePassword(String phoneNumber, String code, String newPassword, int sendType, final IPasswordLogic.OnUpdateListener listener);

    void requestCheckBindingStatus(String sceneId, String mobileNum, OnBindingStatusListener listener);

    void requestMobileRebinding(String newPw, String vc, OnBindingListener listener);
}
