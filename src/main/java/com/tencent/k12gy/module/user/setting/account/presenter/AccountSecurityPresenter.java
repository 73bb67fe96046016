/*
 * Drives the account-security screen. setView turns on the password entry and shows the mobile
 * number held by MobileVerifyMgr. onResume calls passwordStatus, which fetches the account info
 * from the server; on success it stores the password flag and phone number in the presenter and
 * pushes them to the view on the UI thread. The two enter methods then open the modify pages with
 * those stored values. Until a fetch succeeds, mobileNumber stays empty and hasPassword stays
 * false.
 */
package com.tencent.k12gy.module.user.setting.account.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.module.login.MobileVerifyMgr;
import com.tencent.k12gy.module.user.setting.account.MobileModifyActivity;
import com.tencent.k12gy.module.user.setting.account.PasswordModifyActivity;
import com.tencent.k12gy.module.user.setting.account.view.AccountSecurityView;
import com.tencent.pbuserinfo.PbUserinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class AccountSecurityPresenter {
    private static final String TAG = "AccountSecurityPresenter";

    private Activity activity;
    private AccountSecurityView accountView;
    private String mobileNumber = "";
    /**
     * Starts false; enterPasswordModifyPage passes its negation, so an account without a password
     * opens the page with true.
     */
    private boolean hasPassword;

    public AccountSecurityPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before any fetch completes, because the response callback writes to
     * accountView without a null check.
     */
    public void setView(AccountSecurityView view) {
        this.accountView = view;
        view.setEnableModifyPassword(true);
        // Shows the locally held number at once; a later successful response replaces it with the
        // server's number.
        accountView.updateNumberDisplay(MobileVerifyMgr.Companion.getMobileInfo().getMobile());
    }

    public void enterMobileModifyPage() {
        MobileModifyActivity.startActivity(activity, mobileNumber);
    }

    public void enterPasswordModifyPage() {
        PasswordModifyActivity.startActivity(activity, !hasPassword, mobileNumber);
    }

    public void onResume() {
        passwordStatus();
    }

    public void passwordStatus() {
        PbUserinfo.GetMyAccountInfoReq req = new PbUserinfo.GetMyAccountInfoReq();

        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/GetMyAccountInfo",
                req, PbUserinfo.GetMyAccountInfoRsp.class,
                new Continuation<PbResponse<PbUserinfo.GetMyAccountInfoRsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        // The response resumes in the context of a fresh CocosCoroutineScope, so
                        // view updates are still posted to the UI thread below.
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object result) {
                        PbResponse<PbUserinfo.GetMyAccountInfoRsp> ret = (PbResponse<PbUserinfo.GetMyAccountInfoRsp>) result;
                        if (ret.isSuccessful()) {
                            PbUserinfo.GetMyAccountInfoRsp rsp = ret.getRspPb();

                            // The server sends the flag as an integer, and only exactly 1 counts
                            // as set; 0 or any other value shows NOT_SET.
                            boolean hasSetPwd = rsp.hasSetPwd.get() == 1;
                            // Stored before the UI post, so the flag is up to date even before the
                            // view refresh runs.
                            AccountSecurityPresenter.this.hasPassword = hasSetPwd;

                            ThreadMgr.postToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    accountView.updatePasswordStatus(hasSetPwd ? AccountSecurityView.PwdStatus.SET : AccountSecurityView.PwdStatus.NOT_SET);

                                    //根据返回数据更新手机号状态
                                    mobileNumber = rsp.phoneInfo.phoneNumber.get();
                                    accountView.updateNumberDisplay(mobileNumber);


                                }
                            });
                        } else {
                            // A failure with no message shows nothing; otherwise the message is
                            // shown as a toast unchanged.
                            if(ret.getErrorMsg() == null)
                                return;

                            ToastUtil.showToast(ret.getErrorMsg());

                        }
                    }

                });
    }

}
