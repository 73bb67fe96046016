/*
 * Backs the bind-account screen. setParam supplies the can-bind flag, the original phone, code,
 * account details and send type, and the two view setters attach the screens. onCreated then shows
 * the rebind view when binding is allowed, or the bind-fail view otherwise.
 * requestMobileBindReplace sends a BindPhone request built from the stored phone, code and send
 * type, and shows the server's error message as a toast on failure. When onCreated picks a view
 * that was never set, nothing is shown.
 */
package com.tencent.k12gy.module.user.setting.account.presenter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.tencent.edu.framework.utils.ToastUtil;
import com.tencent.k12gy.common.coroutine.CocosCoroutineScope;
import com.tencent.k12gy.common.coroutine.ThreadMgr;
import com.tencent.k12gy.kernel.channel.K12Channel;
import com.tencent.k12gy.kernel.channel.PbResponse;
import com.tencent.k12gy.module.user.setting.account.view.BindAccountFailView;
import com.tencent.k12gy.module.user.setting.account.view.ReBindAccountView;
import com.tencent.pbuserinfo.PbUserinfo;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class BindAccountPresenter  {

    private static final String TAG = "BindAccountPresenter";
    private Activity activity;
    private BindAccountFailView bindFailView;
    private ReBindAccountView reBindView;
    /**
     * Decides which view onCreated shows; it stays false, and so selects the fail view, unless
     * setParam sets it.
     */
    private boolean canBind = false;
    private String originPhone = "";
    private String originCode = "";
    private int uidType = 0;
    private String originAccountName = "";
    private String originAccountHeadUrl = "";

    /**
     * Defaults to 1 and is sent as its decimal text in the request's codeType.
     */
    private int sendType = 1;


    public BindAccountPresenter(Activity activity) {
        this.activity = activity;

    }

    /**
     * Must be called before onCreated, which reads canBind, and before requestMobileBindReplace,
     * which reads the phone, code and send type.
     */
    public void setParam(boolean canBind, String originPhone, String originCode, int uidType, String originAccountName, String originAccountHeadUrl, int sendType) {
        this.canBind = canBind;
        this.originPhone = originPhone;
        this.originCode = originCode;
        this.uidType = uidType;
        this.originAccountName = originAccountName;
        this.originAccountHeadUrl = originAccountHeadUrl;
        this.sendType = sendType;

    }

    public String getOriginAccountName() {
        return originAccountName;
    }

    public String getOriginAccountHeadUrl() {
        return originAccountHeadUrl;
    }

    public int getUidType() {
        return uidType;
    }

    public String getOriginPhone() {
        return originPhone;
    }

    public void setBindFailView(BindAccountFailView bindFailView) {
        this.bindFailView = bindFailView;
    }

    public void setReBindView(ReBindAccountView reBindView) {
        this.reBindView = reBindView;
    }

    //退出当前activity
    public void finishCurrentActivity() {
        // Finishes the activity that was passed to the constructor.
        activity.finish();
    }

    /**
     *  可绑定展示可绑定界面，不可绑定展示不可绑定界面
     */
    public void onCreated() {
        if(canBind) {
            showReBindView();
        } else {
            showBindFailView();
        }
    }


    private void showReBindView() {
        // Null when setReBindView was never called; in that case nothing is shown.
        if(reBindView != null) {
            reBindView.show();
        }
    }

    private void showBindFailView() {
        if(bindFailView != null) {
            bindFailView.show();
        }
    }


    //发送覆盖绑定信息
    public void requestMobileBindReplace() {

        PbUserinfo.BindPhoneReq req = new PbUserinfo.BindPhoneReq();
        req.code.set(originCode);
        req.phone.phoneNumber.set(originPhone);
        // The nation code is fixed, so the stored phone is always sent under code 86.
        req.phone.nationCode.set("86");
        // String concatenation turns the int into text; for example, sendType 1 becomes "1".
        req.codeType.set("" + sendType);
        req.scene.set("");
        K12Channel.sendPbRequest("/fudao/user/userinfo/svr/BindPhone",
                req, PbUserinfo.BindRsp.class,
                new Continuation<PbResponse<PbUserinfo.BindRsp>>() {
                    @NonNull
                    @Override
                    public CoroutineContext getContext() {
                        return new CocosCoroutineScope().getCoroutineContext();
                    }

                    @Override
                    public void resumeWith(@NonNull Object result) {
                        PbResponse<PbUserinfo.BindRsp> ret = (PbResponse<PbUserinfo.BindRsp>) result;
                        if (ret.isSuccessful()) {
                            PbUserinfo.BindRsp rsp = ret.getRspPb();

                            ThreadMgr.postToUIThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else {
                            // On failure, the server's message is shown as a toast and no
                            // presenter state changes.
                            ToastUtil.showToast(ret.getErrorMsg());
                        }
                    }

                });
    }

}
